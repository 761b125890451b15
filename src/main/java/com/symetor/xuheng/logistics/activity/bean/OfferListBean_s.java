/*
 * Models a paged list of offers made of a string code, a message, and data with a page index and a
 * list of entries. Each entry summarizes one offer with order and head ids, a status, goods
 * details, an offer price, and the source and destination city and county. It also holds box type
 * values, a loading window, a vehicle size, the shipper's name and picture, invoice and box flags,
 * vehicle counts and a prepay amount. Entry fields are read-only strings, except boxTypeValue,
 * which is a list of strings.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class OfferListBean_s {

    public String code;
    public String message;
    public data data;

    public class data {

        public int pageIndex;
        /**
         * Defaults to null, so guard for both null and empty before iterating.
         */
        public List<list> list;

        public class list {

            private String orderId;
            private String headId;
            private String status;
            private String goodsPic;
            private String goodsName;
            private String goodsWeight;
            /**
             * offerPrice is text, so sorting by it as a string puts "100" before "99"; parse it
             * first.
             */
            private String offerPrice;
            /**
             * Each end carries only a city and county, without the province or street address
             * found in OfferInfoBean_s.
             */
            private String srcCity;
            private String srcCounty;
            private String destCity;
            private String destCounty;
            /**
             * This is list-valued, matching OfferInfoBean_s, and nothing here joins the values for
             * display.
             */
            private List<String> boxTypeValue;
            private String loadDateStart;
            private String loadDateEnd;
            private String vehSizeType;
            private String shipperName;
            private String shipperPic;
            private String isInvoice;
            private String isBox;
            private String vehNum;
            private String remainVehNum;
            /**
             * prePayAmount is text, so parse it before arithmetic.
             */
            private String prePayAmount;

            public String getOrderId() {
                return orderId;
            }

            public String getHeadId() {
                return headId;
            }

            public String getStatus() {
                return status;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsWeight() {
                return goodsWeight;
            }

            public String getOfferPrice() {
                return offerPrice;
            }

            public String getSrcCity() {
                return srcCity;
            }

            public String getSrcCounty() {
                return srcCounty;
            }

            public String getDestCity() {
                return destCity;
            }

            public String getDestCounty() {
                return destCounty;
            }

            public List<String> getBoxTypeValue() {
                return boxTypeValue;
            }

            public String getLoadDateStart() {
                return loadDateStart;
            }

            public String getLoadDateEnd() {
                return loadDateEnd;
            }

            public String getVehSizeType() {
                return vehSizeType;
            }

            public String getShipperName() {
                return shipperName;
            }

            public String getShipperPic() {
                return shipperPic;
            }

            public String getIsInvoice() {
                return isInvoice;
            }

            public String getIsBox() {
                return isBox;
            }

            public String getVehNum() {
                return vehNum;
            }

            public String getRemainVehNum() {
                return remainVehNum;
            }

            public String getPrePayAmount() {
                return prePayAmount;
            }

            public class lineDTO {
            }
        }
    }
}

/*
 * Models a single offer detail response made of a string code and data describing one order offer.
 * data covers order and head ids, a status, invoice and box flags, vehicle counts, shipper and
 * goods details, and the source and destination addresses with coordinates. It also holds a
 * loading window, a vehicle size, box type values, prepay and offer prices, a praise rate and
 * remarks from both sides. Every field is private and read-only, and all are strings except
 * boxTypeValue, which is a list of strings.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class OfferInfoBean_s {

    public String code;
    /**
     * Unlike most sibling responses, this one has no message field beside code.
     */
    public data data;

    public class data {

        private String orderId;
        private String headId;
        private String status;
        private String isInvoice;
        private String isBox;
        /**
         * vehNum and remainVehNum are counts kept as strings, so parse both before comparing them.
         */
        private String vehNum;
        private String remainVehNum;
        private String shipperPic;
        private String shipperName;
        private String goodsPic;
        private String goodsName;
        private String goodsWeight;
        private String srcProvince;
        private String srcCity;
        private String srcCounty;
        private String srcAddress;
        private String destProvince;
        private String destCity;
        private String destCounty;
        private String destAddress;
        private String loadDateStart;
        private String loadDateEnd;
        private String vehSizeType;
        /**
         * Here boxTypeValue is a list, while OrderBean_s holds it as one string, so handle both
         * null and empty lists.
         */
        private List<String> boxTypeValue;
        private String prePayAmount;
        private String offerPrice;
        /**
         * praiseRate is text, and its scale is not fixed here.
         */
        private String praiseRate;
        /**
         * Remarks from the shipper and from the driver are kept separately, and either may be
         * null.
         */
        private String shipperRemark;
        private String driverRemark;
        /**
         * The start and target latitude and longitude are separate strings. Double.parseDouble
         * throws NullPointerException on null and NumberFormatException on non-numeric text, so
         * guard before any distance math.
         */
        private String riseLat;
        private String riseLng;
        private String targetLat;
        private String targetLng;

        public String getOrderId() {
            return orderId;
        }

        public String getHeadId() {
            return headId;
        }

        public String getStatus() {
            return status;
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

        public String getShipperPic() {
            return shipperPic;
        }

        public String getShipperName() {
            return shipperName;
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

        public String getSrcProvince() {
            return srcProvince;
        }

        public String getSrcCity() {
            return srcCity;
        }

        public String getSrcCounty() {
            return srcCounty;
        }

        public String getSrcAddress() {
            return srcAddress;
        }

        public String getDestProvince() {
            return destProvince;
        }

        public String getDestCity() {
            return destCity;
        }

        public String getDestCounty() {
            return destCounty;
        }

        public String getDestAddress() {
            return destAddress;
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

        public List<String> getBoxTypeValue() {
            return boxTypeValue;
        }

        public String getPrePayAmount() {
            return prePayAmount;
        }

        public String getOfferPrice() {
            return offerPrice;
        }

        public String getPraiseRate() {
            return praiseRate;
        }

        public String getShipperRemark() {
            return shipperRemark;
        }

        public String getDriverRemark() {
            return driverRemark;
        }

        public String getRiseLat() {
            return riseLat;
        }

        public String getRiseLng() {
            return riseLng;
        }

        public String getTargetLat() {
            return targetLat;
        }

        public String getTargetLng() {
            return targetLng;
        }
    }
}

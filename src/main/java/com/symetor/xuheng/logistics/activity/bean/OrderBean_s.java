/*
 * Models a paged order list made of a string code, a message, and data with a page index and a
 * list of order entries. Each entry joins order-level data with driver and vehicle data. The
 * order-level data covers a head id, a goods owner id, the shipper, goods, weight, total freight,
 * and invoice and box details. The entry also holds an offer type, several status fields, a
 * payment overtime, cancel states from both parties, the route and a loading window. All entry
 * fields are private strings with getters and no setters.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class OrderBean_s {

    public String code;
    public String message;
    public data data;

    public class data {

        /**
         * A primitive page index reads 0 if unset.
         */
        public int pageIndex;
        public List<list> list;

        public class list {

            private String headId;
            private String goodsMbrId;
            private String shipperName;
            private String goodsPic;
            private String goodsName;
            private String weight;
            /**
             * totalFreight is text, so parse it before summing across entries, since string +
             * would join values instead of adding them.
             */
            private String totalFreight;
            private String isInvoice;
            private String hasBox;
            /**
             * boxType and boxTypeValue are both single strings here, while the offer beans hold
             * boxTypeValue as a list.
             */
            private String boxType;
            private String boxTypeValue;
            private String driverMbrName;
            /**
             * The sub-member driver name and phone sit beside the main driver member name, and any
             * of them may be null.
             */
            private String driverSubMbrName;
            private String driverSubMbrPhone;
            private String vehNo;
            private String vehNum;
            private String vehSizeType;
            /**
             * The fields from offerType through shipperCancelStatus are strings with no allowed
             * values listed here, so compare them as text.
             */
            private String offerType;
            private String status;
            private String waitPayStatus;
            /**
             * payOverTime is a string, so parse it before comparing it with a clock.
             */
            private String payOverTime;
            /**
             * Cancel state is kept per side, so reading the driver's value tells nothing about the
             * shipper's.
             */
            private String driverCancelStatus;
            private String shipperCancelStatus;
            private String srcCity;
            private String srcCounty;
            private String destCity;
            private String destCounty;
            private String loadDateStart;
            private String loadDateEnd;

            public String getHeadId() {
                return headId;
            }

            public String getGoodsMbrId() {
                return goodsMbrId;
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

            public String getWeight() {
                return weight;
            }

            public String getTotalFreight() {
                return totalFreight;
            }

            public String getIsInvoice() {
                return isInvoice;
            }

            public String getHasBox() {
                return hasBox;
            }

            public String getBoxType() {
                return boxType;
            }

            public String getBoxTypeValue() {
                return boxTypeValue;
            }

            public String getDriverMbrName() {
                return driverMbrName;
            }

            public String getDriverSubMbrName() {
                return driverSubMbrName;
            }

            public String getDriverSubMbrPhone() {
                return driverSubMbrPhone;
            }

            public String getVehNo() {
                return vehNo;
            }

            public String getVehNum() {
                return vehNum;
            }

            public String getVehSizeType() {
                return vehSizeType;
            }

            public String getOfferType() {
                return offerType;
            }

            public String getStatus() {
                return status;
            }

            public String getWaitPayStatus() {
                return waitPayStatus;
            }

            public String getPayOverTime() {
                return payOverTime;
            }

            public String getDriverCancelStatus() {
                return driverCancelStatus;
            }

            public String getShipperCancelStatus() {
                return shipperCancelStatus;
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

            public String getLoadDateStart() {
                return loadDateStart;
            }

            public String getLoadDateEnd() {
                return loadDateEnd;
            }
        }
    }
}

/*
 * Models an order detail response made of a string code, a message, and data split into four
 * parts. ordTotal holds goods, the transport type, full source and destination addresses, a
 * loading window, a remark and an invoice flag. goodsOwner gives the owner's id, name and picture.
 * ordDetail holds the driver side, with status, payment state, owner approval status, offer type,
 * price, vehicle and prepay price. commentCount carries a praise rate. Each part is a separate
 * nested object, so any one can be null while the others are set.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class OrderInfoBean {

    public String code;
    public String message;
    public data data;

    public class data {

        /**
         * These are four independent references, so null-check each before use.
         */
        public ordTotal ordTotal;
        public goodsOwner goodsOwner;
        public ordDetail ordDetail;
        public commentCount commentCount;

        /**
         * Non-static inner classes: each part needs an enclosing data instance to exist.
         */
        public class ordTotal {

            private String goodsPic;
            private String goodsName;
            private String weight;
            private String transType;
            private String srcProvince;
            private String srcCity;
            private String srcCounty;
            /**
             * The source address is read through getSrcAddrss, spelled as shown; this class has no
             * getSrcAddress.
             */
            private String srcAddrss;
            private String destProvince;
            private String destCity;
            private String destCounty;
            private String destAddress;
            /**
             * Here the window is loadTimeStart and loadTimeEnd, whereas OrderInfoBean_s uses
             * loadDateStart and loadDateEnd.
             */
            private String loadTimeStart;
            private String loadTimeEnd;
            private String remark;
            private String isInvoice;

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getWeight() {
                return weight;
            }

            public String getTransType() {
                return transType;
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

            public String getSrcAddrss() {
                return srcAddrss;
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

            public String getLoadTimeStart() {
                return loadTimeStart;
            }

            public String getLoadTimeEnd() {
                return loadTimeEnd;
            }

            public String getRemark() {
                return remark;
            }

            public String getIsInvoice() {
                return isInvoice;
            }
        }

        public class goodsOwner {

            private String id;
            private String mbrName;
            private String mbrPic;

            public String getId() {
                return id;
            }

            public String getMbrName() {
                return mbrName;
            }

            public String getMbrPic() {
                return mbrPic;
            }
        }

        public class ordDetail {

            private String id;
            private String driverMbrId;
            private String status;
            private String waitPayStatus;
            /**
             * payOvertime, with a lowercase t, is read through getPayOvertime, unlike
             * getPayOverTime in OrderBean_s and OrderInfoBean_s.
             */
            private String payOvertime;
            /**
             * The goods owner's approval status is kept apart from the order status above.
             */
            private String goodsOwnerApprStatus;
            private String offerType;
            /**
             * price and prePayPrice are both strings, so parse each before arithmetic.
             */
            private String price;
            private String vehicleType;
            private String vehicleNo;
            private String prePayPrice;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getDriverMbrId() {
                return driverMbrId;
            }

            public String getStatus() {
                return status;
            }

            public String getWaitPayStatus() {
                return waitPayStatus;
            }

            public String getPayOvertime() {
                return payOvertime;
            }

            public String getGoodsOwnerApprStatus() {
                return goodsOwnerApprStatus;
            }

            public String getOfferType() {
                return offerType;
            }

            public String getPrice() {
                return price;
            }

            public String getVehicleType() {
                return vehicleType;
            }

            public String getVehicleNo() {
                return vehicleNo;
            }

            public String getPrePayPrice() {
                return prePayPrice;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /**
         * Despite its name, this class holds only a praise rate and has no count field.
         */
        public class commentCount {

            private String praiseRate;

            public String getPraiseRate() {
                return praiseRate;
            }
        }
    }
}

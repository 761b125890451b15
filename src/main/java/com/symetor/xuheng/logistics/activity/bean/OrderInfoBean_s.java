/*
 * Models a detailed order response made of a string code, a message, and data describing one order
 * with its head. data holds ids for the line, head, goods member and shipper member, vehicle and
 * box details, and the driver's phone. It also holds full source and destination addresses with
 * coordinates, goods information, invoice and box flags, a status, offer and payment fields,
 * cancel states, shipper and scene contacts, and counts. Freight amounts, a loading window, a
 * comment count, timestamps and a trade number complete it. A public lines list gives one entry
 * per vehicle line, each with its own status, driver sub-member, cancel states, an ischeck flag
 * and a public list of exceptions. ischeck is the only field in the tree with a setter, so it is
 * the one piece of state callers can change.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class OrderInfoBean_s {

    public String code;
    public String message;
    public data data;

    public class data {

        /**
         * lineId appears both on data and on each lines entry, and nothing here ties the two
         * together.
         */
        private String lineId;
        private String headId;
        private String goodsMbrId;
        private String shipperMbrId;
        private String carNo;
        private String carType;
        private String boxValue;
        private String boxType;
        private String driverPhone;
        private String srcProvince;
        private String srcCity;
        private String srcCounty;
        private String srcAddress;
        private String destProvince;
        private String destCity;
        private String destCounty;
        private String destAddress;
        /**
         * Coordinates are strings, and Double.parseDouble throws on null or non-numeric text, so
         * guard before mapping.
         */
        private String riseLat;
        private String riseLng;
        private String targetLat;
        private String targetLng;
        private String goodsPic;
        private String goodsOwnerPic;
        private String goodsName;
        private String goodsRemarks;
        private String weight;
        private String isInvoice;
        private String hasBox;
        private String status;
        private String offerType;
        private String waitPayStatus;
        private String payOverTime;
        private String driverCancelStatus;
        private String shipperCancelStatus;
        private String shipperName;
        private String shipperPhone;
        private String scenePhone;
        private String driverMbrName;
        private String vehNum;
        private String prePayPrice;
        /**
         * freight and totalFreight are separate strings, and nothing here derives one from the
         * other.
         */
        private String freight;
        private String totalFreight;
        private String loadDateStart;
        private String loadDateEnd;
        /**
         * commentCount is a string here, while OrderInfoBean has a commentCount object holding a
         * praise rate.
         */
        private String commentCount;
        private String createTime;
        /**
         * payTime and tradeNo are plain strings and are null when unset.
         */
        private String payTime;
        private String tradeNo;
        /**
         * This list is public and directly reachable, unlike the private scalar fields, and it
         * defaults to null, so check it before iterating.
         */
        public List<lines> lines;

        public String getLineId() {
            return lineId;
        }

        public String getHeadId() {
            return headId;
        }

        public String getGoodsMbrId() {
            return goodsMbrId;
        }

        public String getShipperMbrId() {
            return shipperMbrId;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getCarType() {
            return carType;
        }

        public String getBoxValue() {
            return boxValue;
        }

        public String getBoxType() {
            return boxType;
        }

        public String getDriverPhone() {
            return driverPhone;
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

        public String getGoodsPic() {
            return goodsPic;
        }

        public String getGoodsOwnerPic() {
            return goodsOwnerPic;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsRemarks() {
            return goodsRemarks;
        }

        public String getWeight() {
            return weight;
        }

        public String getIsInvoice() {
            return isInvoice;
        }

        public String getHasBox() {
            return hasBox;
        }

        public String getStatus() {
            return status;
        }

        public String getOfferType() {
            return offerType;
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

        public String getShipperName() {
            return shipperName;
        }

        public String getShipperPhone() {
            return shipperPhone;
        }

        public String getScenePhone() {
            return scenePhone;
        }

        public String getDriverMbrName() {
            return driverMbrName;
        }

        public String getVehNum() {
            return vehNum;
        }

        public String getPrePayPrice() {
            return prePayPrice;
        }

        public String getFreight() {
            return freight;
        }

        public String getTotalFreight() {
            return totalFreight;
        }

        public String getLoadDateStart() {
            return loadDateStart;
        }

        public String getLoadDateEnd() {
            return loadDateEnd;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        /**
         * Non-static inner class of data: creating a lines entry requires an enclosing data
         * instance, which matters for any code building entries by hand.
         */
        public class lines {

            private String lineId;
            /**
             * Each line has its own ordType, separate from the offerType on data.
             */
            private String ordType;
            private String status;
            private String vehNo;
            private String vehicleId;
            private String boxType;
            private String boxTypeValue;
            private String vehSizeType;
            private String driverSubMbrId;
            private String driverSubMbrName;
            private String driverSubMbrPhone;
            /**
             * driverEvaluation is a string, and its values are not constrained here.
             */
            private String driverEvaluation;
            /**
             * Each line keeps its own driver and shipper cancel states beside the order-level ones
             * on data, and nothing here keeps the two levels in sync.
             */
            private String driverCancelStatus;
            private String shipperCancelStatus;
            /**
             * This is the only mutable field in the tree; it is a primitive that stays false until
             * setIscheck is called.
             */
            private boolean ischeck;
            /**
             * This public list is null when unset, so guard before iterating.
             */
            public List<exceptions> exceptions;

            public String getLineId() {
                return lineId;
            }

            public String getOrdType() {
                return ordType;
            }

            public String getStatus() {
                return status;
            }

            public String getVehNo() {
                return vehNo;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public String getBoxType() {
                return boxType;
            }

            public String getBoxTypeValue() {
                return boxTypeValue;
            }

            public String getVehSizeType() {
                return vehSizeType;
            }

            public String getDriverSubMbrId() {
                return driverSubMbrId;
            }

            public String getDriverSubMbrName() {
                return driverSubMbrName;
            }

            public String getDriverSubMbrPhone() {
                return driverSubMbrPhone;
            }

            public String getDriverEvaluation() {
                return driverEvaluation;
            }

            public String getDriverCancelStatus() {
                return driverCancelStatus;
            }

            public String getShipperCancelStatus() {
                return shipperCancelStatus;
            }

            /**
             * It is named ischeck() rather than isIscheck(), so tools that pair accessors by
             * JavaBeans naming will not match it with setIscheck.
             */
            public boolean ischeck() {
                return ischeck;
            }

            /**
             * Changes this entry in place, so every reference to the same entry sees the new
             * value.
             */
            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            /**
             * Innermost non-static class: an exceptions entry needs an enclosing lines instance.
             */
            public class exceptions {

                private String exceptionType;
                /**
                 * isChangeVehicle is a string flag, as in ExceptionInfoBean, not a boolean.
                 */
                private String isChangeVehicle;

                public String getExceptionType() {
                    return exceptionType;
                }

                public String getIsChangeVehicle() {
                    return isChangeVehicle;
                }
            }
        }
    }
}

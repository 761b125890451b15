/*
 * Holds an int status and code, a message string and a nested data record describing one vehicle
 * entry. That record has vehicleId and vehNo, lineId, boxType and boxTypeValue, and vehSizeType.
 * It also has the driver sub-member's id, name and phone, shipper and driver cancel statuses, an
 * exceptions string, its own status string and a list of box records. Each box record repeats
 * lineId, boxType, boxTypeValue and vehSizeType, and adds a box number, two seal numbers and a
 * picture URL. The three levels are nested non-static classes, so each inner object is tied to an
 * instance of the level around it.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class InputCabinetBean {

    /**
     * Both status and code are ints here, defaulting to 0 when never set, unlike the String status
     * of sibling beans.
     */
    public int status;
    public int code;
    public String message;
    /**
     * Its type is the nested class data. It stays null until assigned.
     */
    public data data;



    /**
     * A non-static inner class, so an instance needs an enclosing InputCabinetBean, for example
     * outer.new data().
     */
    public class data {

        private String vehicleId;
        private String vehNo;
        /**
         * lineId, boxType, boxTypeValue and vehSizeType also appear in each box record as separate
         * copies. Changing one level leaves the other untouched.
         */
        private String lineId;
        private String boxType;
        private String boxTypeValue;
        private String vehSizeType;
        private String driverSubMbrId;
        private String driverSubMbrName;
        private String driverSubMbrPhone;
        private String shipperCancelStatus;
        private String driverCancelStatus;
        /**
         * A single String, not a list. Nothing here parses or splits it.
         */
        private String exceptions;
        /**
         * This String status is separate from the int status of the outer bean. The two are never
         * compared or synchronized here.
         */
        private String status;
        /**
         * Public with no accessors, unlike the other fields of this record. It is null until
         * assigned, which differs from an empty list of boxes.
         */
        public List<boxes> boxes;

        /**
         * Each accessor below reads or writes only its own field, with no validation. Getters
         * return null for fields never set.
         */
        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getBoxTypeValue() {
            return boxTypeValue;
        }

        public void setBoxTypeValue(String boxTypeValue) {
            this.boxTypeValue = boxTypeValue;
        }

        public String getVehSizeType() {
            return vehSizeType;
        }

        public void setVehSizeType(String vehSizeType) {
            this.vehSizeType = vehSizeType;
        }

        public String getDriverSubMbrId() {
            return driverSubMbrId;
        }

        public void setDriverSubMbrId(String driverSubMbrId) {
            this.driverSubMbrId = driverSubMbrId;
        }

        public String getDriverSubMbrName() {
            return driverSubMbrName;
        }

        public void setDriverSubMbrName(String driverSubMbrName) {
            this.driverSubMbrName = driverSubMbrName;
        }

        public String getDriverSubMbrPhone() {
            return driverSubMbrPhone;
        }

        public void setDriverSubMbrPhone(String driverSubMbrPhone) {
            this.driverSubMbrPhone = driverSubMbrPhone;
        }



        public String getShipperCancelStatus() {
            return shipperCancelStatus;
        }

        public void setShipperCancelStatus(String shipperCancelStatus) {
            this.shipperCancelStatus = shipperCancelStatus;
        }

        public String getDriverCancelStatus() {
            return driverCancelStatus;
        }

        public void setDriverCancelStatus(String driverCancelStatus) {
            this.driverCancelStatus = driverCancelStatus;
        }

        public String getBoxType() {
            return boxType;
        }

        public void setBoxType(String boxType) {
            this.boxType = boxType;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getExceptions() {
            return exceptions;
        }

        public void setExceptions(String exceptions) {
            this.exceptions = exceptions;
        }



        /**
         * An inner class of data, so creating a box needs a data instance, which in turn needs an
         * InputCabinetBean.
         */
        public class boxes {

            private String lineId;
            private String boxType;
            private String boxTypeValue;
            private String boxNo;
            private String vehSizeType;
            /**
             * sealNo and sealNo1 are two independent fields with their own accessors. Neither is
             * filled from the other.
             */
            private String sealNo;
            private String sealNo1;
            private String picUrl;

            public String getLineId() {
                return lineId;
            }

            public void setLineId(String lineId) {
                this.lineId = lineId;
            }

            public String getBoxType() {
                return boxType;
            }

            public void setBoxType(String boxType) {
                this.boxType = boxType;
            }

            public String getBoxTypeValue() {
                return boxTypeValue;
            }

            public void setBoxTypeValue(String boxTypeValue) {
                this.boxTypeValue = boxTypeValue;
            }

            public String getBoxNo() {
                return boxNo;
            }

            public void setBoxNo(String boxNo) {
                this.boxNo = boxNo;
            }

            /**
             * The seal getters and setters are interleaved rather than paired, but each still
             * touches only its own field.
             */
            public String getSealNo() {
                return sealNo;
            }

            public String getSealNo1() {
                return sealNo1;
            }

            public void setSealNo1(String sealNo1) {
                this.sealNo1 = sealNo1;
            }

            public void setSealNo(String sealNo) {
                this.sealNo = sealNo;
            }

            public String getVehSizeType() {
                return vehSizeType;
            }

            public void setVehSizeType(String vehSizeType) {
                this.vehSizeType = vehSizeType;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}

/*
 * Carries one response made of an integer code, a message and a single exception record under
 * data. The record holds an order id, two vehicle numbers, a status, a type, a description, a
 * picture and a change-vehicle flag. All of these are strings that can be read through getters but
 * not set.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class ExceptionInfoBean {

    /**
     * Here code is an int, while several sibling beans such as MemUserBean hold code as a String,
     * so compare it as a number.
     */
    public int code;
    public String message;
    public data data;

    public class data {

        private String abPic;
        private String ordId;
        private String changeVehicleNo;
        private String vehicleNo;
        private String status;
        private String exceptionType;
        private String exceptionDesc;
        private String isChangeVehicle;

        public String getAbPic() {
            return abPic;
        }

        public String getOrdId() {
            return ordId;
        }

        public String getChangeVehicleNo() {
            return changeVehicleNo;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getStatus() {
            return status;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public String getExceptionDesc() {
            return exceptionDesc;
        }

        /**
         * The change-vehicle flag is a string, not a boolean, and reads null when never assigned.
         */
        public String getIsChangeVehicle() {
            return isChangeVehicle;
        }
    }
}

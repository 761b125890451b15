/*
 * Holds a list of exception records under data and has no code or message field. Each record gives
 * a status, the creator's name and type, a creation time, vehicle numbers, an exception type and
 * description, a change-vehicle flag and a picture. Every one of these is a read-only string.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class ExceptionListBean {

    /**
     * The field has no initializer, so it is null until something assigns it; check it before
     * iterating.
     */
    public List<data> data;

    /**
     * Non-static inner class: each element needs an enclosing ExceptionListBean instance to be
     * created.
     */
    public class data {

        private String status;
        private String creatorName;
        private String creatorType;
        private String createTime;
        private String vehicleNo;
        private String exceptionType;
        private String exceptionDesc;
        private String isChangeVehicle;
        private String changeVehicleNo;
        private String abPic;

        public String getStatus() {
            return status;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getCreatorType() {
            return creatorType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public String getExceptionDesc() {
            return exceptionDesc;
        }

        public String getIsChangeVehicle() {
            return isChangeVehicle;
        }

        public String getChangeVehicleNo() {
            return changeVehicleNo;
        }

        public String getAbPic() {
            return abPic;
        }
    }
}

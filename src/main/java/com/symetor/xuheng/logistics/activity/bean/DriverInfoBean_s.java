package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class DriverInfoBean_s {

    public String message;
    public String code;
    public List<data> data;

    public class data {

        private String phone;
        private String name;
        private String bindingId;
        private String bisStatus;
        private String activited;
        private String vehNo;
        private String remainOrderNum;
        private String vehId;
        private String otherDriver;

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getBindingId() {
            return bindingId;
        }

        public String getBisStatus() {
            return bisStatus;
        }

        public String getActivited() {
            return activited;
        }

        public String getVehNo() {
            return vehNo;
        }

        public String getRemainOrderNum() {
            return remainOrderNum;
        }

        public String getVehId() {
            return vehId;
        }

        public String getOtherDriver() {
            return otherDriver;
        }
    }
}

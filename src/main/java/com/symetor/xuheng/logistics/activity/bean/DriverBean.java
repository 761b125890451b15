package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class DriverBean {

    public String code;
    public String message;
    public data data;

    public class data {

        public String totalScore;
        public String status;
        public String vehNo;
        public String vehId;
        public String isOtherVeh;
        public int pageIndex;
        public int totalRow;
        public List<list> list;

        public class list {

            private String id;
            private String mbrName;
            private String userName;
            private String name;
            private String phone;
            private String status;
            private String vehNo;
            private String vehId;
            private String isOtherVeh;
            private String totalScore;
            private String bisStatus;
            private String bindingId;
            private String vehAuthStatus;
            private String activited;

            public String getId() {
                return id;
            }

            public String getMbrName() {
                return mbrName;
            }

            public String getUserName() {
                return userName;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getStatus() {
                return status;
            }

            public String getVehNo() {
                return vehNo;
            }

            public String getVehId() {
                return vehId;
            }

            public String getIsOtherVeh() {
                return isOtherVeh;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public String getBisStatus() {
                return bisStatus;
            }

            public String getBindingId() {
                return bindingId;
            }

            public String getVehAuthStatus() {
                return vehAuthStatus;
            }

            public String getActivited() {
                return activited;
            }
        }
    }
}

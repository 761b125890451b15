package com.symetor.xuheng.logistics.activity.bean;

public class DriverInfoBean {

    public data data;

    public class data {

        private String id;
        private String mbrName;

        public String getId() {
            return id;
        }

        public String getMbrName() {
            return mbrName;
        }
    }
}

package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class ActivityBean {

    public int code;
    public String message;
    public List<data> data;

    public class data {

        private String activityType;

        public String getActivityType() {
            return activityType;
        }
    }
}

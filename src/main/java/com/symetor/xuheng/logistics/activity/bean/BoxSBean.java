package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class BoxSBean {

    public String message;
    public int code;
    public List<data> data;

    public class data {

        private String id;
        private String key;
        private String value;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class AddressBean {

    public int code;
    public String message;
    public List<data> data;

    public class data {

        private String pinyin;
        private String name;
        private String id;

        public String getPinyin() {
            return pinyin;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}

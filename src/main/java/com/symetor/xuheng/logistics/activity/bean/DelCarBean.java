package com.symetor.xuheng.logistics.activity.bean;

public class DelCarBean {

    public String code;
    public String message;
}

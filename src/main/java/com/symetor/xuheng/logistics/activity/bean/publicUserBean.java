/*
 * Same reply shape as publicBean but with a url String array in place of status.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class publicUserBean {
    public String[] url;
    public String message;
    public String code;
    public String data;
}

/*
 * Carries status, message and code strings, plus an empty nested data class.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class ConfigBean {

    public String status;
    public String message;
    public data data;
    public String code;

    public class data {
    }
}

/*
 * Wraps a response with an int status code, a message, and a data object holding a total amount, a
 * prepaid amount and a sign, all strings with getters only.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class PreSettleBean {

    public int code;
    public String message;
    public data data;

    public class data {

        private String totalAmount;
        private String prepaid;
        private String sign;

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getPrepaid() {
            return prepaid;
        }

        public String getSign() {
            return sign;
        }
    }
}

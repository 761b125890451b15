/*
 * A mutable pair of bank name and code, both null until set; unlike the response beans here, it
 * has a setter for each field.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class bankNameCode {

    private String bankName;
    private String code;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

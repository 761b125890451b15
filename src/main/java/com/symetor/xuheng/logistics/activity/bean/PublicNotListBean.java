/*
 * Carries one data object with an account number and account name as strings read through getters;
 * unlike most beans here it has no code or message field.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class PublicNotListBean {

    public data data;

    public class data {

        private String othBankPayeeSubAcc;
        private String othBankPayeeSubAccName;

        public String getOthBankPayeeSubAcc() {
            return othBankPayeeSubAcc;
        }

        public String getOthBankPayeeSubAccName() {
            return othBankPayeeSubAccName;
        }
    }
}

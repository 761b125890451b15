/*
 * Holds a status and message string, an int code, success and failed strings, and a nested data
 * record of money and trade fields. That record has five remark slots, several money amounts, a
 * transCodeId and a tradeCode. Money values are Strings, so no arithmetic or rounding happens in
 * this class.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class FeeBean {

    public String status;
    public String message;
    /**
     * An int, unlike the String code in most sibling beans, so it reads as 0, not null, when never
     * set.
     */
    public int code;
    /**
     * success and failed are plain Strings. This class keeps no link between them and status or
     * code.
     */
    public String success;
    public String failed;
    public data data;

    public class data {

        /**
         * Five numbered remark slots with identical plain accessors. Nothing here gives them
         * different meanings.
         */
        private String remark1;
        private String remark2;
        private String remark3;
        private String remark4;
        private String remark5;
        /**
         * Amounts are held as text. Callers summing them would parse them, for example with new
         * BigDecimal, which throws on null or non-numeric text.
         */
        private String creMoney;
        private String otherBankCost;
        private String cusPayMoney;
        private String merOtherPayMoney;
        private String subAccountMoney;
        private String freezeMoney;
        private String transCodeId;
        private String tradeCode;

        /**
         * Accessors read or write only their own field, with no checks. A getter returns null for
         * any value never set.
         */
        public String getTransCodeId() {
            return transCodeId;
        }

        public void setTransCodeId(String transCodeId) {
            this.transCodeId = transCodeId;
        }

        public String getTradeCode() {
            return tradeCode;
        }

        public void setTradeCode(String tradeCode) {
            this.tradeCode = tradeCode;
        }

        public String getRemark1() {
            return remark1;
        }

        public void setRemark1(String remark1) {
            this.remark1 = remark1;
        }

        public String getRemark2() {
            return remark2;
        }

        public void setRemark2(String remark2) {
            this.remark2 = remark2;
        }

        public String getRemark3() {
            return remark3;
        }

        public void setRemark3(String remark3) {
            this.remark3 = remark3;
        }

        public String getRemark4() {
            return remark4;
        }

        public void setRemark4(String remark4) {
            this.remark4 = remark4;
        }

        public String getRemark5() {
            return remark5;
        }

        public void setRemark5(String remark5) {
            this.remark5 = remark5;
        }

        public String getCreMoney() {
            return creMoney;
        }

        public void setCreMoney(String creMoney) {
            this.creMoney = creMoney;
        }

        public String getOtherBankCost() {
            return otherBankCost;
        }

        public void setOtherBankCost(String otherBankCost) {
            this.otherBankCost = otherBankCost;
        }

        public String getCusPayMoney() {
            return cusPayMoney;
        }

        public void setCusPayMoney(String cusPayMoney) {
            this.cusPayMoney = cusPayMoney;
        }

        public String getMerOtherPayMoney() {
            return merOtherPayMoney;
        }

        public void setMerOtherPayMoney(String merOtherPayMoney) {
            this.merOtherPayMoney = merOtherPayMoney;
        }

        public String getSubAccountMoney() {
            return subAccountMoney;
        }

        public void setSubAccountMoney(String subAccountMoney) {
            this.subAccountMoney = subAccountMoney;
        }

        public String getFreezeMoney() {
            return freezeMoney;
        }

        public void setFreezeMoney(String freezeMoney) {
            this.freezeMoney = freezeMoney;
        }
    }
}

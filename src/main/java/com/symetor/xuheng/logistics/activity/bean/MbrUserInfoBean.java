/*
 * Holds a status, message and code string plus a nested data record describing one member. The
 * record holds id, loginAccount, mbrLevel, mbrName, mbrPic and mbrPhone, the ordNumber and
 * cancelNumber counts, a total score, and praise, review, negative and comment totals. It also
 * holds shipperCorp. Every value is a String behind a plain getter and setter, counts included, so
 * numeric conversion is left to callers.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class MbrUserInfoBean {

    public String status;
    public String message;
    public String code;
    /**
     * Its type is the nested class data. In expressions, the simple name means this field, which
     * stays null until assigned.
     */
    public data data;

    /**
     * A non-static inner class, so creating a record needs an enclosing MbrUserInfoBean, as in
     * outer.new data().
     */
    public class data {

        private String id;
        private String loginAccount;
        private String mbrLevel;
        private String mbrName;
        private String mbrPic;
        private String mbrPhone;
        /**
         * Counts and totals are text. Integer.parseInt on them throws NumberFormatException for
         * null or for values such as "" or "4.5", so converting callers must handle that.
         */
        private String ordNumber;
        private String cancelNumber;
        private String totalScore;
        /**
         * Nothing here checks that the praise, review, negative and comment totals add up to any
         * other value. Each is stored exactly as given.
         */
        private String praiseTotal;
        private String reviewTotal;
        private String negativeTotal;
        private String commentTotal;
        private String shipperCorp;

        /**
         * The accessors are plain reads and writes with no validation. A getter returns null for
         * any field never set.
         */
        public String getShipperCorp() {
            return shipperCorp;
        }

        public void setShipperCorp(String shipperCorp) {
            this.shipperCorp = shipperCorp;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoginAccount() {
            return loginAccount;
        }

        public void setLoginAccount(String loginAccount) {
            this.loginAccount = loginAccount;
        }

        public String getMbrLevel() {
            return mbrLevel;
        }

        public void setMbrLevel(String mbrLevel) {
            this.mbrLevel = mbrLevel;
        }

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }

        public String getMbrPic() {
            return mbrPic;
        }

        public void setMbrPic(String mbrPic) {
            this.mbrPic = mbrPic;
        }

        public String getMbrPhone() {
            return mbrPhone;
        }

        public void setMbrPhone(String mbrPhone) {
            this.mbrPhone = mbrPhone;
        }

        public String getOrdNumber() {
            return ordNumber;
        }

        public void setOrdNumber(String ordNumber) {
            this.ordNumber = ordNumber;
        }

        public String getCancelNumber() {
            return cancelNumber;
        }

        public void setCancelNumber(String cancelNumber) {
            this.cancelNumber = cancelNumber;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getPraiseTotal() {
            return praiseTotal;
        }

        public void setPraiseTotal(String praiseTotal) {
            this.praiseTotal = praiseTotal;
        }

        public String getReviewTotal() {
            return reviewTotal;
        }

        public void setReviewTotal(String reviewTotal) {
            this.reviewTotal = reviewTotal;
        }

        public String getNegativeTotal() {
            return negativeTotal;
        }

        public void setNegativeTotal(String negativeTotal) {
            this.negativeTotal = negativeTotal;
        }

        public String getCommentTotal() {
            return commentTotal;
        }

        public void setCommentTotal(String commentTotal) {
            this.commentTotal = commentTotal;
        }
    }
}

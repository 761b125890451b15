/*
 * Holds a status, message and code string plus one nested data record for a single vehicle: its id
 * and vehNo, brand and model, three member id fields, several picture fields, status and auth
 * status fields, bisInsOvertime and compInsOvertime, create and update times, and freeze and
 * auth-failed reasons. The outer fields are public and read directly. The nested record keeps its
 * fields private behind plain getters and setters that store and return values unchanged. Every
 * value is a String, counts and times included, so any parsing is left to callers.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class CarAddBean {

    public String status;
    public String message;
    /**
     * Its type is the nested class of the same name. In an expression, the simple name data means
     * this field, not the class. It stays null until assigned.
     */
    public data data;
    public String code;

    /**
     * A non-static inner class, so an instance can only be created with an enclosing CarAddBean,
     * for example outer.new data(). Each instance keeps a reference to that outer object.
     */
    public  class  data {

        private String id;
        private String vehNo;
        private String vehBrand;
        private String vehModel;
        /**
         * mbrId, bindingMbrId and masterMbrId are three separate fields. The class keeps no rule
         * linking them, so setting one leaves the others as they were.
         */
        private String mbrId;
        /**
         * Picture fields such as vehPic, drivingLicensePic and the agreement, certificate and
         * insurance pictures are plain Strings. Nothing here checks or loads them.
         */
        private String vehPic;
        private String vehStatus;
        private String vehAuthStatus;
        /**
         * The two overtime values and the create and update times are kept as raw text. No date
         * format is checked or parsed in this class.
         */
        private String bisInsOvertime;
        private String compInsOvertime;
        private String createTime;
        private String updateTime;
        private String affiliatedAgreementPic;
        private String operationCertificatePic;
        private String bisInsPic;
        private String compInsPic;
        private String bisStatus;
        /**
         * freezeReason and authFailedReason are stored independently of vehStatus and
         * vehAuthStatus. Nothing here clears a reason when a status changes.
         */
        private String freezeReason;
        private String authFailedReason;
        private String drivingLicensePic;
        /**
         * Held as a String, so a caller needing a number must parse it. For example,
         * Integer.parseInt throws NumberFormatException on null or on text such as "" or "3.0".
         */
        private String remainOrderNum;
        private String bindingMbrId;
        private String masterMbrId;

        /**
         * Each accessor below is a plain read or write with no validation. A setter accepts null
         * or empty strings, and a getter returns whatever was last stored, or null if the field
         * was never set.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getVehBrand() {
            return vehBrand;
        }

        public void setVehBrand(String vehBrand) {
            this.vehBrand = vehBrand;
        }

        public String getVehModel() {
            return vehModel;
        }

        public void setVehModel(String vehModel) {
            this.vehModel = vehModel;
        }

        public String getMbrId() {
            return mbrId;
        }

        public void setMbrId(String mbrId) {
            this.mbrId = mbrId;
        }

        public String getVehPic() {
            return vehPic;
        }

        public void setVehPic(String vehPic) {
            this.vehPic = vehPic;
        }

        public String getVehStatus() {
            return vehStatus;
        }

        public void setVehStatus(String vehStatus) {
            this.vehStatus = vehStatus;
        }

        public String getVehAuthStatus() {
            return vehAuthStatus;
        }

        public void setVehAuthStatus(String vehAuthStatus) {
            this.vehAuthStatus = vehAuthStatus;
        }

        public String getBisInsOvertime() {
            return bisInsOvertime;
        }

        public void setBisInsOvertime(String bisInsOvertime) {
            this.bisInsOvertime = bisInsOvertime;
        }

        public String getCompInsOvertime() {
            return compInsOvertime;
        }

        public void setCompInsOvertime(String compInsOvertime) {
            this.compInsOvertime = compInsOvertime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getAffiliatedAgreementPic() {
            return affiliatedAgreementPic;
        }

        public void setAffiliatedAgreementPic(String affiliatedAgreementPic) {
            this.affiliatedAgreementPic = affiliatedAgreementPic;
        }

        public String getOperationCertificatePic() {
            return operationCertificatePic;
        }

        public void setOperationCertificatePic(String operationCertificatePic) {
            this.operationCertificatePic = operationCertificatePic;
        }

        public String getBisInsPic() {
            return bisInsPic;
        }

        public void setBisInsPic(String bisInsPic) {
            this.bisInsPic = bisInsPic;
        }

        public String getCompInsPic() {
            return compInsPic;
        }

        public void setCompInsPic(String compInsPic) {
            this.compInsPic = compInsPic;
        }

        public String getBisStatus() {
            return bisStatus;
        }

        public void setBisStatus(String bisStatus) {
            this.bisStatus = bisStatus;
        }

        public String getFreezeReason() {
            return freezeReason;
        }

        public void setFreezeReason(String freezeReason) {
            this.freezeReason = freezeReason;
        }

        public String getAuthFailedReason() {
            return authFailedReason;
        }

        public void setAuthFailedReason(String authFailedReason) {
            this.authFailedReason = authFailedReason;
        }

        public String getDrivingLicensePic() {
            return drivingLicensePic;
        }

        public void setDrivingLicensePic(String drivingLicensePic) {
            this.drivingLicensePic = drivingLicensePic;
        }

        public String getRemainOrderNum() {
            return remainOrderNum;
        }

        public void setRemainOrderNum(String remainOrderNum) {
            this.remainOrderNum = remainOrderNum;
        }

        public String getBindingMbrId() {
            return bindingMbrId;
        }

        public void setBindingMbrId(String bindingMbrId) {
            this.bindingMbrId = bindingMbrId;
        }

        public String getMasterMbrId() {
            return masterMbrId;
        }

        public void setMasterMbrId(String masterMbrId) {
            this.masterMbrId = masterMbrId;
        }
    }
}

/*
 * Carries one vehicle's details from a response: status, message and code as Strings at the top
 * level, and a nested data object holding every vehicle attribute as a String. Those attributes
 * run from identifiers and plate data to picture references, insurance expiry times, dimensions
 * and an order count. The fields of data are private, so callers read and write them only through
 * the getters and setters. Because dates, sizes and counts all stay text, any parsing or
 * comparison is left to the code that reads them.
 */
package com.symetor.xuheng.logistics.activity.bean;

/**
 * 车辆数量详情Bean
 */
public class MyCarInfoBean {
    /*
     * 处理状态,0成功，1,2优先执行错误信息
     */
    public String status;
    /**
     * Status and code are Strings here while the return codes in Constant are ints, so comparing
     * them needs a conversion such as Integer.parseInt or String.valueOf first.
     */
    public String message;
    /*
     * 返回码
     */
    public String code;

    /*
     * 数据JSON
     *  "ID": " 806210608564414532",车辆Id
               "VEH_NO": "T22222222",车牌号
               "VEH_BRAND": "G1",车辆品牌
               "VEH_MODEL": "s",车辆型号
               "MBR_ID": "806210608537554834",车主Id
               "VEH_PIC": "www.huawei.com.jpg", 车辆照片
               "VEH_STATUS": "4",车辆状态0禁用，1启用，绑定车队或车主的平台时处于2状态（审核失败）、3 (审核中)通过后处于1状态
               "VEH_AUTH_STATUS": "0",车辆认证状态0未认证、1认证中、2认证成功、3认证失败
               "BIS_INS_OVERTIME": "2014-04-05", 营运险到期时间
               "COMP_INS_OVERTIME": "2014-04-05", 承运险到期时间
               "CREATE_TIME": "2014-04-05 14:37:12", 创建时间
               "UPDATE_TIME": "2014-04-05 16:34:02", 更新时间
               "AFFILIATED_AGREEMENT_PIC": "11.jpg", 挂靠协议照片
               "OPERATION_CERTIFICATE_PIC": "11.jpg", 道路运输证
               "BIS_INS_PIC": "11.jpg", 营运险截图
               "COMP_INS_PIC": "11.jpg" 承运险截图
 IS_OTHER_VEH", 是否其他平台币割让车
 AUTH_FAILED_REASON //失败原因

 BINDING_MBR_ID//绑定车主或车队Id,有值表示已绑定
 USER_TYPE
 */
    public data data;
    /**
     * A non-static inner class, so each instance is tied to an enclosing MyCarInfoBean; every
     * field is a private String that stays null until its setter runs.
     */
    public class data{
        private String id;
        private String vehNo;
        private String vehBrand;
        private String vehModel;
        private String mbrId;
        private String bindingMbrId; /*绑定车队ID*/
        private String vehPic;
        /**
         * Status codes such as vehStatus and vehAuthStatus are text, so checks must use equals,
         * for example "1".equals(getVehStatus()), which also avoids a NullPointerException when
         * the field is null.
         */
        private String vehStatus;
        private String vehAuthStatus;
        /**
         * Expiry and timestamp fields keep the response text unchanged; nothing here parses or
         * validates dates, so any comparison with the current date is the caller's job.
         */
        private String bisInsOvertime;
        private String compInsOvertime;
        private String createTime;
        private String updateTime;
        /**
         * Picture fields hold whatever reference the response gives; nothing here checks that it
         * names an existing image.
         */
        private String affiliatedAgreementPic;
        private String operationCertificatePic;
        private String bisInsPic;
        private String compInsPic;
        /**
         * bisStatus is kept apart from vehStatus and vehAuthStatus; the three are set
         * independently and nothing keeps them consistent with each other.
         */
        private String bisStatus;
        private String drivingLicensePic;
        /**
         * The accessors repeat this spelling, so renaming the field means renaming
         * getLicensePlateColer and setLicensePlateColer as well.
         */
        private String licensePlateColer;
        private String approvedLoad;// 核定载重
        private String carLength;//车辆类型
        /**
         * Dimensions and load are text with no unit attached, so arithmetic or sorting needs a
         * parse first, and a non-numeric value would make Double.parseDouble throw.
         */
        private String carWidth;
        private String carHeight;
        /**
         * A count stored as a String: it is null when unset, and callers must parse it before
         * comparing it with zero.
         */
        private String remainOrderNum;
        private String freezeReason;

        public String getLicensePlateColer() {
            return licensePlateColer;
        }

        public void setLicensePlateColer(String licensePlateColer) {
            this.licensePlateColer = licensePlateColer;
        }

        public String getApprovedLoad() {
            return approvedLoad;
        }

        public void setApprovedLoad(String approvedLoad) {
            this.approvedLoad = approvedLoad;
        }

        public String getCarLength() {
            return carLength;
        }

        public void setCarLength(String carLength) {
            this.carLength = carLength;
        }

        public String getCarWidth() {
            return carWidth;
        }

        public void setCarWidth(String carWidth) {
            this.carWidth = carWidth;
        }

        public String getCarHeight() {
            return carHeight;
        }

        public void setCarHeight(String carHeight) {
            this.carHeight = carHeight;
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

        public String getIsOtherVeh() {
            return isOtherVeh;
        }

        public void setIsOtherVeh(String isOtherVeh) {
            this.isOtherVeh = isOtherVeh;
        }

        /**
         * Declared below its accessors; Java resolves fields anywhere in the class body, so this
         * placement changes nothing at runtime.
         */
        private String isOtherVeh;

        public String getAuthFailedReason() {
            return authFailedReason;
        }

        public void setAuthFailedReason(String authFailedReason) {
            this.authFailedReason = authFailedReason;
        }

        private String authFailedReason;

        public String getFreezeReason() {
            return freezeReason;
        }

        public void setFreezeReason(String freezeReason) {
            this.freezeReason = freezeReason;
        }

        /**
         * From here on each getter returns the stored reference unchanged and each setter
         * overwrites it without checks, so null or empty values pass straight through.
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

        public String getDrivingLicensePic() {
            return drivingLicensePic;
        }

        public void setDrivingLicensePic(String drivingLicensePic) {
            this.drivingLicensePic = drivingLicensePic;
        }
    }

}

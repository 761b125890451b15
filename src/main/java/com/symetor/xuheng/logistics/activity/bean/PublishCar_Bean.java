/*
 * Models the reply to a publish request: status, message and code as Strings, plus a data object
 * with a vehicle head id, an int availableNumber and String values for depositSwitch, safeAmount,
 * isPayPass and payPassValNo. Each value in data is read and written only through its getter and
 * setter.
 */
package com.symetor.xuheng.logistics.activity.bean;

/**
 * 发布车源Bean
 */
public class PublishCar_Bean {
    /*
     * 处理状态,0成功，1,2优先执行错误信息
     */
    public String status;
    public String message;
    /*
     * 返回码
     */
    public String code;
    /*
     * 数据JSON:
     */
    public data data;
    public class data{
        // 车辆ID
        private String vehicleHeadId;
        // 可接单数
        private int availableNumber;

        public String getDepositSwitch() {
            return depositSwitch;
        }

        public void setDepositSwitch(String depositSwitch) {
            this.depositSwitch = depositSwitch;
        }

        private String depositSwitch; // "DEPOSIT_SWITCH" : 是否缴纳保证金
        /**
         * safeAmount is a String, so callers must parse it before doing any arithmetic with it.
         */
        private String safeAmount;
        private String isPayPass;

        public String getPayPassValNo() {
            return payPassValNo;
        }

        public void setPayPassValNo(String payPassValNo) {
            this.payPassValNo = payPassValNo;
        }

        private String payPassValNo;//声明支付密码是否失效:0失效；1生效
        public int getAvailableNumber() {
            return availableNumber;
        }

        public void setAvailableNumber(int availableNumber) {
            this.availableNumber = availableNumber;
        }

        public String getVehicleHeadId() {
            return vehicleHeadId;
        }

        public void setVehicleHeadId(String vehicleHeadId) {
            this.vehicleHeadId = vehicleHeadId;
        }

        public String getSafeAmount() {
            return safeAmount;
        }

        public void setSafeAmount(String safeAmount) {
            this.safeAmount = safeAmount;
        }

        public String getIsPayPass() {
            return isPayPass;
        }

        public void setIsPayPass(String isPayPass) {
            this.isPayPass = isPayPass;
        }
    }
}

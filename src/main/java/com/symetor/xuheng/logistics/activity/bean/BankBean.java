package com.symetor.xuheng.logistics.activity.bean;

public class BankBean {

    public data data;

    public class data {

        private String subAccountMoney;
        private String freezeMoney;
        private String deposit;
        private String depositStatus;
        private String isFddRealNameAuto;

        public String getSubAccountMoney() {
            return subAccountMoney;
        }

        public String getFreezeMoney() {
            return freezeMoney;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getDepositStatus() {
            return depositStatus;
        }

        public String getIsFddRealNameAuto() {
            return isFddRealNameAuto;
        }
    }
}

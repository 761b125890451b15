package com.symetor.xuheng.logistics.activity.bean;

public class CabinetPostBean {

    public class OrderBox {

        private String boxNo;
        private String boxType;
        private String carType;
        private String ordLineId;
        private String sealNo;
        private String sealNo2;
        private String picUrl;

        public String getBoxNo() {
            return boxNo;
        }

        public void setBoxNo(String boxNo) {
            this.boxNo = boxNo;
        }

        public String getBoxType() {
            return boxType;
        }

        public void setBoxType(String boxType) {
            this.boxType = boxType;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getOrdLineId() {
            return ordLineId;
        }

        public void setOrdLineId(String ordLineId) {
            this.ordLineId = ordLineId;
        }

        public String getSealNo() {
            return sealNo;
        }

        public void setSealNo(String sealNo) {
            this.sealNo = sealNo;
        }

        public String getSealNo2() {
            return sealNo2;
        }

        public void setSealNo2(String sealNo2) {
            this.sealNo2 = sealNo2;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}

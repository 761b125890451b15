package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class CarInfoBean {

    public data data;

    public class data {

        public vehicleinfo vehicleinfo;

        public class vehicleinfo {

            private String id;
            private String vehNo;
            private String remark;
            private String carNumber;
            private String boxType;
            private String vehType;
            private String departTimeStart;
            private String departTimeEnd;
            private String srcProvince;
            private String srcCity;
            private String srcCounty;
            private String srcAddress;
            private String destProvince;
            private String destCity;
            private String destCounty;
            private String destAddress;
            private String remainVehNum;
            private String status;
            private String partStatus;
            private String prePayAmount;
            private String price;
            private String isInvoice;
            private String deployTime;
            public List<units> units;

            public String getId() {
                return id;
            }

            public String getVehNo() {
                return vehNo;
            }

            public String getRemark() {
                return remark;
            }

            public String getCarNumber() {
                return carNumber;
            }

            public String getBoxType() {
                return boxType;
            }

            public String getVehType() {
                return vehType;
            }

            public String getDepartTimeStart() {
                return departTimeStart;
            }

            public String getDepartTimeEnd() {
                return departTimeEnd;
            }

            public String getSrcProvince() {
                return srcProvince;
            }

            public String getSrcCity() {
                return srcCity;
            }

            public String getSrcCounty() {
                return srcCounty;
            }

            public String getSrcAddress() {
                return srcAddress;
            }

            public String getDestProvince() {
                return destProvince;
            }

            public String getDestCity() {
                return destCity;
            }

            public String getDestCounty() {
                return destCounty;
            }

            public String getDestAddress() {
                return destAddress;
            }

            public String getRemainVehNum() {
                return remainVehNum;
            }

            public String getStatus() {
                return status;
            }

            public String getPartStatus() {
                return partStatus;
            }

            public String getPrePayAmount() {
                return prePayAmount;
            }

            public String getPrice() {
                return price;
            }

            public String getIsInvoice() {
                return isInvoice;
            }

            public String getDeployTime() {
                return deployTime;
            }

            public class units {

                private String status;
                private String boxType;
                private String vehNo;
                private String boxTypeValue;
                private String vehType;

                public String getStatus() {
                    return status;
                }

                public String getBoxType() {
                    return boxType;
                }

                public String getVehNo() {
                    return vehNo;
                }

                public String getBoxTypeValue() {
                    return boxTypeValue;
                }

                public String getVehType() {
                    return vehType;
                }
            }
        }
    }
}

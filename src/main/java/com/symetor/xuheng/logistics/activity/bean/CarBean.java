package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class CarBean {

    public String message;
    public String code;
    public data data;

    public class data {

        public int pageIndex;
        public int totalRow;
        public List<list> list;

        public class list {

            private String id;
            private String vehNo;
            private String vehBrand;
            private String vehModel;
            private String licensePlateColer;
            private String approvedLoad;
            private String compInsOvertime;
            private String bisInsOvertime;
            private String vehPic;
            private String vehAuthStatus;
            private String vehStatus;
            private String bisStatus;
            private String isOtherVeh;
            private String mbrId;
            private String affiliatedAgreementPic;
            private String bisInsPic;
            private String compInsPic;
            private String operationCertificatePic;

            public String getId() {
                return id;
            }

            public String getVehNo() {
                return vehNo;
            }

            public String getVehBrand() {
                return vehBrand;
            }

            public String getVehModel() {
                return vehModel;
            }

            public String getLicensePlateColer() {
                return licensePlateColer;
            }

            public String getApprovedLoad() {
                return approvedLoad;
            }

            public String getCompInsOvertime() {
                return compInsOvertime;
            }

            public String getBisInsOvertime() {
                return bisInsOvertime;
            }

            public String getVehPic() {
                return vehPic;
            }

            public String getVehAuthStatus() {
                return vehAuthStatus;
            }

            public String getVehStatus() {
                return vehStatus;
            }

            public String getBisStatus() {
                return bisStatus;
            }

            public String getIsOtherVeh() {
                return isOtherVeh;
            }

            public String getMbrId() {
                return mbrId;
            }

            public String getAffiliatedAgreementPic() {
                return affiliatedAgreementPic;
            }

            public String getBisInsPic() {
                return bisInsPic;
            }

            public String getCompInsPic() {
                return compInsPic;
            }

            public String getOperationCertificatePic() {
                return operationCertificatePic;
            }
        }
    }
}

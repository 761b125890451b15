/*
 * Models a member-user response made of a string code, a message and data, which wraps one mbrUser
 * record. The record gathers identity and contact details, authentication status with a failure
 * reason, business licence details, document images, upgrade information and vehicle fields. Every
 * field in the record is private with a getter and no setter, so the shown code only reads it. All
 * fields but isRelevance are strings.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class MemUserBean {

    /**
     * Here code is a String, whereas ExceptionInfoBean and MessgeBean hold it as an int, so
     * compare it as text.
     */
    public String code;
    public String message;
    public data data;

    /**
     * Non-static inner classes nested two deep: an mbrUser needs a data instance, and a data
     * instance needs a MemUserBean.
     */
    public class data {

        /**
         * Null unless assigned, so check it before reading any user field.
         */
        public mbrUser mbrUser;

        public class mbrUser {

            private String id;
            private String mbrName;
            private String mbrType;
            private String mbrPic;
            private String mbrPhone;
            private String mbrEmail;
            private String status;
            /**
             * authFailedReason sits beside authStatus, but nothing here links the reason to a
             * particular status value.
             */
            private String authStatus;
            private String authFailedReason;
            private String idNo;
            private String city;
            private String inviteCode;
            private String businessName;
            private String bisLicenseNo;
            private String bisLicensePic;
            private String contactAddr;
            private String contactPhone;
            /**
             * The ID card, driver licence and road transport permit images are plain strings, and
             * their format is not checked here.
             */
            private String idCardFront;
            private String idCardBack;
            private String idCardHolding;
            private String driverLicense;
            private String roadTransportPermit;
            private String isUpgrade;
            private String upgradeInfo;
            private String otherDriver;
            /**
             * activited, isUpgrade, isOtherVeh and otherDriver are flags kept as strings, so a
             * missing value reads as null rather than false.
             */
            private String activited;
            private String isOtherVeh;
            /**
             * The only boolean in the record; it defaults to false when never assigned, while the
             * string fields default to null.
             */
            private boolean isRelevance;
            private String vehNumber;

            public String getId() {
                return id;
            }

            public String getMbrName() {
                return mbrName;
            }

            public String getMbrType() {
                return mbrType;
            }

            public String getMbrPic() {
                return mbrPic;
            }

            public String getMbrPhone() {
                return mbrPhone;
            }

            public String getMbrEmail() {
                return mbrEmail;
            }

            public String getStatus() {
                return status;
            }

            public String getAuthStatus() {
                return authStatus;
            }

            public String getAuthFailedReason() {
                return authFailedReason;
            }

            public String getIdNo() {
                return idNo;
            }

            public String getCity() {
                return city;
            }

            public String getInviteCode() {
                return inviteCode;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getBisLicenseNo() {
                return bisLicenseNo;
            }

            public String getBisLicensePic() {
                return bisLicensePic;
            }

            public String getContactAddr() {
                return contactAddr;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getIdCardFront() {
                return idCardFront;
            }

            public String getIdCardBack() {
                return idCardBack;
            }

            public String getIdCardHolding() {
                return idCardHolding;
            }

            public String getDriverLicense() {
                return driverLicense;
            }

            public String getRoadTransportPermit() {
                return roadTransportPermit;
            }

            public String getIsUpgrade() {
                return isUpgrade;
            }

            public String getUpgradeInfo() {
                return upgradeInfo;
            }

            public String getOtherDriver() {
                return otherDriver;
            }

            public String getActivited() {
                return activited;
            }

            public String getIsOtherVeh() {
                return isOtherVeh;
            }

            /**
             * The getter is isRelevance rather than getIsRelevance and shares its name with the
             * field.
             */
            public boolean isRelevance() {
                return isRelevance;
            }

            public String getVehNumber() {
                return vehNumber;
            }
        }
    }
}

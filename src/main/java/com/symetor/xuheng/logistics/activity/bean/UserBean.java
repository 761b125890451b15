/*
 * Models a response with code and message, whose data holds a session id, a userInfo object with a
 * phone, and an mbrUser object with id, mbrPic, mbrName, mbrType, authStatus, idNo and vehNumber.
 * All values are strings read through getters, with no setters anywhere in the file.
 */
package com.symetor.xuheng.logistics.activity.bean;

public class UserBean {

    public String code;
    public String message;
    public data data;

    public class data {

        private String sessionid;
        private userInfo userInfo;
        private mbrUser mbrUser;

        public String getSessionid() {
            return sessionid;
        }

        /**
         * Returns the nested object directly; it is null when the response had no userInfo, so
         * check before calling getPhone.
         */
        public userInfo getUserInfo() {
            return userInfo;
        }

        /**
         * The same null rule applies to mbrUser.
         */
        public mbrUser getMbrUser() {
            return mbrUser;
        }

        public class userInfo {

            private String phone;

            public String getPhone() {
                return phone;
            }
        }

        public class mbrUser {

            private String id;
            private String mbrPic;
            private String mbrName;
            private String mbrType;
            private String authStatus;
            private String idNo;
            private String vehNumber;

            public String getId() {
                return id;
            }

            public String getMbrPic() {
                return mbrPic;
            }

            public String getMbrName() {
                return mbrName;
            }

            public String getMbrType() {
                return mbrType;
            }

            public String getAuthStatus() {
                return authStatus;
            }

            public String getIdNo() {
                return idNo;
            }

            public String getVehNumber() {
                return vehNumber;
            }
        }
    }
}

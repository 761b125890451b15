/*
 * Holds a message and code string with a list of nested data records, each describing one vehicle
 * entry. An entry holds id and vehId, bisStatus, vehStatus and vehAuthStatus, the binding driver's
 * name and member id, otherDriver, remainOrderNum, and the activited and isOtherVeh values. Unlike
 * most sibling beans, it has no outer status field. Each record's private String fields are
 * reached through plain getters and setters.
 */
package com.symetor.xuheng.logistics.activity.bean;

import java.util.List;

public class CarStateBean {

        public String message;
        public String code;
        /**
         * Stays null until assigned, which is not the same as an empty list, so code iterating it
         * must handle both cases. The element type is the nested class data.
         */
        public List<data> data;

        /**
         * A non-static inner class: creating a record needs an enclosing CarStateBean instance, as
         * in outer.new data().
         */
        public class data {

            /**
             * id and vehId are two separate fields. Nothing here ties one to the other or fills
             * one from the other.
             */
            private String id;
            private String vehNo;
            private String bisStatus;
            private String vehStatus;
            private String vehAuthStatus;
            private String bindingDriverName;
            private String bindingMbrId;
            private String otherDriver;
            /**
             * A count stored as text. Converting it with Integer.parseInt fails with
             * NumberFormatException on null or non-numeric text.
             */
            private String remainOrderNum;
            /**
             * activited and isOtherVeh are Strings rather than booleans, so no true/false
             * conversion happens in this class.
             */
            private String activited;
            private String vehId;
            private String isOtherVeh;

            /**
             * The accessors only read or write their own field, with no checks. Their order in the
             * class has no effect.
             */
            public String getIsOtherVeh() {
                return isOtherVeh;
            }

            public void setIsOtherVeh(String isOtherVeh) {
                this.isOtherVeh = isOtherVeh;
            }

            public String getVehId() {
                return vehId;
            }

            public void setVehId(String vehId) {
                this.vehId = vehId;
            }

            public String getBindingMbrId() {
                return bindingMbrId;
            }

            public void setBindingMbrId(String bindingMbrId) {
                this.bindingMbrId = bindingMbrId;
            }

            public String getBindingDriverName() {
                return bindingDriverName;
            }

            public void setBindingDriverName(String bindingDriverName) {
                this.bindingDriverName = bindingDriverName;
            }

            public String getOtherDriver() {
                return otherDriver;
            }

            public void setOtherDriver(String otherDriver) {
                this.otherDriver = otherDriver;
            }

            public String getActivited() {
                return activited;
            }

            public void setActivited(String activited) {
                this.activited = activited;
            }

            public String getRemainOrderNum() {
                return remainOrderNum;
            }

            public void setRemainOrderNum(String remainOrderNum) {
                this.remainOrderNum = remainOrderNum;
            }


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

            public String getBisStatus() {
                return bisStatus;
            }

            public void setBisStatus(String bisStatus) {
                this.bisStatus = bisStatus;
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
        }


}

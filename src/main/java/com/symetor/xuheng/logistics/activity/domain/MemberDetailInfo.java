/*
 * Holds a member-detail result as plain string fields: a status, a message and a list of row
 * entries, each row carrying one user's account, contact, company and license values. Nothing here
 * parses, validates or converts. Every value, dates included, stays a String exactly as set, and
 * an unset field reads back as null. Rows are reached only through the outer object's list, and
 * toString on a row prints all of its values on one line.
 */
package com.symetor.xuheng.logistics.activity.domain;

import java.util.List;

public class MemberDetailInfo {

    /**
     * The three fields start with capitals, unlike the usual Java style. The accessors map one to
     * one onto them, and each getter returns exactly what its setter stored, with no defaults.
     */
    private String Status;
    private String Msg;
    /**
     * The list is stored and returned as the same reference, so getRowSet hands back the caller's
     * list and changes made through either side show up in both. It stays null until setRowSet is
     * called.
     */
    private List<RowSetEntity> RowSet;

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setRowSet(List<RowSetEntity> RowSet) {
        this.RowSet = RowSet;
    }

    public String getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    public List<RowSetEntity> getRowSet() {
        return RowSet;
    }

    /**
     * One row of the result. It is a static nested class, so rows can be created without an outer
     * MemberDetailInfo instance. It has only the implicit no-argument constructor, which leaves
     * all 24 fields null until their setters run.
     */
    public static class RowSetEntity {

        /**
         * Field spellings mix upper case, lower case and underscores from field to field. Each
         * accessor repeats its field's spelling after get or set, except license_id, whose
         * accessors are getLicense_id and setLicense_id.
         */
        private String USER_ID;
        private String Company_ID;
        private String USER_NAME_Cn;
        private String USER_NAME_En;
        private String USER_STATUS;
        private String E_MAIL;
        private String FAX;
        private String SEX;
        private String USER_MOBILE;
        private String BIRTHDAY;
        private String USER_TITLE;
        private String LOGIN_Account;
        /**
         * LOGIN_PWD is kept as a plain String like the other fields and is included in the
         * toString output.
         */
        private String LOGIN_PWD;
        private String Default_Lang;
        private String Created_Date;
        private String Last_Modify;
        private String COMP_TEL;
        private String Last_ChgPwdDate;
        private String User_Type;
        private String license_id;
        private String License_FileCode;
        private String company_name;
        private String company_addr;
        private String ALLOW_CHANGE_PWD;

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public void setCompany_ID(String Company_ID) {
            this.Company_ID = Company_ID;
        }

        public void setUSER_NAME_Cn(String USER_NAME_Cn) {
            this.USER_NAME_Cn = USER_NAME_Cn;
        }

        public void setUSER_NAME_En(String USER_NAME_En) {
            this.USER_NAME_En = USER_NAME_En;
        }

        public void setUSER_STATUS(String USER_STATUS) {
            this.USER_STATUS = USER_STATUS;
        }

        public void setE_MAIL(String E_MAIL) {
            this.E_MAIL = E_MAIL;
        }

        public void setFAX(String FAX) {
            this.FAX = FAX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public void setUSER_MOBILE(String USER_MOBILE) {
            this.USER_MOBILE = USER_MOBILE;
        }

        public void setBIRTHDAY(String BIRTHDAY) {
            this.BIRTHDAY = BIRTHDAY;
        }

        public void setUSER_TITLE(String USER_TITLE) {
            this.USER_TITLE = USER_TITLE;
        }

        public void setLOGIN_Account(String LOGIN_Account) {
            this.LOGIN_Account = LOGIN_Account;
        }

        public void setLOGIN_PWD(String LOGIN_PWD) {
            this.LOGIN_PWD = LOGIN_PWD;
        }

        /**
         * The ALLOW_CHANGE_PWD accessors sit among the login accessors although the field is
         * declared last; their order here has no effect on behaviour.
         */
        public void setALLOW_CHANGE_PWD(String ALLOW_CHANGE_PWD) {
            this.ALLOW_CHANGE_PWD = ALLOW_CHANGE_PWD;
        }
        public void setDefault_Lang(String Default_Lang) {
            this.Default_Lang = Default_Lang;
        }

        public void setCreated_Date(String Created_Date) {
            this.Created_Date = Created_Date;
        }

        public void setLast_Modify(String Last_Modify) {
            this.Last_Modify = Last_Modify;
        }

        public void setCOMP_TEL(String COMP_TEL) {
            this.COMP_TEL = COMP_TEL;
        }

        public void setLast_ChgPwdDate(String Last_ChgPwdDate) {
            this.Last_ChgPwdDate = Last_ChgPwdDate;
        }

        public void setUser_Type(String User_Type) {
            this.User_Type = User_Type;
        }

        public void setLicense_id(String license_id) {
            this.license_id = license_id;
        }

        public void setLicense_FileCode(String License_FileCode) {
            this.License_FileCode = License_FileCode;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCompany_addr(String company_addr) {
            this.company_addr = company_addr;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public String getCompany_ID() {
            return Company_ID;
        }

        public String getUSER_NAME_Cn() {
            return USER_NAME_Cn;
        }

        public String getUSER_NAME_En() {
            return USER_NAME_En;
        }

        public String getUSER_STATUS() {
            return USER_STATUS;
        }

        public String getE_MAIL() {
            return E_MAIL;
        }

        public String getFAX() {
            return FAX;
        }

        public String getSEX() {
            return SEX;
        }

        public String getUSER_MOBILE() {
            return USER_MOBILE;
        }

        public String getBIRTHDAY() {
            return BIRTHDAY;
        }

        public String getUSER_TITLE() {
            return USER_TITLE;
        }

        public String getLOGIN_Account() {
            return LOGIN_Account;
        }

        public String getLOGIN_PWD() {
            return LOGIN_PWD;
        }

        public String getALLOW_CHANGE_PWD() {
            return ALLOW_CHANGE_PWD;
        }
        public String getDefault_Lang() {
            return Default_Lang;
        }

        public String getCreated_Date() {
            return Created_Date;
        }

        public String getLast_Modify() {
            return Last_Modify;
        }

        public String getCOMP_TEL() {
            return COMP_TEL;
        }

        public String getLast_ChgPwdDate() {
            return Last_ChgPwdDate;
        }

        public String getUser_Type() {
            return User_Type;
        }

        public String getLicense_id() {
            return license_id;
        }

        public String getLicense_FileCode() {
            return License_FileCode;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_addr() {
            return company_addr;
        }

        /**
         * Builds a single line of the form RowSetEntity{NAME='value', ...} covering all 24 fields,
         * listing ALLOW_CHANGE_PWD first and then the rest in declaration order. A null field
         * appears as 'null' inside the quotes, so an unset value and a stored text null print the
         * same. For example, a row with only USER_ID set to 7 prints ALLOW_CHANGE_PWD='null',
         * USER_ID='7', and so on.
         */
        @Override
        public String toString() {
            return "RowSetEntity{" +
                    "ALLOW_CHANGE_PWD='" + ALLOW_CHANGE_PWD + '\'' +
                    ", USER_ID='" + USER_ID + '\'' +
                    ", Company_ID='" + Company_ID + '\'' +
                    ", USER_NAME_Cn='" + USER_NAME_Cn + '\'' +
                    ", USER_NAME_En='" + USER_NAME_En + '\'' +
                    ", USER_STATUS='" + USER_STATUS + '\'' +
                    ", E_MAIL='" + E_MAIL + '\'' +
                    ", FAX='" + FAX + '\'' +
                    ", SEX='" + SEX + '\'' +
                    ", USER_MOBILE='" + USER_MOBILE + '\'' +
                    ", BIRTHDAY='" + BIRTHDAY + '\'' +
                    ", USER_TITLE='" + USER_TITLE + '\'' +
                    ", LOGIN_Account='" + LOGIN_Account + '\'' +
                    ", LOGIN_PWD='" + LOGIN_PWD + '\'' +
                    ", Default_Lang='" + Default_Lang + '\'' +
                    ", Created_Date='" + Created_Date + '\'' +
                    ", Last_Modify='" + Last_Modify + '\'' +
                    ", COMP_TEL='" + COMP_TEL + '\'' +
                    ", Last_ChgPwdDate='" + Last_ChgPwdDate + '\'' +
                    ", User_Type='" + User_Type + '\'' +
                    ", license_id='" + license_id + '\'' +
                    ", License_FileCode='" + License_FileCode + '\'' +
                    ", company_name='" + company_name + '\'' +
                    ", company_addr='" + company_addr + '\'' +
                    '}';
        }
    }
}

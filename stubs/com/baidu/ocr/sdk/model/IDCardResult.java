// Stand-in for the Baidu OCR SDK's ID-card result (never produced here, see OCR).
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private String name;
    private String gender;
    private String ethnic;
    private String idNumber;
    private String address;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getEthnic() {
        return ethnic;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getAddress() {
        return address;
    }
}

// Stand-in for the Baidu OCR SDK's bank-card result (never produced here, see OCR).
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    public enum BankCardType {
        Unknown, Debit, Credit
    }

    private BankCardType bankCardType;
    private String bankCardNumber;
    private String bankName;

    public BankCardType getBankCardType() {
        return bankCardType;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}

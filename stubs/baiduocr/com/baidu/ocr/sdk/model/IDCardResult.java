// Stand-in for Baidu OCR's IDCardResult (com.baidu.ocr.sdk.model), not served by any registry: the fields read from an ID card (the stand-in never produces one).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;
    private Word address;
    private Word birthday;
    private Word name;
    private Word gender;
    private Word expiryDate;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getAddress() {
        return address;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}

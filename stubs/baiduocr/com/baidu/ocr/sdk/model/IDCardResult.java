// Stand-in for Baidu OCR's IDCardResult (com.baidu.ocr.sdk.model), not served by any registry: the fields read from an ID card (the stand-in's recognizer gives those typed into its camera).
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

    public void setIdNumber(Word idNumber) {
        this.idNumber = idNumber;
    }

    public Word getAddress() {
        return address;
    }

    public void setAddress(Word address) {
        this.address = address;
    }

    public Word getBirthday() {
        return birthday;
    }

    public void setBirthday(Word birthday) {
        this.birthday = birthday;
    }

    public Word getName() {
        return name;
    }

    public void setName(Word name) {
        this.name = name;
    }

    public Word getGender() {
        return gender;
    }

    public void setGender(Word gender) {
        this.gender = gender;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Word expiryDate) {
        this.expiryDate = expiryDate;
    }
}

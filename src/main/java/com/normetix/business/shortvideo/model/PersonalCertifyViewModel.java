/*
 * Personal certify data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.shortvideo.model;

import com.normetix.business.shortvideo.model.response.CertifyPhoneItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Read inside CertifyViewModel.personal and posted whole as the body of both the add and the
 * modify call.
 */
public class PersonalCertifyViewModel implements Serializable {
    public String address;
    public String avatarUrl;
    public String birthDate;
    /**
     * Starts as "" rather than null, so code reading a model built locally or parsed without this
     * key gets a non-null string.
     */
    public String certifyStatus = "";
    public String idCardBackMediaId;
    public String idCardBackUrl;
    public String idCardFrontMediaId;
    public String idCardFrontUrl;
    public String idCardHandleMediaId;
    public String idCardHandleUrl;
    public String identityNumber;
    /**
     * Stays 0 when the JSON omits it.
     */
    public int leftModifyTimes;
    public String nickName;
    public String phoneNumber;
    /**
     * Starts as an empty list, so a new form can add photos before the server has filled it.
     */
    public List<CertifyPhoneItemModel> photoIds = new ArrayList<>();
    public String rejectReason;
    public String summary;
    public String userGender;
    public int userId;
    public String userName;
}

/*
 * Organization certify data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.shortvideo.model;

import com.normetix.business.shortvideo.model.response.CertifyPhoneItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * Travels both ways: read inside CertifyViewModel.organization and posted whole as the body of
 * addOrganizatonCertifyInfo.
 */
public class OrganizationCertifyViewModel implements Serializable {
    public String bankNumber;
    public String bankPermissionImageId;
    public String bankPermissionUrl;
    public String bussinessLicenseHandleImageId;
    public String bussinessLicenseHandleUrl;
    public String bussinessLicenseImageId;
    public String bussinessLicenseUrl;
    /**
     * Unlike the personal model, it has no default, so it stays null when the JSON leaves it out.
     */
    public String certifyStatus;
    public String name;
    public List<CertifyPhoneItemModel> photoIds;
    public String rejectReason;
    public String socialCode;
    /**
     * Stays 0 when the JSON omits it, since it is a primitive int.
     */
    public int userId;
}

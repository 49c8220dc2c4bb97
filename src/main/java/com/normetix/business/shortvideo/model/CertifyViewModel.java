/*
 * Certify data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.shortvideo.model;

import java.io.Serializable;

public class CertifyViewModel implements Serializable {
    public OrganizationCertifyViewModel organization;
    public PersonalCertifyViewModel personal;
}

/*
 * Certify phone item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.shortvideo.model.response;

import java.io.Serializable;

public class CertifyPhoneItemModel implements Serializable {
    private int sequence;
    private String fileCode;
    private String fileId;
    private String fileUrl;

    public CertifyPhoneItemModel() {
    }

    public int getSequence() {
        return sequence;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}

/*
 * Xfyun result data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class XfyunResultModel implements Serializable {
    private List<XfyunResultModel.ResultWSItem> ws;

    public List<XfyunResultModel.ResultWSItem> getWs() {
        return ws;
    }

    public static class ResultWSItem implements Serializable {
        private List<XfyunResultModel.ResultCWItem> cw;

        public List<XfyunResultModel.ResultCWItem> getCw() {
            return cw;
        }
    }

    /**
     * One candidate word of a recognised segment.
     */
    public static class ResultCWItem implements Serializable {
        private String w;

        public String getW() {
            return w;
        }
    }
}

/*
 * Job info resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import java.io.Serializable;

public class JobInfoRespModel implements Serializable {
    public static class JobInfoViewModel implements Serializable {
    }
}

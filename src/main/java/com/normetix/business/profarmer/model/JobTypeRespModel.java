/*
 * Job type resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import java.io.Serializable;

public class JobTypeRespModel implements Serializable {
    public static class JobTypeViewModel implements Serializable {
    }
}

/*
 * Verify data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class VerifyViewModel implements Serializable {
}

/*
 * New class detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;

public class NewClassDetailViewModel implements Serializable {
}

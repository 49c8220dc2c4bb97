/*
 * Short video demo data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.shortvideo.model;

import java.io.Serializable;

public class ShortVideoDemoViewModel implements Serializable {
    public String image;
    public String videoImage;
    public String videoUrl;
}

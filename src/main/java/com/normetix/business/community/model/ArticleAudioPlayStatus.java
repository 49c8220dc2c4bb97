/*
 * State change of the article audio player, posted on RxBus: status code and position or duration.
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class ArticleAudioPlayStatus implements Serializable {
    public static final int STATUS_PREPARED = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_SEEK_TO = 3;
    public static final int STATUS_AUTO_COMPLETE = 4;

    public int status;
    // position or duration in milliseconds, as text
    public String data;

    public ArticleAudioPlayStatus(int status, String data) {
        this.status = status;
        this.data = data;
    }
}

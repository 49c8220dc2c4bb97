/*
 * A learner's evaluation of a whole training class: score (1-5) and comment, with the SMS code when
 * the class asks for one. Sent as JSON under these names and listed back by the server.
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;

public class TrainClassEvaluateItemViewModel implements Serializable {
    public int classId;
    public int userId;
    public String userName;
    public int score;
    public String content;
    public String authCode;
    public long createTime;
}

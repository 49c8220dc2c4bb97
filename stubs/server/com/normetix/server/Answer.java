// Stand-in for the app's backend: one answer of the stand-in server, sent as the envelope
// {"code", "message", "content"}; code 0 is success, a refusal has its own code and a message.
package com.normetix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Answer {
    final int code;
    final String message;
    final JsonElement content;
    private String contentField = "content";

    private Answer(int code, String message, JsonElement content) {
        this.code = code;
        this.message = message;
        this.content = content;
    }

    /** Success; content is any value Gson can write (JsonElement, list, map, number, ...). */
    public static Answer ok(Object content) {
        return ok(content, "");
    }

    public static Answer ok(Object content, String message) {
        return new Answer(0, message, StandInServer.GSON.toJsonTree(content));
    }

    public static Answer refuse(int code, String message) {
        return new Answer(code, message, null);
    }

    /** The same answer with its content under another name (methods outside "bison." answer "data"). */
    public Answer under(String field) {
        contentField = field;
        return this;
    }

    JsonObject envelope() {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add(contentField, content);
        return envelope;
    }
}

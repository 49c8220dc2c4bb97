/*
 * A serializable key and value pair, set by its constructor, with public writable fields.
 */
package com.normetix.base.model;

import java.io.Serializable;

public class SimpleKeyValueModel implements Serializable {
    public String key;
    public String value;

    public SimpleKeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

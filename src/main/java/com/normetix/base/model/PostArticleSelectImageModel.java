package com.normetix.base.model;

import java.io.Serializable;

/**
 * A picked image of a post; an empty imagePath is the "add more" slot.
 */
public class PostArticleSelectImageModel implements Serializable {
    public String imagePath;
    public int index;
}

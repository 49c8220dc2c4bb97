package com.normetix.base.model;

/**
 * A picked image of a post; an empty imagePath is the "add more" slot.
 */
public class PostArticleSelectImageModel {
    public String imagePath;
    public int index;
}

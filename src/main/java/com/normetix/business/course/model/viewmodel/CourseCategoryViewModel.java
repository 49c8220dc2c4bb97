/*
 * Course category data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category node: childCategoryModels nests its sub-categories and fatherCategoryId names its
 * parent's id. The two static methods copy lists of these to and from the stored selection.
 */
public class CourseCategoryViewModel implements Serializable {
    public String categoryId;
    public String categoryName;
    /**
     * The list starts empty, so a category built by either constructor has a non-null child list.
     * The copies made below keep that list empty.
     */
    public List<CourseCategoryViewModel> childCategoryModels = new ArrayList<>();
    public String fatherCategoryId;
    /**
     * Marks a chosen category. transform2ViewModel sets it on every restored entry, while copies
     * made by transform2DbModel keep the default false.
     */
    public boolean isSelect;
    public int itemType;

    public CourseCategoryViewModel() {
    }

    public CourseCategoryViewModel(String categoryId, String categoryName, int itemType, String fatherCategoryId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.itemType = itemType;
        this.fatherCategoryId = fatherCategoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<CourseCategoryViewModel> getChildCategoryModels() {
        return childCategoryModels;
    }

    /** Copies the selection for local storage (id, name, father id; no children). */
    public static List<CourseCategoryViewModel> transform2DbModel(List<CourseCategoryViewModel> viewModels) {
        List<CourseCategoryViewModel> result = new ArrayList<>();
        // A null input gives an empty list rather than null, so callers can loop over the result
        // directly.
        if (viewModels == null) {
            return result;
        }
        for (CourseCategoryViewModel viewModel : viewModels) {
            result.add(new CourseCategoryViewModel(viewModel.categoryId, viewModel.categoryName, viewModel.itemType, viewModel.fatherCategoryId));
        }
        return result;
    }

    /** Turns the stored selection back into view models. */
    public static List<CourseCategoryViewModel> transform2ViewModel(List storedModels) {
        // The parameter is a raw List. Entries that are not CourseCategoryViewModel are skipped
        // without an error, so three stored entries of which one is a String give two view models.
        List<CourseCategoryViewModel> result = new ArrayList<>();
        if (storedModels == null) {
            return result;
        }
        for (Object stored : storedModels) {
            if (stored instanceof CourseCategoryViewModel) {
                CourseCategoryViewModel model = (CourseCategoryViewModel) stored;
                CourseCategoryViewModel copy = new CourseCategoryViewModel(model.categoryId, model.categoryName, model.itemType, model.fatherCategoryId);
                // Everything that comes back from storage was selected when it was stored, so each
                // copy is marked selected.
                copy.isSelect = true;
                result.add(copy);
            }
        }
        return result;
    }
}

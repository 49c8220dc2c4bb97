/*
 * Maps layouts to their binding classes by name at run time instead of through a generated table.
 * getDataBinder turns a layout's resource entry name into a class name and builds that class
 * reflectively. getLayoutId turns a root tag back into a layout id, and convertBrIdToString
 * searches BR's constants for an id. getLayoutId reads resources through NormetixApp's component,
 * so the application must already be set up when it runs.
 */
package com.normetix.business;

import android.content.res.Resources;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normetix.base.application.NormetixApp;

import java.lang.reflect.Field;

/**
 * The app's data binding mapper: layout x_y (tagged "layout/x_y_0" at its root) is bound by
 * com.normetix.business.databinding.XYBindingImpl, or XYBinding where that class is itself
 * concrete, through its (DataBindingComponent, View) constructor.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String PACKAGE = "com.normetix.business.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder type = new StringBuilder(PACKAGE);
        // Each underscore-separated word gets a capital first letter; for example "item_article"
        // becomes "ItemArticle", so the classes tried are ItemArticleBindingImpl and then
        // ItemArticleBinding. Every word must be non-empty, because charAt(0) on an empty word
        // throws.
        for (String word : name.split("_")) {
            type.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        type.append("Binding");
        try {
            Class<?> binding;
            try {
                // The Impl class is tried first because, where it exists, the plain XYBinding is
                // its abstract base and cannot be instantiated.
                binding = Class.forName(type + "Impl");
            } catch (ClassNotFoundException e) {
                binding = Class.forName(type.toString());
            }
            return (ViewDataBinding) binding.getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            // This covers both a missing class and a class without a usable (DataBindingComponent,
            // View) constructor.
            throw new IllegalStateException("no binding for layout " + name, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For several root views this mapper returns no binding at all.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        Resources resources = NormetixApp.getAppComponent().getApplication().getResources();
        // Example: the tag "layout/item_article_0" yields the text between index 7 and the last
        // '_', which is "item_article". getIdentifier returns 0 when no layout has that name. Tags
        // without the "layout/" prefix also give 0.
        return resources.getIdentifier(tag.substring("layout/".length(), tag.lastIndexOf('_')), "layout", "com.normetix.business");
    }

    @Override
    public String convertBrIdToString(int id) {
        // This is a linear scan of BR's public constants; for example, id 2 returns "myItem", and
        // an id that matches none returns null.
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}

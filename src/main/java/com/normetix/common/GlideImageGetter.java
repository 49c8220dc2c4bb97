/*
 * Html.fromHtml calls getDrawable for each picture and keeps the returned UrlDrawable in the text.
 * Glide later fills that same object, and setting the TextView's text again makes the view lay it
 * out anew at its loaded size. UrlDrawable draws whatever drawable it currently wraps, and gives
 * itself and that drawable the same bounds.
 */
package com.normetix.common;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the pictures of HTML text (Html.fromHtml) through Glide into the TextView that shows it;
 * with fitWidth each picture is scaled to the view's width. placeholder (may be null) stands in
 * while a picture loads.
 */
public class GlideImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final boolean fitWidth;
    private final Drawable placeholder;

    public GlideImageGetter(TextView textView, boolean fitWidth, Drawable placeholder) {
        this.textView = textView;
        this.fitWidth = fitWidth;
        this.placeholder = placeholder;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        if (placeholder != null) {
            urlDrawable.setDrawable(placeholder);
        }
        Glide.with(textView).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Replaces the placeholder inside the object the text already holds; no new span
                // is needed.
                urlDrawable.setDrawable(resource);
                // Setting the same text again makes the view measure and draw the spans anew with
                // the loaded bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
            }
        });
        return urlDrawable;
    }

    private class UrlDrawable extends android.graphics.drawable.BitmapDrawable {
        private Drawable drawable;

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            // Scaled keeping the aspect ratio: a 400x300 picture with 800 px of room becomes
            // 800x600. Before layout (no width yet), or with no intrinsic width, the picture keeps
            // its own size.
            if (fitWidth && available > 0 && width > 0) {
                height = height * available / width;
                width = available;
            }
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            // With no placeholder, nothing is drawn until the picture arrives.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}

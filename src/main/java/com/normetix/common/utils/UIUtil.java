package com.normetix.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.normetix.common.R;

/**
 * Sizes, the soft keyboard, dialog behaviour, the status bar and the action bar's back arrow.
 */
public class UIUtil {
    public static int dip2pixel(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Neither back nor an outside touch closes the dialog.
     */
    public static void setNoCancel(ProgressDialog dialog) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    public static void hideSoftInputFromWindow(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, 0);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getDisplayWidth(Context context) {
        return displayMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return displayMetrics(context).heightPixels;
    }

    private static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The height of the action bar (the app's navigation bar at the top of a screen).
     */
    public static int getNavigationBarHeight(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return array.getDimensionPixelSize(0, 0);
        } finally {
            array.recycle();
        }
    }

    /**
     * The colour with its alpha set to factor (0 transparent … 1 opaque).
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(255 * Math.max(0f, Math.min(1f, factor)));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The back arrow in the text colour, for a light action bar.
     */
    public static Drawable actionBarBackArrow(Context context) {
        return ngActionBarBackArrow(context, false);
    }

    /**
     * The back arrow, white (over a picture or a dark bar) or in the text colour.
     */
    public static Drawable ngActionBarBackArrow(Context context, boolean white) {
        return tintedBackArrow(context, white ? Color.WHITE : ContextCompat.getColor(context, R.color.normetix_text_color_content));
    }

    /**
     * The back arrow in the colour resource firstColor when useFirst is set, else in secondColor.
     */
    public static Drawable customActionBarArrow(Context context, boolean useFirst, int firstColor, int secondColor) {
        return tintedBackArrow(context, ContextCompat.getColor(context, useFirst ? firstColor : secondColor));
    }

    private static Drawable tintedBackArrow(Context context, int color) {
        Drawable arrow = AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material);
        Drawable tinted = DrawableCompat.wrap(arrow.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /**
     * Colours the status bar, with dark icons (light bar) unless that is turned off.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, true);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean lightBar) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setUnderLineForTextView(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * Sets the hint at its own text size (sp), independent of the size of the typed text.
     */
    public static void setEditTextHintSize(EditText editText, String hint, int sizeSp) {
        SpannableString text = new SpannableString(hint);
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(text);
    }
}

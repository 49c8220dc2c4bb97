/*
 * The Builder collects the settings, and show() does all the work. It inflates the caller's layout
 * and finds the EditText by id. It applies the length limit, the hint and the default text. It
 * then builds an AlertDialog with only the buttons that have text, shows it, and wraps it so
 * callers can reach its buttons.
 */
package com.normetix.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a title, a text field (from the caller's layout) and two buttons, which hand the
 * typed text to their listeners.
 */
public class InputDialog {
    private final AlertDialog dialog;

    private InputDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public Button getButton(int which) {
        return dialog.getButton(which);
    }

    public interface OnInputListener {
        void onClick(CharSequence inputText);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private int editTextId;
        private String title;
        private String defaultText;
        private String hint;
        /**
         * This is a character count for InputFilter.LengthFilter. Zero or less means no limit.
         */
        private int maxWords;
        private String positiveText;
        private OnInputListener positiveListener;
        private String negativeText;
        private OnInputListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The content layout and the id of its text field.
         */
        public Builder setView(int layoutId, int editTextId) {
            this.layoutId = layoutId;
            this.editTextId = editTextId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setInputDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public Builder setInputHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputMaxWords(int maxWords) {
            this.maxWords = maxWords;
            return this;
        }

        public Builder setPositiveButton(String text, OnInputListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnInputListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public InputDialog show() {
            // With a null root, the layout's own root layout params are ignored, and AlertDialog
            // sizes the view.
            View content = LayoutInflater.from(context).inflate(layoutId, null);
            // editTextId must name an EditText inside layoutId. Otherwise input is null and the
            // next calls throw.
            EditText input = content.findViewById(editTextId);
            if (maxWords > 0) {
                // The filter is set before the default text, so a default longer than maxWords is
                // cut: 30 characters with a limit of 20 keep the first 20.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWords)});
            }
            input.setHint(hint);
            if (defaultText != null) {
                input.setText(defaultText);
                // This puts the cursor after the default text, so typing appends to it.
                input.setSelection(input.getText().length());
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(content);
            // A button without text is left out even if it has a listener.
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, listener(positiveListener, input));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, listener(negativeListener, input));
            }
            // AlertDialog.Builder.show() creates and shows the dialog, so getButton works right
            // away.
            AlertDialog dialog = builder.show();
            return new InputDialog(dialog);
        }

        /**
         * Both buttons share this adapter. The dialog's usual dismiss-on-click still happens after
         * the listener runs.
         */
        private static DialogInterface.OnClickListener listener(OnInputListener listener, EditText input) {
            return (d, which) -> {
                if (listener != null) {
                    // This passes the field's live Editable, not a copy. A listener that keeps the
                    // text should call toString.
                    listener.onClick(input.getText());
                }
            };
        }
    }
}

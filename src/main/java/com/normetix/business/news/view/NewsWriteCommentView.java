/*
 * The comment box of the news bars: an editor and a publish button. Tapping the editor tells the
 * host (which may widen the box), losing focus tells it too; publish hands the text to the host,
 * which clears the box through setPublishCommontSuccessStatus once the comment is posted.
 */
package com.normetix.business.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.normetix.business.R;
import com.normetix.common.utils.UIUtil;

public class NewsWriteCommentView extends LinearLayout {
    private final EditText editor;
    private OnLostFocusListener lostFocusListener;
    private OnClickPublishListener publishListener;

    public interface OnLostFocusListener {
        void onLostFocus();
    }

    public interface OnClickPublishListener {
        void onClick(String comment);
    }

    public NewsWriteCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_news_write_comment, this, true);
        editor = findViewById(R.id.edt_comment);
        editor.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && lostFocusListener != null) {
                lostFocusListener.onLostFocus();
            }
        });
        findViewById(R.id.txt_publish).setOnClickListener(v -> {
            if (publishListener != null) {
                publishListener.onClick(editor.getText().toString());
            }
        });
    }

    public void setOnClickCommentContentListener(OnClickListener listener) {
        editor.setOnClickListener(listener);
    }

    public void setOnLostFocusListener(OnLostFocusListener listener) {
        this.lostFocusListener = listener;
    }

    public void setOnClickPublishListener(OnClickPublishListener listener) {
        this.publishListener = listener;
    }

    public void editorLostFocus() {
        UIUtil.hideSoftInputFromWindow(editor);
        editor.clearFocus();
    }

    public void setPublishCommontSuccessStatus() {
        editor.setText("");
        editorLostFocus();
    }
}

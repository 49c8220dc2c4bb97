/*
 * A search field view with two modes chosen by the editable flag. In read-only mode a label
 * TextView shows the hint or text and the EditText is gone; in editable mode the EditText is shown
 * and takes the hint and text. Styled attributes set the starting hint, mode and background during
 * init. Each edit in the EditText refreshes the clear icon and is forwarded to the text-input
 * listener. The keyboard search action, setDefaultSearchText and clearing a focused field all
 * report the EditText's current text to the search listener.
 */
package com.normetix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetix.base.model.AppTypeModel;
import com.normetix.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NormetixSearchBar extends FrameLayout {

    private EditText edtSearchInput;
    private ImageView imgClear;
    private OnSearchListener searchListener;
    private OnTextInputListener textInputListener;
    private TextView txtHintStringView;
    /**
     * Decides which of the two views the hint and text setters and getters act on; switching it
     * later does not move a hint or text already set on the other view.
     */
    private Boolean editable = false;

    public NormetixSearchBar(Context context) {
        super(context);
        init(null, 0);
    }

    public NormetixSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public NormetixSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private Boolean isMainViewStyle = false;

    private void init(AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_normetix_search_bar, this);
        txtHintStringView = (TextView) findViewById(R.id.txt_search_bar_label);
        edtSearchInput = (EditText) findViewById(R.id.edt_search_bar_input);
        imgClear = (ImageView) findViewById(R.id.img_clear_text);

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.NormetixSearchBar, defStyleAttr, 0);

        editable = a.getBoolean(R.styleable.NormetixSearchBar_editable, false);
        setHintText(a.getString(R.styleable.NormetixSearchBar_hintText));
        setEditableStausView();
        // The background also depends on the app type, not only on this attribute; see
        // setMainViewStyle.
        setMainViewStyle(a.getBoolean(R.styleable.NormetixSearchBar_mainViewStyle, false));

        imgClear.setOnClickListener(view -> {
            edtSearchInput.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // INVISIBLE rather than GONE, so the icon keeps its space and the row does not shift when
        // it appears.
        imgClear.setVisibility(View.INVISIBLE);

        configSearchEditorAction();

        // Recycled only after every attribute has been read from it.
        a.recycle();
    }

    public EditText getEdtSearchInput() {
        return edtSearchInput;
    }

    public String getHintText() {
        if (editable) {
            // Expects a hint on the active view: getHint returns null when none was set, and
            // toString would then throw.
            return edtSearchInput.getHint().toString();
        }
        return txtHintStringView.getHint().toString();
    }

    public void setHintText(String hintText) {
        if (editable) {
            edtSearchInput.setHint(hintText);
        } else {
            txtHintStringView.setHint(hintText);
        }
    }

    public void setEdtText(String text) {
        if (editable) {
            edtSearchInput.setText(text);
        } else {
            txtHintStringView.setText(text);
        }
    }

    public TextView getSearchTextView() {
        if (editable) {
            return edtSearchInput;
        }
        return txtHintStringView;
    }

    public String getSearchText() {
        // This always reads the EditText, even in read-only mode where setEdtText writes to the
        // label instead.
        if (this.edtSearchInput != null) {
            return edtSearchInput.getText().toString();
        }
        return "";

    }

    private void configSearchEditorAction() {
        if (this.edtSearchInput == null) return;
        this.edtSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including the programmatic setText calls from the clear
                // icon and from setDefaultSearchText.
                refreshClearTextState();
                if (textInputListener != null) {
                    textInputListener.onTextInput(editable.toString());
                }
            }
        });
        this.edtSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //按下键盘的搜索按钮，执行搜索
                searchText();
            }
            // Returning false lets the keyboard carry on with its default handling after the
            // search is reported.
            return false;
        });
    }

    private void refreshClearTextState() {
        // While focused, non-empty text shows the clear icon. Empty text hides it and fires a
        // search with an empty string; for example, tapping clear on a focused field reports
        // onSearch(""). Without focus the icon is always hidden.
        if (edtSearchInput.hasFocus()) {
            if (edtSearchInput.getText().length() > 0) {
                imgClear.setVisibility(View.VISIBLE);
                return;
            }
            searchText();
        }
        imgClear.setVisibility(View.INVISIBLE);
    }

    public void setDefaultSearchText(String defaultSearchText, Boolean searchDircrtly) {
        // setText runs the text watcher first, which already reports a search if the field is
        // focused and the new text is empty.
        edtSearchInput.setText(defaultSearchText);
        // With searchDircrtly true the listener gets defaultSearchText at once. Otherwise an empty
        // default only moves focus to the field for typing.
        if (searchDircrtly) {
            searchText();
        } else if (TextUtils.isEmpty(defaultSearchText)) {
            edtSearchInput.requestFocus();
        }
    }

    private void searchText() {
        if (searchListener != null) {
            searchListener.onSearch(edtSearchInput.getText().toString());
        }
    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }


    public void setMainViewStyle(Boolean mainViewStyle) {
        isMainViewStyle = mainViewStyle;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llayout_search_bar_container);
        // The app type takes precedence over the flag: while AppTypeModel.isNgOnlineType() is true
        // the NG gray background is used whatever mainViewStyle says.
        if (AppTypeModel.isNgOnlineType()) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.normetix_ng_bg_search_bar_gray));
        } else if (isMainViewStyle) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.normetix_bg_search_bar_white));
        } else {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.normetix_bg_search_bar_gray));
        }
    }

    public void setSearchBarBackground(Drawable drawable) {
        // Replaces the background chosen by setMainViewStyle until that method is called again.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llayout_search_bar_container);
        linearLayout.setBackground(drawable);
    }


    public void setEditable(Boolean editable) {
        this.editable = editable;
        // Only visibility changes, so call setHintText or setEdtText afterwards to give the newly
        // visible view its content.
        setEditableStausView();
    }

    private void setEditableStausView() {
        if (this.editable) {
            txtHintStringView.setVisibility(GONE);
            edtSearchInput.setVisibility(VISIBLE);
        } else {
            txtHintStringView.setVisibility(VISIBLE);
            edtSearchInput.setVisibility(GONE);
        }
    }

    public void setOnTextInputListener(OnTextInputListener onTextInputListener) {
        this.textInputListener = onTextInputListener;
    }

    public interface OnTextInputListener {
        void onTextInput(String inputString);
    }

    public interface OnSearchListener {
        void onSearch(String searchText);
    }

}

/*
 * Keeps a vertical column of text and picture blocks in one inner LinearLayout. Text blocks are
 * borderless EditTexts, and picture blocks are ImageViews whose tag holds the picture's address.
 * lastFocused follows the text block being edited, and every insert goes through editing() to
 * resolve it. getEditData walks the blocks in order, passing text through toHtml and writing
 * pictures as img tags. showEditData splits HTML at its img tags with IMG and rebuilds the blocks,
 * leaving a text block first and last.
 */
package com.normetix.common.view.xrichtext;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The editor of long posts: blocks of text and pictures one under the other. Text is typed into
 * the text blocks; links (mentions, topics) are inserted as linked text; pictures are inserted as
 * blocks after the text being edited. getEditData gives the content as HTML (a for links, img for
 * pictures, br for line breaks); showEditData puts such HTML back into the editor.
 */
public class RichTextEditor extends ScrollView {
    /**
     * Case-insensitive match of an img tag with a double-quoted src, with the address as group 1:
     * in an IMG tag with class x and src a.jpg it captures a.jpg; a single-quoted or unquoted src
     * is not matched.
     */
    private static final Pattern IMG = Pattern.compile("(?i)<img[^>]*src=\"([^\"]*)\"[^>]*>");
    private final LinearLayout container;
    private EditText lastFocused;
    private CharSequence hint;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // container must exist before this call, because newEditText reads its child count to
        // decide on the hint; the editor starts with one empty text block.
        lastFocused = newEditText("");
        container.addView(lastFocused);
    }

    public void setHint(int stringRes) {
        hint = getContext().getString(stringRes);
        View first = container.getChildAt(0);
        if (first instanceof EditText) {
            ((EditText) first).setHint(hint);
        }
    }

    /**
     * The index just after the last block (where addEditTextAtIndex appends).
     */
    public int getLastIndex() {
        return container.getChildCount();
    }

    public void addEditTextAtIndex(int index, String text) {
        EditText editText = newEditText(text);
        container.addView(editText, Math.min(index, container.getChildCount()));
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        lastFocused = editText;
    }

    /**
     * Inserts text at the cursor of the text block being edited.
     */
    public void insertText(String text) {
        EditText editText = editing();
        // getSelectionStart gives -1 when the block has no cursor, so the text then goes to the
        // start.
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, text);
    }

    /**
     * Inserts text that links to url (followed by a space) at the cursor.
     */
    public void insertLinkText(String url, String text) {
        EditText editText = editing();
        SpannableString link = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after the link outside the
        // URLSpan.
        link.setSpan(new URLSpan(url), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, link);
        // The space goes right after the linked text: for @Ann inserted at 3, the link covers 3 to
        // 7 and the space lands at 7.
        editText.getText().insert(start + text.length(), " ");
    }

    /**
     * Inserts a picture block after the text block being edited.
     */
    public void insertUrlImage(String url) {
        // The picture goes after the whole text block rather than at the cursor, so the text block
        // is never split.
        int index = container.indexOfChild(editing()) + 1;
        container.addView(newImage(url), index);
    }

    public void setCursorAtTheEnd() {
        EditText last = null;
        for (int i = container.getChildCount() - 1; i >= 0 && last == null; i--) {
            if (container.getChildAt(i) instanceof EditText) {
                last = (EditText) container.getChildAt(i);
            }
        }
        if (last != null) {
            last.requestFocus();
            last.setSelection(last.getText().length());
            lastFocused = last;
        }
    }

    public void setCursorAtTheStart() {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof EditText) {
                EditText first = (EditText) container.getChildAt(i);
                first.requestFocus();
                first.setSelection(0);
                lastFocused = first;
                return;
            }
        }
    }

    /**
     * The content as HTML; empty when nothing but blank text is there.
     */
    public String getEditData() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                Editable text = ((EditText) child).getText();
                if (TextUtils.getTrimmedLength(text) > 0) {
                    html.append(toHtml(text));
                }
            } else if (child.getTag() instanceof String) {
                html.append("<img src=\"").append(child.getTag()).append("\"/>");
            }
        }
        return html.toString();
    }

    /**
     * Replaces the content by the given HTML (text with links, pictures as img), then runs done.
     */
    public void showEditData(String html, Runnable done) {
        container.removeAllViews();
        Matcher matcher = IMG.matcher(html == null ? "" : html);
        int from = 0;
        while (matcher.find()) {
            // Text before each match becomes a block, then the picture. For one img tag with src a
            // followed by hi, this makes an empty first text block, a picture block with address
            // a, then a text block holding hi.
            addTextBlock(html.substring(from, matcher.start()));
            container.addView(newImage(matcher.group(1)));
            from = matcher.end();
        }
        addTextBlock(html == null ? "" : html.substring(from));
        // When the HTML ends with a picture, the trailing empty text made no block, so an empty
        // text block is added under the last picture.
        if (!(container.getChildAt(container.getChildCount() - 1) instanceof EditText)) {
            container.addView(newEditText(""));
        }
        if (done != null) {
            // done is queued on the view's message queue, so it runs after this method returns
            // rather than inside it.
            post(done);
        }
    }

    private void addTextBlock(String html) {
        // Empty text between two pictures or after the last one makes no block; only the very
        // first block is created even when it is empty.
        if (html.isEmpty() && container.getChildCount() > 0) {
            return;
        }
        EditText editText = newEditText("");
        // Html.fromHtml turns br back into line breaks, and trailing line breaks are then cut so
        // that the block does not end in empty lines.
        editText.setText(trimTrailingNewlines(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)));
        container.addView(editText);
        lastFocused = editText;
    }

    private static CharSequence trimTrailingNewlines(Spanned text) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        return text.subSequence(0, end);
    }

    private EditText editing() {
        // Prefers the block focused now, then the remembered one while it is still a child, then
        // the last text block, and finally a newly appended empty block, so the result is never
        // null.
        View focused = container.getFocusedChild();
        if (focused instanceof EditText) {
            lastFocused = (EditText) focused;
        }
        if (lastFocused == null || lastFocused.getParent() != container) {
            setCursorAtTheEnd();
        }
        if (lastFocused == null) {
            addEditTextAtIndex(getLastIndex(), "");
        }
        return lastFocused;
    }

    private EditText newEditText(String text) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        editText.setTextSize(16);
        editText.setText(text);
        if (container.getChildCount() == 0 && hint != null) {
            editText.setHint(hint);
        }
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocused = (EditText) v;
            }
        });
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    private ImageView newImage(String url) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setTag(url);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = UIUtil.dip2pixel(getContext(), 8);
        image.setLayoutParams(params);
        // Keeps the picture block at least 120 (converted by UIUtil.dip2pixel) tall, so it takes
        // space even when it has no image.
        image.setMinimumHeight(UIUtil.dip2pixel(getContext(), 120));
        ImageUtil.showLargeImage(getContext(), image, url);
        return image;
    }

    /**
     * Text as HTML: special characters escaped, links as a elements, line breaks as br.
     */
    private static String toHtml(Spannable text) {
        StringBuilder html = new StringBuilder();
        int position = 0;
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        java.util.Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (URLSpan link : links) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // A link that starts inside text already written is skipped, so overlapping spans do
            // not repeat text.
            if (start < position) {
                continue;
            }
            html.append(escape(text.subSequence(position, start)));
            html.append("<a href=\"").append(TextUtils.htmlEncode(link.getURL())).append("\">").append(escape(text.subSequence(start, end))).append("</a>");
            position = end;
        }
        html.append(escape(text.subSequence(position, text.length())));
        return html.toString();
    }

    private static String escape(CharSequence text) {
        // htmlEncode escapes the markup characters first, and then each newline becomes br, which
        // Html.fromHtml in showEditData reads back as a newline.
        return TextUtils.htmlEncode(text.toString()).replace("\n", "<br>");
    }

    /**
     * Hears the editor's requests to pick a user to mention or a crop to link.
     */
    public interface AddCustomTextListener {
        void OnTagUser();

        void OnAddCrop();
    }
}

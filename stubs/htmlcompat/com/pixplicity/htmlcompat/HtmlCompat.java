// Stand-in for HtmlCompat (com.pixplicity.htmlcompat), not served by any registry: HTML to styled text through the platform's parser.
package com.pixplicity.htmlcompat;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

public class HtmlCompat {

    /**
     * flags are Html.FROM_HTML_* flags (0 is FROM_HTML_MODE_LEGACY); a null source gives empty text.
     */
    public static Spanned fromHtml(Context context, String source, int flags) {
        return Html.fromHtml(source == null ? "" : source, flags);
    }
}

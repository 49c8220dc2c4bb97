// Stand-in for the real-time classroom video (a vendor's RTC service, not named by the app): the view
// that would show a room's live picture once joined with a token; here it names the room it joined.
package com.normetix.rtc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RtcVideoView extends TextView {
    public RtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /** Joins the room that the token opens and shows it. */
    public void join(String token) {
        setText("实时画面 · " + token);
    }

    /** Leaves the room. */
    public void leave() {
        setText("");
    }

}

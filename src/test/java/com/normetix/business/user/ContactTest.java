/*
 * Covers the two contact screens. The hotline list screen receives its entries as an intent extra,
 * shows each entry's title and number, and places a call after the confirm dialog. The contact-us
 * screen loads the account id from the server, joins the hotlines into one text with a clickable
 * span per number, and a tapped span opens the same confirm dialog. The dialog and
 * started-activity checks go through Robolectric shadows.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.user.view.ContactListActivity;
import com.normetix.business.user.view.ContactUsActivity;
import com.normetix.common.adapter.item.CommonGridItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

/**
 * Contact us: the official WeChat account (QR code and id from the server) with the hotlines,
 * and the list of hotlines, one of which is called after the user confirms; a tapped hotline of the
 * page asks to call that number.
 */
public class ContactTest extends UserTestCase {

    @Test
    public void aHotlineIsCalledAfterConfirming() {
        ArrayList<CommonGridItem> hotlines = new ArrayList<>();
        hotlines.add(new CommonGridItem.Builder().setTitle("技术服务热线").setSubTitle("010-55550100").build());
        hotlines.add(new CommonGridItem.Builder().setTitle("培训咨询热线").setSubTitle("010-55550101").build());
        // The hotlines travel as a serializable ArrayList under "extra_intent". Each item renders
        // its title and subtitle as separate texts, so two items give four strings in order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class).putExtra("extra_intent", hotlines);
        ContactListActivity contacts = start(ContactListActivity.class, intent);
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        assertEquals(java.util.Arrays.asList("技术服务热线", "010-55550100", "培训咨询热线", "010-55550101"), texts(list));
        // The permission is granted before the tap so that confirming starts an ACTION_CALL intent
        // directly.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Child 1 is the second hotline, so the dialog must show the second number.
        list.getChildAt(1).performClick();
        assertEquals("010-55550101", ((TextView) dialogWith(R.id.txt_phone_number).findViewById(R.id.txt_phone_number)).getText().toString());
        dialogWith(R.id.txt_call).findViewById(R.id.txt_call).performClick();
        // The call is started after the dialog's click handling, so the test polls until an
        // activity start is recorded.
        waitFor(() -> Shadows.shadowOf(contacts).peekNextStartedActivity() != null);
        Intent call = Shadows.shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dashes are stripped from the shown number: "010-55550101" becomes "tel:01055550101".
        assertEquals("tel:01055550101", call.getData().toString());
    }

    @Test
    public void contactUsShowsTheWechatAccountAndTheHotlines() {
        ContactUsActivity contact = start(ContactUsActivity.class);
        TextView wechat = contact.findViewById(R.id.txt_wechat_number);
        // The account id comes from the server, so the test waits until the text is non-empty.
        waitFor(() -> wechat.getText().length() > 0);
        assertEquals("微信号：NormetixFarm", wechat.getText().toString());
        TextView number3 = contact.findViewById(R.id.txt_number3_content);
        String hotlines = number3.getText().toString();
        assertTrue(hotlines, hotlines.contains("010-55550100") && hotlines.contains("010-55550101"));
        // a tapped number asks to call that number
        Spanned links = (Spanned) number3.getText();
        // The span at index 1 belongs to the second hotline in the joined text, matching the
        // number the dialog then shows.
        links.getSpans(0, links.length(), ClickableSpan.class)[1].onClick(number3);
        assertEquals("010-55550101", ((TextView) dialogWith(R.id.txt_phone_number).findViewById(R.id.txt_phone_number)).getText().toString());
    }
}

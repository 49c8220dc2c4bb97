/*
 * Binds the student live layout: a NormetixVideoPlayer at video_player, title and info text views,
 * a chat RecyclerView, and a message input with a send text view. Each view is found once from
 * root in the constructor; this binding wires neither sending nor chat list updates.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_student_live.
 */
public class ActivityStudentLiveBinding extends LayoutBinding {
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayer;
    public final android.widget.TextView txtLiveTitle;
    public final android.widget.TextView txtLiveInfo;
    public final androidx.recyclerview.widget.RecyclerView recyclerChat;
    public final android.widget.EditText edtMessage;
    public final android.widget.TextView txtSend;

    public ActivityStudentLiveBinding(DataBindingComponent component, View root) {
        super(component, root);
        videoPlayer = root.findViewById(R.id.video_player);
        txtLiveTitle = root.findViewById(R.id.txt_live_title);
        txtLiveInfo = root.findViewById(R.id.txt_live_info);
        recyclerChat = root.findViewById(R.id.recycler_chat);
        edtMessage = root.findViewById(R.id.edt_message);
        txtSend = root.findViewById(R.id.txt_send);
    }
}

/*
 * Binds the audio feedback layout: a feedback EditText, add-picture and picture-count text views,
 * a voice RecyclerView, a record text view and a next button. All six views are found by id under
 * root once, in the constructor, after LayoutBinding receives the component and root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_feedback_audio.
 */
public class ActivityUserFeedbackAudioBinding extends LayoutBinding {
    public final android.widget.EditText edtFeedbackText;
    public final android.widget.TextView txtAddPicture;
    public final android.widget.TextView txtPictureCount;
    public final androidx.recyclerview.widget.RecyclerView recyclerVoice;
    public final android.widget.TextView txtRecord;
    public final android.widget.Button btnNext;

    public ActivityUserFeedbackAudioBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtFeedbackText = root.findViewById(R.id.edt_feedback_text);
        txtAddPicture = root.findViewById(R.id.txt_add_picture);
        txtPictureCount = root.findViewById(R.id.txt_picture_count);
        recyclerVoice = root.findViewById(R.id.recycler_voice);
        txtRecord = root.findViewById(R.id.txt_record);
        btnNext = root.findViewById(R.id.btn_next);
    }
}

/*
 * Binds nine views of the class-detail layout, each located once by id beneath root: a cover
 * image, title, teacher, counts, about and announcement texts, an enroll button, an enrolled text
 * and a lessons RecyclerView.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_class_detail.
 */
public class ActivityClassDetailBinding extends LayoutBinding {
    public final android.widget.ImageView imgCover;
    public final android.widget.TextView txtClassroomTitle;
    public final android.widget.TextView txtTeacher;
    public final android.widget.TextView txtCounts;
    public final android.widget.TextView txtAbout;
    public final android.widget.TextView txtAnnouncement;
    /**
     * btnEnroll and txtEnrolled are separate fields, and nothing here sets their visibility; the
     * code that uses this binding decides which one shows.
     */
    public final android.widget.Button btnEnroll;
    public final android.widget.TextView txtEnrolled;
    public final androidx.recyclerview.widget.RecyclerView recyclerLessons;

    public ActivityClassDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgCover = root.findViewById(R.id.img_cover);
        txtClassroomTitle = root.findViewById(R.id.txt_classroom_title);
        txtTeacher = root.findViewById(R.id.txt_teacher);
        txtCounts = root.findViewById(R.id.txt_counts);
        txtAbout = root.findViewById(R.id.txt_about);
        txtAnnouncement = root.findViewById(R.id.txt_announcement);
        btnEnroll = root.findViewById(R.id.btn_enroll);
        txtEnrolled = root.findViewById(R.id.txt_enrolled);
        recyclerLessons = root.findViewById(R.id.recycler_lessons);
    }
}

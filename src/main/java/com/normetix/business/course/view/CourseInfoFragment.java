/*
 * The details page of the older course page: title, how many study and watch it, teachers and
 * the introduction.
 */
package com.normetix.business.course.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.databinding.FragmentCourseInfoBinding;

/**
 * Fills the screen once, when the view is created, from a course passed as a serialized argument;
 * nothing is loaded here. The "course" argument is set only by newInstance, so the fragment must
 * be created through it.
 */
public class CourseInfoFragment extends BaseFragment<FragmentCourseInfoBinding> {
    public static CourseInfoFragment newInstance(CourseDetailInfoViewModel course) {
        CourseInfoFragment fragment = new CourseInfoFragment();
        Bundle arguments = new Bundle();
        // Stored in the arguments bundle, so the system can recreate the fragment with the same
        // course.
        arguments.putSerializable("course", course);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_info;
    }

    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CourseDetailInfoViewModel course = (CourseDetailInfoViewModel) getArguments().getSerializable("course");
        viewBinding.txtTitle.setText(course.title);
        // studentNum and hitNum fill the format string's two placeholders, in that order.
        viewBinding.txtNumbers.setText(getString(R.string.label_course_numbers, course.studentNum, course.hitNum));
        StringBuilder teachers = new StringBuilder();
        if (course.teachers != null) {
            for (CourseDetailInfoViewModel.CourseTeacherViewModel teacher : course.teachers) {
                // Puts the enumeration comma only between names: teachers A, B and C give "A、B、C".
                // A null teacher list leaves the text empty.
                teachers.append(teachers.length() == 0 ? "" : "、").append(teacher.nickname);
            }
        }
        // The builder's text fills the first placeholder and the organization name the second.
        viewBinding.txtTeachers.setText(getString(R.string.label_course_teachers, teachers, course.organizationName));
        viewBinding.txtAbout.setText(course.about);
    }
}

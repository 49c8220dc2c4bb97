/*
 * The chapters page of the older course page: each chapter with its lessons; a lesson is
 * announced on "course_lesson_change" for the page to play.
 */
package com.normetix.business.course.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.databinding.FragmentCourseChapterBinding;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * newInstance stores the chapters in the arguments. onCreateViewInner flattens each chapter and
 * its lessons into one row list that both the adapter and the click handler index.
 */
public class CourseChapterFragment extends BaseFragment<FragmentCourseChapterBinding> {
    public static CourseChapterFragment newInstance(List<CourseLessonViewModel> chapters) {
        CourseChapterFragment fragment = new CourseChapterFragment();
        Bundle arguments = new Bundle();
        // A null list becomes empty. Copying into an ArrayList gives putSerializable a
        // Serializable value, which a plain List type isn't.
        arguments.putSerializable("chapters", new ArrayList<>(chapters == null ? new ArrayList<>() : chapters));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_chapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<CourseLessonViewModel> rows = new ArrayList<>();
        // For example, chapter 1 with lessons L1 and L2, then chapter 2 without lessons, gives
        // rows: chapter 1, L1, L2, chapter 2.
        for (CourseLessonViewModel chapter : (List<CourseLessonViewModel>) getArguments().getSerializable("chapters")) {
            rows.add(chapter);
            if (chapter.lessions != null) {
                rows.addAll(chapter.lessions);
            }
        }
        BaseQuickAdapter<CourseLessonViewModel, RecyclerViewBaseViewHolder> adapter =
                new BaseQuickAdapter<CourseLessonViewModel, RecyclerViewBaseViewHolder>(R.layout.item_course_chapter, rows) {
                    @Override
                    protected void convert(RecyclerViewBaseViewHolder helper, CourseLessonViewModel item) {
                        TextView text = helper.getView(R.id.txt_lesson);
                        // Only itemType "chapter" is bold. Every other row is indented with one
                        // full-width space.
                        boolean chapter = "chapter".equals(item.itemType);
                        text.setText(chapter ? item.lessonName : "　" + item.lessonName);
                        text.setTypeface(null, chapter ? Typeface.BOLD : Typeface.NORMAL);
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> {
            // `rows` is the list given to the adapter, so position indexes it directly. Only
            // "lesson" rows are posted, and chapter taps do nothing.
            if ("lesson".equals(rows.get(position).itemType)) {
                RxBus.getDefault().post("course_lesson_change", rows.get(position));
            }
        });
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerView.setAdapter(adapter);
    }
}

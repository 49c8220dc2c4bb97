/*
 * My training classes (ng_training_class_list): the classes I study in and the declared classes
 * I joined, latest start first, with the declaration state; a class's study time on request. A
 * class opens after its face check where the class asks for one.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterTool;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.presenter.NgTrainingClassListPresenter;
import com.normetix.business.course.tool.ClassInfoTool;
import com.normetix.business.databinding.ViewCourseSwipeListBinding;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Lists the user's training classes loaded by the presenter, reloaded by pull-to-refresh, and
 * fetches a class's study time only when its label is tapped. Study times are kept in studyTimes,
 * keyed by yunClassId, and convert reads that map each time a row is bound, so a fetched time
 * survives rebinding. Tapping a row stores it in entering and starts the face check. The result
 * arrives over RxBus and, if the check passed, opens the class detail page for entering. The RxBus
 * registration lasts from onCreateSubView until onDestroy.
 */
public class NgTrainingClassListActivity extends BaseActivity<ViewCourseSwipeListBinding> implements NgTrainingClassListView {
    @Inject
    NgTrainingClassListPresenter presenter;
    /** The study time shown for each class (by yunClassId) once asked for. */
    private final Map<Integer, String> studyTimes = new HashMap<>();
    /** The class being entered (through its face check). */
    private MyNGClassTrainingSimpleViewModel entering;
    private final BaseQuickAdapter<MyNGClassTrainingSimpleViewModel, RecyclerViewBaseViewHolder> adapter =
            new BaseQuickAdapter<MyNGClassTrainingSimpleViewModel, RecyclerViewBaseViewHolder>(R.layout.item_training_class) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, MyNGClassTrainingSimpleViewModel item) {
                    helper.setText(R.id.txt_class_name, item.className);
                    // Year, class type and organization are joined with a full-width space.
                    helper.setText(R.id.txt_class_info, item.trainingYear + "　" + item.getClassTypeInUI() + "　" + item.organizationName);
                    helper.setText(R.id.txt_evaluate, item.evaluateTitle);
                    // No entry means the time has not been fetched yet, so the row shows a prompt
                    // instead of a time.
                    String time = studyTimes.get(item.yunClassId);
                    helper.setText(R.id.txt_study_time, time == null ? mContext.getString(R.string.label_show_study_time)
                            : mContext.getString(R.string.label_study_time, time));
                    // Passes the adapter position so the callback can redraw just this row.
                    helper.getView(R.id.txt_study_time).setOnClickListener(v -> presenter.getUserLearningTime(item.yunClassId, helper.getAdapterPosition()));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.view_course_swipe_list;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_my_training_class);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        adapter.setOnItemClickListener((a, v, position) -> {
            // entering must be set before the face check starts, because faceChecked reads it when
            // the result event arrives.
            entering = adapter.getItem(position);
            // The flag is set on the adapter's own item object, so it stays set on that row.
            entering.isForNGNewClassDetail = true;
            ClassInfoTool.getDefault().enterClassLoadFaceConfig(this, entering);
        });
        // Registers before any face-check result can be posted; onDestroy unregisters.
        RxBus.getDefault().register(this);
        viewBinding.swipeLayout.setOnRefreshListener(() -> presenter.getUserNgClassDetailInfo());
        // Shows the spinner for the first load, which the refresh listener does not start.
        viewBinding.swipeLayout.setRefreshing(true);
        presenter.getUserNgClassDetailInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /** The face check of a class entry (once a day, or on each entry): passed, the class opens; failed, why. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("face_verify_ed_result"), @Tag("face_verify_enter_class_result")})
    public void faceChecked(HashMap<String, String> result) {
        // Any verifyResult other than "success", including a missing one, counts as failed; only
        // the failure message is fetched, by certifyId, and the class is not opened.
        if (!"success".equals(result.get("verifyResult"))) {
            ClassInfoTool.getDefault().getFaceVerifyFailedMessage(this, result.get("certifyId"));
            return;
        }
        // Mode "1" records the pass for this class with everydayFaceVerifySave; other modes save
        // nothing.
        if ("1".equals(result.get("mode"))) {
            ClassInfoTool.getDefault().everydayFaceVerifySave(this, entering.yunClassId);
        }
        // Opens the detail page for the row tapped last.
        RouterTool.goToClassDetailPage(this, entering);
    }

    @Override
    public void receiveData(List<MyNGClassTrainingSimpleViewModel> classes) {
        // Stops the spinner whether the load came from the first call or from a pull.
        viewBinding.swipeLayout.setRefreshing(false);
        adapter.setNewData(classes);
    }

    @Override
    public void getUserLearningTimeSuccess(CourseUserViewModel viewModel, int position) {
        // Stores the time under the response's yunClassId and redraws the row at position, so
        // convert picks up the new entry.
        studyTimes.put(viewModel.yunClassId, viewModel.totalStudyDuration);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void receiveDataError(String message) {
        // An error also stops the spinner and leaves the previous list in place.
        viewBinding.swipeLayout.setRefreshing(false);
        showToast(message);
    }
}

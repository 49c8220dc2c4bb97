/*
 * Shows a horizontal strip of topic chips and sends taps to the topic screens through LPRouter.
 * The Gansu app type decides three things: which layout is inflated, whether a "more" image opens
 * the all-topics page, and whether a synthetic "find topic" entry is put at the front of the list.
 * showTopicData builds one list from the hot topics and the other topics, dropping any topic
 * already among the hot ones, and gives it to the adapter. A tap on an item is logged to analytics
 * and routed by jumpToTopicDetail.
 */
package com.normetix.business.community.view.farmexample;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.view.adapter.FarmExampleTopicHeaderRecyclerAdapter;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.common.utils.Utility;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmExampleTopicHeaderView extends FrameLayout {
    /**
     * Read once from the current activity when the view is created. It serves as the label of the
     * synthetic entry and also as the key that jumpToTopicDetail uses to recognise that entry.
     */
    private final String discoveryTopic = NormetixApp.getCurrentActivity().getString(R.string.label_find_topic);
    private RecyclerView recyclerView;
    private FarmExampleTopicHeaderRecyclerAdapter adapter;

    public FarmExampleTopicHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public FarmExampleTopicHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FarmExampleTopicHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // The same app-type test runs again in showTopicData, so the layout and the list contents
        // always agree about Gansu.
        boolean isGansu = AppTypeModel.getAppType().equals(AppTypeModel.TYPE_GANSU);
        int layoutId = isGansu ? R.layout.view_gansu_farm_example_topic_header :
                R.layout.view_farm_example_topic_header;
        inflate(getContext(), layoutId, this);
        recyclerView = findViewById(R.id.recycler_topic);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new FarmExampleTopicHeaderRecyclerAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SNSTopicItemViewModel topicData = (SNSTopicItemViewModel) adapter.getItem(position);
                jumpToTopicDetail(topicData, position);
            }
        });
        // The image_more lookup happens only here, in the Gansu branch, where it is used.
        if (isGansu){
            View imgMore = findViewById(R.id.image_more);
            imgMore.setOnClickListener(view -> {
                LPRouter.go(getContext(), "farm_example_all_topic");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }


    /**
     * Non-Gansu example: hot [A(id 1), B(2)] and subjects [B(2), C(3)] give [find-topic, A, B, C].
     * Gansu gives [A, B, C]. If both lists are null or empty, non-Gansu still shows the find-topic
     * entry alone.
     */
    public void showTopicData(List<SNSTopicItemViewModel> hotSubjectList, List<SNSTopicItemViewModel> subjectList) {
        List<SNSTopicItemViewModel> mixtureTopicList = new ArrayList<>();
        if (!AppTypeModel.getAppType().equals(AppTypeModel.TYPE_GANSU)) {
            SNSTopicItemViewModel discoveryTopicData = new SNSTopicItemViewModel();
            discoveryTopicData.subjectName = discoveryTopic;
            discoveryTopicData.topicType = 1;
            mixtureTopicList.add(discoveryTopicData);
        }
        if (Utility.listHasElement(hotSubjectList)) {
            mixtureTopicList.addAll(hotSubjectList);
        }
        if (Utility.listHasElement(subjectList)) {
            for (SNSTopicItemViewModel item : subjectList) {
                // Duplicates are checked only against the hot list. Repeated ids inside
                // subjectList are all kept, and a null hot list lets every subject through.
                if (!findSameTopic(hotSubjectList, item.subjectId)) {
                    mixtureTopicList.add(item);
                }
            }
        }
        adapter.setNewData(mixtureTopicList);
    }

    public void clearAllTopicData() {
        if (adapter != null) {
            // Empties the adapter's own data list in place and then refreshes, so no new list
            // object is set. If init never ran, the null check makes this do nothing.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void jumpToTopicDetail(SNSTopicItemViewModel model, int postion) {
        SensorEventTool.getDefault().topicButtonClick(model.subjectName);
        // The synthetic entry is recognised by its label plus the default subjectId of 0. Any real
        // topic with that same name and id 0 would also open the all-topics page.
        if (model.subjectName.equals(discoveryTopic) && model.subjectId == 0) {
            // 找话题
            LPRouter.go(getContext(), "farm_example_all_topic");
        } else {
            //普通话题
            Map<String, Object> params = new HashMap<>();
            params.put("extra_data", model);
            LPRouter.go(getContext(), "farm_example_topic_detail", params);
        }
    }

    /**
     * Plain linear scan by subjectId. Returns false for a null list instead of throwing.
     */
    private boolean findSameTopic(List<SNSTopicItemViewModel> hotSubjectList, int subjectId) {
        if (hotSubjectList == null) {
            return false;
        }
        for (SNSTopicItemViewModel topic : hotSubjectList) {
            if (topic.subjectId == subjectId) {
                return true;
            }
        }
        return false;
    }
}

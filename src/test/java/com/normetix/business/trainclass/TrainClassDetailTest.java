/*
 * Opens user 5's training class 1 through RouterTool from a started screen and checks the detail
 * page's figures and member list. It then starts the evaluation and posts the evaluated event the
 * page listens for, checking the switch to the finished state. The model sets both ids: classId 1
 * for the training class and yunClassId 451 for its online class.
 */
package com.normetix.business.trainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.normetix.aop.RouterTool;
import com.normetix.business.R;
import com.normetix.business.statistical.StatisticalTestCase;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.view.ClassSectionListActivity;
import com.normetix.business.trainclass.view.MultiEvaluationActivity;
import com.normetix.business.trainclass.view.NGTrainClassDetailActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.common.RxBus;

import org.junit.Test;

/**
 * My training class: opened from the user's class (route train_class_detail with the class
 * and its online class), its lists, and its evaluation started and finished.
 */
public class TrainClassDetailTest extends StatisticalTestCase {

    /**
     * Casts to TextView; the id must name one.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void learnerSeesTheClassItsListsAndStartsItsEvaluation() {
        login(5);
        // The started screen is the origin the router starts the detail page from.
        LoginEntryActivity from = start(LoginEntryActivity.class);
        MyNGClassTrainingSimpleViewModel mine = new MyNGClassTrainingSimpleViewModel();
        mine.classId = 1;
        mine.yunClassId = 451;
        RouterTool.goToClassDetailPage(from, mine);
        NGTrainClassDetailActivity detail = next(from);
        // Waits until the class name has been filled in.
        waitFor(() -> !text(detail, R.id.txt_class_name).isEmpty());
        assertEquals("水稻绿色高产技术培训班", text(detail, R.id.txt_class_name));
        assertTrue(texts(detail.findViewById(R.id.llayout_teachers)).contains("共2位老师"));
        assertTrue(texts(detail.findViewById(R.id.llayout_schedule)).contains("共4节课"));
        // The class is still being evaluated and user 5 has not evaluated it yet, so the button is
        // enabled.
        assertEquals("评价中", text(detail, R.id.txt_finished));
        assertTrue(detail.findViewById(R.id.btn_evalute).isEnabled());

        // The contacts section's root row opens the class members.
        detail.findViewById(R.id.llayout_contacts).findViewById(R.id.root_view).performClick();
        ClassSectionListActivity mates = next(detail);
        waitFor(() -> texts(mates.findViewById(R.id.recycler_view)).contains("吴海燕"));
        // Only approved members appear in the list.
        assertTrue(!texts(mates.findViewById(R.id.recycler_view)).contains("冯丽"));   // not approved

        detail.findViewById(R.id.btn_evalute).performClick();
        MultiEvaluationActivity evaluation = next(detail);
        // The evaluation screen receives the model's class id 1.
        assertEquals(1, evaluation.params.classId);
        // Posting class_evaluated with the class id as a string updates the detail page, with no
        // submit from the evaluation screen.
        RxBus.getDefault().post("class_evaluated", "1");
        waitFor(() -> text(detail, R.id.txt_finished).equals("已评价"));
        // Once the class is evaluated, the button turns into a check-evaluation button and stays
        // visible.
        assertEquals(string(R.string.label_check_evaluation), text(detail, R.id.btn_evalute));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_evalute).getVisibility());
    }
}

/*
 * Opens the agriculture_service_search route through open(), passing extra_type, a keyword as
 * extra_data, and extra_id. Type 1 with empty text shows the recommended experts and majors.
 * Typing into the search bar fills the industry list with matching majors, and tapping one starts
 * a new search activity listing that major's expert and questions. Type 2 with a keyword that
 * matches nothing shows the empty layout and hides the main list.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.ServiceAnswerItemViewModel;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceSearchActivity;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.view.NormetixSearchBar;

import org.junit.Test;

import java.util.List;

/**
 * Search experts and answers: the recommended majors and experts, majors matching typed
 * text, and a major's search (its experts and the questions that name it); a keyword nothing
 * matches shows the empty state.
 */
public class AgricultureServiceSearchTest extends CommunityTestCase {

    @Test
    public void typedTextFindsAMajorWhoseSearchShowsExpertsAndQuestions() {
        AgricultureServiceSearchActivity search = open("agriculture_service_search", "extra_type", 1, "extra_data", "", "extra_id", 0);
        RecyclerView experts = search.findViewById(R.id.recycler_view_find_expert);
        // The majors list is counted without a wait once the two experts have arrived, so both
        // must load by then.
        waitFor(() -> rows(experts).size() == 2);
        RecyclerView majors = search.findViewById(R.id.recycler_view);
        assertEquals(4, rows(majors).size());

        ((NormetixSearchBar) search.findViewById(R.id.view_searchbar)).getEdtSearchInput().setText("果");
        RecyclerView industries = search.findViewById(R.id.recycler_view_industry);
        waitFor(() -> industries.getVisibility() == View.VISIBLE);
        List<CommonGridItem> matched = rows(industries);
        assertEquals(1, matched.size());
        assertEquals("果树", matched.get(0).getItemTitle());

        // The list is laid out first so that its first child exists to be clicked.
        laidOut(industries).getChildAt(0).performClick();
        AgricultureServiceSearchActivity byMajor = started(search);
        RecyclerView results = byMajor.findViewById(R.id.recycler_view_main);
        waitFor(() -> rows(results).size() == 1);
        // The single result row is thread 3, the question that names the chosen major.
        assertEquals("3", ((ServiceAnswerItemViewModel) rows(results).get(0)).threadId);
        // the major's expert heads the results
        laidOut(results);
        assertTrue(shows(results, "果树栽培专家"));
        assertTrue(shows(results, "苹果树叶子发黄"));
    }

    @Test
    public void aKeywordNothingMatchesShowsTheEmptyState() {
        AgricultureServiceSearchActivity search = open("agriculture_service_search", "extra_type", 2, "extra_data", "橡胶", "extra_id", 0);
        waitFor(() -> search.findViewById(R.id.llayout_empty).getVisibility() == View.VISIBLE);
        // The main results list is GONE, not merely empty, while the empty state shows.
        assertEquals(View.GONE, search.findViewById(R.id.recycler_view_main).getVisibility());
    }
}

/*
 * Opens the plant list from the discovery menu and checks its paging, its search, and the pest
 * list that a plant row opens. list finds the shared recycler id on any of the three screens.
 * tapRow clicks the row whose plant name matches, and fails with the visible texts when none does.
 */
package com.normetix.business.yoonop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.maintab.MainTabTestCase;
import com.normetix.business.yoonop.view.PlantInsectPestListActivity;
import com.normetix.business.yoonop.view.PlantListActivity;
import com.normetix.business.yoonop.view.PlantSearchActivity;
import com.normetix.common.view.NormetixSearchBar;

import org.junit.Test;

/**
 * Browse plants, search plants by name, see a plant's insect pests: from the plant
 * list page that the launcher's discovery menu opens, against the stand-in server's plants and pests.
 */
public class PlantLookupTest extends MainTabTestCase {

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recycler_list);
    }

    private static void tapRow(android.app.Activity activity, String name) {
        RecyclerView list = list(activity);
        // Only the children currently laid out are searched, so the row must be on screen. That is
        // why the test scrolls back to the top before tapping.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txt_plant_name);
            if (text != null && text.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    @Test
    public void plantListPagesByFortyAndOpensAPlantsPests() {
        PlantListActivity host = openDiscoveryEntry("植物图鉴");
        // The first page holds 40 rows. Scrolling to position 40 loads the next page, which adds 2
        // rows for a total of 42.
        waitFor(() -> rows(list(host)).size() == 40);
        assertEquals("水稻", texts(list(host)).get(0));

        list(host).scrollToPosition(40);
        waitFor(() -> rows(list(host)).size() == 42);

        list(host).scrollToPosition(0);
        // After scrolling back, the poll waits until the first row is laid out again before
        // tapping it.
        waitFor(() -> list(host).getChildCount() > 0 && texts(list(host)).get(0).equals("水稻"));
        tapRow(host, "水稻");
        PlantInsectPestListActivity pests = next(host);
        waitFor(() -> rows(list(pests)).size() == 4);
        assertEquals("水稻", pests.getTitle().toString());
        assertTrue(texts(list(pests)).containsAll(java.util.Arrays.asList("稻飞虱", "二化螟", "稻纵卷叶螟", "稻瘟病")));
    }

    @Test
    public void searchFindsPlantsByPartOfTheNameAndIgnoresAnEmptyKeyword() {
        PlantListActivity host = openDiscoveryEntry("植物图鉴");
        host.findViewById(R.id.search_bar).performClick();
        PlantSearchActivity search = next(host);
        NormetixSearchBar bar = search.getSupportActionBar().getCustomView().findViewById(R.id.view_searchbar);

        // An empty keyword is submitted and the looper idled, and the list stays empty.
        bar.setDefaultSearchText("", true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, rows(list(search)).size());

        bar.setDefaultSearchText("麦", true);
        waitFor(() -> rows(list(search)).size() == 2);
        // Both matches contain 麦 and come back in this order.
        assertEquals(java.util.Arrays.asList("小麦", "荞麦"), texts(list(search)).subList(0, 2));
        tapRow(search, "小麦");
        PlantInsectPestListActivity pests = next(search);
        waitFor(() -> rows(list(pests)).size() == 3);
        assertEquals(java.util.Arrays.asList("麦蚜", "小麦吸浆虫", "赤霉病"), texts(list(pests)).subList(0, 3));
    }
}

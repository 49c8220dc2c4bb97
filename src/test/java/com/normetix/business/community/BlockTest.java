/*
 * Blocks through the post operation menu, then checks that the blocks are stored and that a newly
 * fetched hot feed leaves them out. Each feed() call hosts a new HotInfomationFragment, waits for
 * its rows and keeps only the post models. The before and after lists therefore come from separate
 * fetches.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.HotInfomationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Block a post's author or the post, from the block menu that the ZheNy Flutter pages ask
 * for: the server keeps it and the feeds leave them out.
 */
public class BlockTest extends CommunityTestCase {

    /**
     * Shows the menu for the given author and post, taps the item at the given index (0 blocks the
     * author and 1 the post, as the test uses them) and waits for the success toast. The toast is
     * then reset, so the next call waits for its own toast rather than seeing this one.
     */
    private static void blockFromMenu(HotInfomationFragment page, String nickName, int userId, String articleId, int item) {
        ArticleItemTool.getDefault().showArticleOperationView(page.getActivity(), nickName, userId, articleId);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, item, item);
        waitFor(() -> string(R.string.toast_block_success).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The posts of a freshly opened hot feed. */
    private static List<CommunityArticleRecyclerViewModel> feed() {
        RecyclerView list = host(new HotInfomationFragment()).getView().findViewById(R.id.recycler_list);
        // More than two rows means the page has loaded; rows also hold models that are not posts,
        // and the loop drops those.
        waitFor(() -> rows(list).size() > 2);
        List<CommunityArticleRecyclerViewModel> posts = new ArrayList<>();
        for (Object row : rows(list)) {
            if (row instanceof CommunityArticleRecyclerViewModel) {
                posts.add((CommunityArticleRecyclerViewModel) row);
            }
        }
        return posts;
    }

    @Test
    public void aBlockedAuthorAndABlockedPostLeaveTheFeed() {
        login(1);
        List<CommunityArticleRecyclerViewModel> before = feed();
        // Author 101 and post 4 must show before blocking, or the later noneMatch check would
        // prove nothing.
        assertTrue(before.stream().anyMatch(p -> p.userID == 101) && before.stream().anyMatch(p -> p.articleId.equals("4")));
        HotInfomationFragment page = host(new HotInfomationFragment());
        blockFromMenu(page, "张专家", 101, "1", 0);
        // Blocking an author stores a record keyed by blockUserId.
        assertEquals(1, stored("block", "userId", 1, "blockUserId", 101).size());
        blockFromMenu(page, "丰收合作社", 104, "4", 1);
        // Blocking a post stores a record keyed by threadId instead.
        assertEquals(1, stored("block", "userId", 1, "threadId", 4).size());
        List<CommunityArticleRecyclerViewModel> after = feed();
        assertTrue(after.stream().noneMatch(p -> p.userID == 101 || p.articleId.equals("4")));
        // Only post 4 of author 104 leaves the feed; that author's other posts stay.
        assertTrue(after.stream().anyMatch(p -> p.userID == 104));
    }
}

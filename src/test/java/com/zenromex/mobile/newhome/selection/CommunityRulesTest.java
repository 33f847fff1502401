/*
 * Checks the pure rules behind the community screens: the formatting of like and reply counts, and
 * how a top-level comment builds its row list of replies. A comment starts collapsed with its
 * first reply and a load-more row. Appending a fetched page expands it and ends it with a collapse
 * row, and collapseList goes back to two rows. A reply posted from this device is put at the head
 * of its group.
 */
package com.zenromex.mobile.newhome.selection;

import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionFirstModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionSecondModel;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules under the feeds' counts and the comment sheet's groups of replies. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {

    /**
     * Up to 9999 the count is kept as written. 12345 becomes "1.2w" with one decimal, format1w
     * drops a zero decimal ("1w"), and format1wan with 2 decimals gives "1.23万".
     */
    @Test
    public void countsFromTenThousandShowInUnitsOfTenThousand() {
        assertEquals("9999", FormatUtil.formatLikeAndReply("9999"));
        assertEquals("1.2w", FormatUtil.formatLikeAndReply("12345"));
        assertEquals("1w", FormatUtil.format1w("10000"));
        assertEquals("1.23万", FormatUtil.format1wan("12345", 2));
        // An empty count stays empty rather than failing to parse.
        assertEquals("", FormatUtil.formatLikeAndReply(""));
    }

    /**
     * Builds a reply that has only an id, which is all the row list logic looks at here.
     */
    private static MySectionSecondModel reply(String id) {
        MySectionSecondModel m = new MySectionSecondModel();
        m.id = id;
        return m;
    }

    /**
     * twoNum says 3 replies exist while only two were delivered, so the group is not complete.
     */
    @Test
    public void aCollapsedGroupShowsItsFirstReplyAndALoadMoreRow() {
        MySectionFirstModel comment = new MySectionFirstModel();
        comment.twoNum = "3";
        comment.twoReplyList = new ArrayList<>(Arrays.asList(reply("a"), reply("b")));
        // setSecondList must run after twoNum and twoReplyList are set, since it builds the rows
        // from them.
        comment.setSecondList();

        // Collapsed, the group has two rows: reply "a" and a load-more row. Reply "b" is held but
        // not shown.
        assertEquals(2, comment.getSubListSize());
        assertEquals("a", comment.getSubItem(0).id);
        MySectionSecondModel more = comment.getSubItem(1);
        assertEquals(MySectionModel.SECTION_LOAD_MORE, more.getItemType());
        assertTrue(more.isMore());
        // The load-more row's text carries the count 2.
        assertEquals("展开2条回复", more.getMoreText());
        assertFalse(comment.isLastPage());
        // getFilterIds lists every held reply in order, including the hidden "b".
        assertEquals(Arrays.asList("a", "b"), comment.getFilterIds());

        // Adding a fetched page of one reply gives four rows, and the fetched reply's parent is
        // set to the comment.
        comment.setSecondList(Arrays.asList(reply("c")));
        assertEquals(4, comment.getSubListSize());
        assertSame(comment, comment.getSubItem(2).getParent());
        // The last row is now a collapse row: not isMore, with the collapse text.
        assertFalse(comment.getSubItem(3).isMore());
        assertEquals("收起", comment.getSubItem(3).getMoreText());

        // Collapsing returns to the two-row form whatever was loaded.
        comment.collapseList();
        assertEquals(2, comment.getSubListSize());
    }

    /**
     * Starts from a group of one reply, then puts a reply written on this device first.
     */
    @Test
    public void aReplyWrittenHereGoesFirstInItsGroup() {
        MySectionFirstModel comment = new MySectionFirstModel();
        comment.twoNum = "1";
        comment.twoReplyList = new ArrayList<>(Arrays.asList(reply("a")));
        comment.setSecondList();
        comment.localTwoNum = "2";

        // The new reply takes row 0 and gets the comment as its parent, like fetched replies.
        comment.replaceSeconedFirstItem(reply("mine"));
        assertEquals("mine", comment.getSubItem(0).id);
        assertSame(comment, comment.getSubItem(0).getParent());
    }
}

package com.zenromex.mobile.newhome.selection.selection190101.reply.model;

import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-level comment with its second-level replies: the ones that came with it
 * (twoReplyList), the pages fetched on "load more" and the ones written here. The group shows
 * them while expanded, only the first ones while collapsed, and ends with a load-more row while
 * there are more (twoNum counts them on the server, localTwoNum with the replies written here).
 */
public class MySectionFirstModel extends MySectionModel {

    /** How many replies a collapsed group shows. */
    private static final int COLLAPSED_SIZE = 1;

    public String twoNum;
    public String localTwoNum;
    public List<MySectionSecondModel> twoReplyList;

    private transient List<MySectionSecondModel> replies;
    private transient boolean expanded;
    private transient Page page;
    private transient MySectionSecondModel loadMore;

    @Override
    public int getItemType() {
        return SECTION_FIRST;
    }

    private List<MySectionSecondModel> replies() {
        if (replies == null) replies = new ArrayList<>();
        return replies;
    }

    /** Takes the replies that came with this comment as its first ones. */
    public void setSecondList() {
        replies = new ArrayList<>();
        page = new Page();
        expanded = false;
        addReplies(twoReplyList);
    }

    /** Adds a fetched page of replies and opens the group. */
    public void setSecondList(List<MySectionSecondModel> list) {
        addReplies(list);
        getPage().nextPage();
        if (Common.isEmpty(list)) getPage().setPageSize(getPage().getPageNo() - 1);
        expanded = true;
    }

    private void addReplies(List<MySectionSecondModel> list) {
        if (list == null) return;
        for (MySectionSecondModel m : list) {
            m.setParent(this);
            replies().add(m);
        }
    }

    public Page getPage() {
        if (page == null) page = new Page();
        return page;
    }

    /** Every reply is here, so "load more" only opens the group. */
    public boolean isLastPage() {
        return replies().size() >= total() || getPage().isLastPage() && getPage().getPageNo() > 1;
    }

    public void expandList() {
        expanded = true;
    }

    public void collapseList() {
        expanded = false;
    }

    private int total() {
        int n = Common.string2int(Common.notEmpty(localTwoNum) ? localTwoNum : twoNum);
        return Math.max(n, 0);
    }

    boolean hasMore() {
        return !expanded && replies().size() > COLLAPSED_SIZE || !isLastPage();
    }

    int getHiddenNum() {
        return Math.max(total() - shownSize(), 0);
    }

    private int shownSize() {
        return expanded ? replies().size() : Math.min(replies().size(), COLLAPSED_SIZE);
    }

    private boolean hasLoadMoreRow() {
        return replies().size() > COLLAPSED_SIZE || total() > replies().size();
    }

    public int getSubListSize() {
        return shownSize() + (hasLoadMoreRow() ? 1 : 0);
    }

    public MySectionSecondModel getSubItem(int i) {
        if (i < shownSize()) return replies().get(i);
        if (loadMore == null) loadMore = MySectionSecondModel.loadMore(this);
        return loadMore;
    }

    /** Inserts a reply written here at row i of the group. */
    public void addSubItem(int i, MySectionSecondModel model) {
        model.setParent(this);
        expanded = true;
        replies().add(Math.min(i, replies().size()), model);
    }

    /** A reply written here goes first in the group, ahead of the others. */
    public void replaceSeconedFirstItem(MySectionSecondModel model) {
        model.setParent(this);
        replies().add(0, model);
    }

    public void remove(MySectionSecondModel model) {
        replies().remove(model);
    }

    /** The ids of the replies held, which a "load more" request leaves out. */
    public List<String> getFilterIds() {
        List<String> ids = new ArrayList<>();
        for (MySectionSecondModel m : replies()) ids.add(m.id);
        return ids;
    }
}

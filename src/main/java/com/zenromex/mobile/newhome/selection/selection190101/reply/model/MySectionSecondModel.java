package com.zenromex.mobile.newhome.selection.selection190101.reply.model;

/**
 * A second-level comment under a first-level one, or (TYPE_LOAD_MORE) the row at the end of the
 * group that opens or closes the rest of them.
 */
public class MySectionSecondModel extends MySectionModel {

    private transient MySectionFirstModel parent;
    private int itemType = SECTION_SECOND;

    public MySectionSecondModel() {
    }

    static MySectionSecondModel loadMore(MySectionFirstModel parent) {
        MySectionSecondModel more = new MySectionSecondModel();
        more.itemType = SECTION_LOAD_MORE;
        more.parent = parent;
        return more;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MySectionFirstModel getParent() {
        return parent;
    }

    public void setParent(MySectionFirstModel parent) {
        this.parent = parent;
    }

    /** On the load-more row: true while more replies can be opened, false when they can be closed. */
    public boolean isMore() {
        return parent != null && parent.hasMore();
    }

    public String getMoreText() {
        if (!isMore()) return "收起";
        int rest = parent.getHiddenNum();
        return rest > 0 ? "展开" + rest + "条回复" : "展开更多回复";
    }
}

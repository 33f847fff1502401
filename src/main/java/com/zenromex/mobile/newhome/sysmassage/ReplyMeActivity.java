/*
 * Reuses the received-likes paging flow for replies by swapping in the "reply" type, its own model
 * and its own adapter.
 */
package com.zenromex.mobile.newhome.sysmassage;

import android.os.Bundle;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;

/**
 * The replies to the user's posts and comments, paged like the received likes.
 */
public class ReplyMeActivity extends ReceivedLikeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already sets the likes title and sends the first request; this line then
        // overwrites the title.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.newhome_reply_me));
    }

    @Override
    protected String getType() {
        return "reply";
    }

    @Override
    protected Object createModel() {
        return new ReplyMeModel();
    }

    @Override
    protected void showPage(Object result) {
        // The cast holds only because createModel returns a ReplyMeModel, and the adapter cast
        // relies on list only ever holding a ReplyMeAdapter.
        ReplyMeModel model = (ReplyMeModel) result;
        page.setPageSize(model.totalPage);
        ReplyMeAdapter adapter = (ReplyMeAdapter) list.getAdapter();
        if (adapter == null) {
            adapter = new ReplyMeAdapter(this, model.info);
            adapter.setNewNum(Common.string2int(model.newNum));
            list.setAdapter(adapter);
        } else {
            adapter.addList(model.info);
        }
    }
}

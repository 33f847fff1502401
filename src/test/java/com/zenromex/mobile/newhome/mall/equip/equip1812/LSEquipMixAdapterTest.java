/*
 * Checks the mall's mixed goods adapter by binding two goods rows into one reused view holder, as
 * a recycler does when scrolling. The first bind leaves both discount tags showing. The second
 * bind must replace the name and first tag and hide the second tag, not leave the first goods' tag
 * behind.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.MixModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The mall's goods rows: a row binds whatever goods the server sends, and a reused row shows only its own tags. */
@RunWith(RobolectricTestRunner.class)
public class LSEquipMixAdapterTest {

    /**
     * Wraps one goods JSON object in a list bean of type "goods" and marks the row as the GOODS
     * item type, mirroring how list replies are shaped.
     */
    private static MixModel goods(String json) {
        MixModel row = new MixModel();
        row.itemType = MixModel.GOODS;
        row.likeList = new Gson().fromJson("{\"type\":\"goods\",\"goods\":" + json + "}", LikeModel.ListBean.class);
        return row;
    }

    /**
     * Two goods bound in turn into a single holder.
     */
    @Test
    public void aReusedRowBindsGoodsWithNoActivityTypeAndDropsTheOldSecondTag() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LSEquipMixAdapter adapter = new LSEquipMixAdapter();
        // The second goods has no activity_type field, and its first full-reduce description is
        // empty, so only "300-50" has text.
        adapter.setNewData(Arrays.asList(
                goods("{\"goods_name\":\"Tent\",\"activity_type\":\"0\",\"discount_type\":\"1\",\"discount\":\"8\","
                        + "\"allfullreduceactivity\":[{\"fullreduce_desc\":\"100-10\"},{\"fullreduce_desc\":\"200-30\"}]}"),
                goods("{\"goods_name\":\"Stove\",\"discount_type\":\"1\",\"discount\":\"9\","
                        + "\"allfullreduceactivity\":[{\"fullreduce_desc\":\"\"},{\"fullreduce_desc\":\"300-50\"}]}")));
        // One holder is created once and bound twice, so anything the second bind does not reset
        // stays from the first.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(host), MixModel.GOODS);

        adapter.bindViewHolder(row, 0);
        // Two non-empty descriptions, so the second tag shows after the first bind.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.discountTag2).getVisibility());
        adapter.bindViewHolder(row, 1);

        assertEquals("Stove", ((TextView) row.itemView.findViewById(R.id.goodsName)).getText().toString());
        // The empty description is skipped, so "300-50" moves into the first tag.
        assertEquals("300-50", ((TextView) row.itemView.findViewById(R.id.discountTag1)).getText().toString());
        // With one description left the second tag must be hidden, not left showing "200-30".
        assertEquals(View.GONE, row.itemView.findViewById(R.id.discountTag2).getVisibility());
    }
}

/*
 * Checks the VIP tab's category adapter by binding the same empty category twice into one holder.
 * The inner list must end with one item decoration, not one per bind. Clicking "all" on a category
 * with no goods must start no activity.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.MemberCateGoodsAllModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The VIP tab's category rows: a reused row keeps its spacing, and a category with no goods yet does not crash on "all". */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentItemAdapterTest {

    @Test
    public void aReusedRowKeepsOneSpacingAndAnEmptyCategoryOpensNothing() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // A category with an empty goods list, so the "all" click has nothing to open.
        MemberCateGoodsAllModel.ChildsModel tents = new MemberCateGoodsAllModel.ChildsModel();
        tents.cate_id = "12";
        tents.cate_name = "Tents";
        tents.list = new ArrayList<>();
        VipFragmentItemAdapter adapter = new VipFragmentItemAdapter();
        // The same model twice, so both binds run on identical data and only reuse can differ.
        adapter.setNewData(Arrays.asList(tents, tents));
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(0));

        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // Each bind could add another decoration; after two binds the count must still be 1.
        assertEquals(1, ((RecyclerView) row.itemView.findViewById(R.id.rv)).getItemDecorationCount());

        row.itemView.findViewById(R.id.allTv).performClick();
        // No intent is queued, so the click opened nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}

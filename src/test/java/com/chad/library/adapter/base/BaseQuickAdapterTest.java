/*
 * Drives the adapter library's header, footer, click and multi-type rules through a real
 * RecyclerView inside a Robolectric activity, using the app's quality adapter and club-list bean.
 * setUp gives each test a fresh activity whose content is a vertically laid-out RecyclerView. Each
 * test sets an adapter, changes its data or its header and footer views, then calls layout() so
 * rows are created and bound before the assertions read child views. The assertions treat child
 * index as adapter position, which holds while every row fits in the 1600 px frame.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.model.ClubListModel;
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvQualityAdapter;
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoImageQualityModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The adapter rules that the app's lists rest on, through the app's TvQualityAdapter in a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {
    private Activity activity;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it has a window before
        // setContentView is called.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recycler = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children, and getChildAt would
        // return null.
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recycler);
    }

    @Test
    public void headerShiftsItemRowsAndClicksGiveItemPositions() {
        TvQualityAdapter adapter = new TvQualityAdapter();
        recycler.setAdapter(adapter);
        // The ArrayList wraps the fixed-size Arrays.asList result so that the list itself can grow
        // and shrink.
        adapter.setNewData(new ArrayList<>(Arrays.asList(quality("480P", "0"), quality("720P", "1"))));
        TextView header = new TextView(activity);
        adapter.addHeaderView(header);
        // A one-element array lets the lambda store the position, because locals captured by a
        // lambda must be effectively final.
        int[] clicked = {-1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        layout();

        // 3 is one header plus two items, even though the header was added after the data.
        assertEquals(3, adapter.getItemCount());
        // The header is placed inside a container that forms row 0, so the first child is the
        // header's parent rather than the header itself.
        assertSame(recycler.getChildAt(0), header.getParent());
        assertEquals("480P", rowText(1).getText().toString());
        TextView second = rowText(2);
        assertEquals("720P", second.getText().toString());
        // The second item is the one marked default ("1"), and this is the colour it must show.
        assertEquals(Color.parseColor("#FFD538"), second.getCurrentTextColor());
        recycler.getChildAt(2).performClick();
        // Row 2 reports position 1: the listener receives the data index with the single header
        // subtracted, so getItem(1) is "720P".
        assertEquals(1, clicked[0]);
        assertEquals("720P", adapter.getItem(clicked[0]).name);

        // After the header is removed, the count drops to 2 and the first item moves up to row 0.
        adapter.removeHeaderView(header);
        layout();
        assertEquals(2, adapter.getItemCount());
        assertEquals("480P", rowText(0).getText().toString());
    }

    @Test
    public void footerStaysLastAsItemsAreAddedAndRemoved() {
        TvQualityAdapter adapter = new TvQualityAdapter();
        recycler.setAdapter(adapter);
        TextView footer = new TextView(activity);
        // The footer is added before any data, yet it must still end up after every item added
        // later.
        adapter.addFooterView(footer);
        adapter.setNewData(new ArrayList<>(Arrays.asList(quality("480P", "0"))));
        adapter.addData(Arrays.asList(quality("720P", "0"), quality("1080P", "0")));
        layout();
        // 4 is three items plus the footer. With no header, "1080P" is data index 2 and therefore
        // row 2.
        assertEquals(4, adapter.getItemCount());
        assertSame(recycler.getChildAt(3), footer.getParent());
        assertEquals("1080P", rowText(2).getText().toString());

        // remove(0) drops data index 0 ("480P"). "720P" then moves to row 0 and the footer to row
        // 2.
        adapter.remove(0);
        layout();
        assertEquals(3, adapter.getItemCount());
        assertEquals("720P", rowText(0).getText().toString());
        assertSame(recycler.getChildAt(2), footer.getParent());
        // Checked without calling layout(): getItemCount reflects the footer's removal straight
        // away.
        adapter.removeAllFooterView();
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void multiItemRowsTakeTheirItemsTypeAfterTheHeader() {
        // The anonymous subclass starts with no data. Its instance initializer registers both
        // types with the same layout, so only the view type tells the rows apart.
        BaseMultiItemQuickAdapter<ClubListModel.ClubListBean, BaseViewHolder> adapter =
                new BaseMultiItemQuickAdapter<ClubListModel.ClubListBean, BaseViewHolder>(null) {
                    {
                        addItemType(0, R.layout.tv_quality_layout);
                        addItemType(1, R.layout.tv_quality_layout);
                    }

                    @Override
                    protected void convert(BaseViewHolder helper, ClubListModel.ClubListBean item) {
                        // Each row writes its item's type into its text, so the bound text shows
                        // which type the row took.
                        helper.setText(R.id.qualityTv, "type " + item.getItemType());
                    }
                };
        recycler.setAdapter(adapter);
        adapter.addHeaderView(new TextView(activity));
        // The items come in type order 1 then 0, the reverse of registration, which shows the type
        // comes from the item and not from the position.
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                new ClubListModel.ClubListBean(1), new ClubListModel.ClubListBean(0))));
        layout();

        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        // Rows 1 and 2 take the types of data items 0 and 1, shifted down by one for the header.
        assertEquals(1, recycler.getChildViewHolder(recycler.getChildAt(1)).getItemViewType());
        assertEquals(0, recycler.getChildViewHolder(recycler.getChildAt(2)).getItemViewType());
        assertEquals("type 1", rowText(1).getText().toString());
    }

    /**
     * is_default is a string flag, and "1" marks the default quality.
     */
    private static VideoInfoImageQualityModel quality(String name, String isDefault) {
        VideoInfoImageQualityModel model = new VideoInfoImageQualityModel();
        model.name = name;
        model.is_default = isDefault;
        return model;
    }

    /**
     * This works only on item rows, because only the item layout holds qualityTv.
     */
    private TextView rowText(int row) {
        return recycler.getChildAt(row).findViewById(R.id.qualityTv);
    }

    /**
     * An exact measure and layout at 480 by 1600 px makes the RecyclerView create and bind its
     * children synchronously. Without it, no rows would exist.
     */
    private void layout() {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
    }
}

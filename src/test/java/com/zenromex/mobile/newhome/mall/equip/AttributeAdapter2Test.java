/*
 * Tests SKU selection in the attribute adapters with a model of two groups, colour (1 red, 2 blue)
 * and size (3 S, 4 M), and three SKUs keyed by id pairs joined with ';': 1;3, 2;4 and 2;3. Clicks
 * go through the row views the adapter builds. Each test then reads aliveStatus or checkedStatus
 * straight from the model's attributes, while every set of listener arguments is added to results.
 * The last two tests pass a row built for colour as the convertView for size, to check that a
 * click goes to the group bound most recently.
 */
package com.zenromex.mobile.newhome.mall.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.AttributeModel.EquipAttributeInfo;
import com.zenromex.mobile.newhome.mall.model.AttributeModel.EquipAttributeInfo.EquipAttribute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The SKU chooser: a choice leaves alive only the values that some SKU combines with it. */
@RunWith(RobolectricTestRunner.class)
public class AttributeAdapter2Test {

    private Activity activity;
    private AttributeModel model;
    private AttributeAdapter2 adapter;
    /**
     * Holds every argument array the result listener receives, oldest first; the tests read the
     * last one.
     */
    private final List<Object[]> results = new ArrayList<>();

    /**
     * Takes alternating id and value strings; an odd count throws at idValue[i + 1].
     */
    private static EquipAttributeInfo group(String groupId, String... idValue) {
        EquipAttributeInfo info = new EquipAttributeInfo();
        info.groupId = groupId;
        // The group id is reused as the title.
        info.title = groupId;
        info.attrs = new ArrayList<>();
        for (int i = 0; i < idValue.length; i += 2) {
            EquipAttribute attr = new EquipAttribute();
            attr.groupId = groupId;
            attr.id = idValue[i];
            attr.value = idValue[i + 1];
            info.attrs.add(attr);
        }
        return info;
    }

    /**
     * Only the price is set, and it identifies which SKU is reported.
     */
    private static AttributeModel.SKUBean sku(String price) {
        AttributeModel.SKUBean bean = new AttributeModel.SKUBean();
        bean.shopPrice = price;
        return bean;
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        model = new AttributeModel();
        model.attributeList = new ArrayList<>(Arrays.asList(
                group("colour", "1", "red", "2", "blue"), group("size", "3", "S", "4", "M")));
        model.skuinfo = new HashMap<>();
        model.skuinfo.put("1;3", sku("10"));
        model.skuinfo.put("2;4", sku("20"));
        model.skuinfo.put("2;3", sku("30"));
        adapter = new AttributeAdapter2(activity, model);
        adapter.setOnResultListener(results::add);
    }

    /**
     * Builds a new row for the group and clicks the value at that index in its flow layout.
     */
    private void click(int group, int value) {
        View row = adapter.getView(group, null, new FrameLayout(activity));
        EquipFlowLayout flow = row.findViewById(R.id.flow_ll);
        flow.getChildAt(value).performClick();
    }

    private EquipAttribute attr(int group, int value) {
        return model.attributeList.get(group).attrs.get(value);
    }

    @Test
    public void choosingAValueLeavesOnlyItsCombinationsAlive() {
        click(0, 0);
        // Red and S form SKU 1;3, so S stays alive (1); red with M has no SKU, so M is disabled
        // (0).
        assertEquals(1, attr(1, 0).aliveStatus);
        assertEquals(0, attr(1, 1).aliveStatus);
        // Blue is still offered after red is chosen; both 2;3 and 2;4 exist for it.
        assertEquals(1, attr(0, 1).aliveStatus);
        // While one group is still unchosen, the listener's first argument is false.
        assertEquals(false, results.get(results.size() - 1)[0]);
    }

    @Test
    public void aFullChoiceReportsItsSku() {
        click(1, 1);
        // M combines only with blue, in 2;4, so red is disabled.
        assertEquals(0, attr(0, 0).aliveStatus);
        click(0, 1);
        Object[] last = results.get(results.size() - 1);
        // With both groups chosen, the choice matches 2;4, whose price of 20 comes back along with
        // a string holding both ids.
        assertEquals(true, last[0]);
        assertEquals("20", ((AttributeModel.SKUBean) last[1]).shopPrice);
        assertTrue(((String) last[2]).contains("2") && ((String) last[2]).contains("4"));
    }

    @Test
    public void aRecycledRowChoosesFromTheGroupItNowShows() {
        FrameLayout parent = new FrameLayout(activity);
        // The colour row is passed as the convertView for size, as a ListView does when it
        // recycles rows.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        ((EquipFlowLayout) row.findViewById(R.id.flow_ll)).getChildAt(1).performClick();
        assertEquals(1, attr(1, 1).checkedStatus);
        // Blue, the second colour value, stays unchecked, so the click went to size.
        assertEquals(0, attr(0, 1).checkedStatus);
        // Bound again, as after notifyDataSetChanged: another value of the group replaces the choice.
        row = adapter.getView(1, row, parent);
        ((EquipFlowLayout) row.findViewById(R.id.flow_ll)).getChildAt(0).performClick();
        // Only one value per group stays checked: choosing S clears M.
        assertEquals(1, attr(1, 0).checkedStatus);
        assertEquals(0, attr(1, 1).checkedStatus);
    }

    @Test
    public void aRecycledGridRowChoosesFromTheGroupItNowShows() {
        AttributeAdapter grid = new AttributeAdapter(activity, model);
        FrameLayout parent = new FrameLayout(activity);
        View row = grid.getView(1, grid.getView(0, null, parent), parent);
        ((ItemGridView) row.findViewById(R.id.gv)).performItemClick(null, 1, 1);
        assertEquals(1, attr(1, 1).checkedStatus);
        assertEquals(0, attr(0, 1).checkedStatus);
    }
}

/*
 * Checks the SKU combination set as values are fed in one SKU at a time. For n values, each print
 * adds the 2^n − 1 non-empty subsets, and sets already present are not counted twice.
 */
package com.zenromex.mobile.newhome.mall.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** The SKU chooser's combinations: each SKU adds every non-empty part of its values, and the parts of all SKUs add up. */
@RunWith(RobolectricTestRunner.class)
public class MiJiTest {

    @Test
    public void everyPartOfEachSkuIsAliveAndNothingElse() {
        // One instance collects across both SKUs, so the second size includes the first.
        MiJi combinations = new MiJi();
        combinations.setObjArray(new Object[] {"red", "S", "cotton"});
        combinations.print();
        // Three values give 2^3 − 1 = 7 subsets, counted after print.
        assertEquals(7, combinations.getSet().size());
        combinations.setObjArray(new Object[] {"blue", "S"});
        combinations.print();
        // {blue, S} adds {blue}, {S} and {blue, S}; {S} already exists, so 7 + 2 = 9.
        assertEquals(9, combinations.getSet().size());

        assertTrue(combinations.getSet().contains(new HashSet<Object>(Arrays.asList("red", "cotton"))));
        assertTrue(combinations.getSet().contains(new HashSet<Object>(Arrays.asList("blue", "S"))));
        // blue and cotton never share a SKU, so that pair must be absent.
        assertFalse(combinations.getSet().contains(new HashSet<Object>(Arrays.asList("blue", "cotton"))));
        // The empty set is never added.
        assertFalse(combinations.getSet().contains(new HashSet<Object>()));
    }
}

package com.zenromex.mobile.newhome.mall.equip;

import com.zenromex.mobile.util.Common;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * SKU-combination calculator: every non-empty part of each SKU's attribute array is an attribute
 * set that can still lead to a SKU. AttributeAdapter2 hands in one SKU at a time and asks the
 * collected set whether a choice is alive.
 */
public class MiJi {

    private Object[] objArray = new Object[0];
    private final Set<Set<Object>> set = new HashSet<Set<Object>>();

    public void setObjArray(Object[] objArray) {
        this.objArray = objArray;
    }

    /**
     * Adds every non-empty combination of the current array to the set, and logs each.
     */
    public void print() {
        int n = objArray.length;
        for (long mask = 1; mask < (1L << n); mask++) {
            Set<Object> combination = new HashSet<Object>();
            for (int i = 0; i < n; i++) {
                if ((mask & (1L << i)) != 0) combination.add(objArray[i]);
            }
            set.add(combination);
        }
        Common.Log_i("MiJi " + Arrays.toString(objArray) + " -> " + set.size());
    }

    public Set<Set<Object>> getSet() {
        return set;
    }
}

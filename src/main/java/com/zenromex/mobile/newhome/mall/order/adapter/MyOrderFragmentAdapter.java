/*
 * Pairs each order fragment with the title at the same index: the fragments go to
 * MyBaseFragmentAdapter, and getTitle answers from the titles array.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter;

import java.util.List;

/**
 * Order tabs: page i is fragments[i] under titles[i].
 */
public class MyOrderFragmentAdapter<T extends Fragment> extends MyBaseFragmentAdapter {

    private final String[] titles;

    @SuppressWarnings("unchecked")
    public MyOrderFragmentAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        // The double cast through List<?> lets a list of a Fragment subtype pass as
        // List<Fragment>; it is the same list object and is not checked at runtime.
        super(fm, (List<Fragment>) (List<?>) fragments);
        this.titles = titles;
    }

    @Override
    public String getTitle(int index) {
        // A null array or an index past its end gives a null title instead of throwing, e.g. three
        // titles and index 3 give null.
        return titles != null && index < titles.length ? titles[index] : null;
    }
}

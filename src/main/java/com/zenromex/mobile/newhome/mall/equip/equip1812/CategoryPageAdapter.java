/*
 * Shows a fixed list of prebuilt views as ViewPager pages, using each view itself as its page key
 * so attaching, detaching and matching all work on the same object.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CategoryPageAdapter extends PagerAdapter {

    List<View> views;

    public CategoryPageAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added rather than created, so the same instance comes back whenever the page
        // is rebuilt; it must not already have a parent when added.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

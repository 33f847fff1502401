/*
 * Builds the equipment mall home screen. It has a header with search, cart and a message badge,
 * and a tab strip whose pages are shown by a ViewPager and come from a tab list fetched from the
 * server. initViews inflates the layout, wires up the header and calls getList. getList requests
 * the tabs, creates one page fragment and one tab per entry in the same order, and hands both to
 * EquipMainFragmentAdapter. Entity list, page list and tab positions share indexes, so a tab
 * position also indexes equipTabModel.entityList when the current tab id is recorded in ComeFrom.
 * Tab styling reads each tab's tag, which holds its custom view and is set before the selection
 * listener is attached.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.mall.equip.SearchEquipActivity;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.EquipTabModel;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.RedDotUtil;
import com.zenromex.mobile.util.cart.CartUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 装备主页
 */
public class LSEquipNewMainFragment extends LSFragment {

    private EquipRecommend equipRecommend;
    private EquipCategoryListFragment equipCategoryListFragment;
    private EquipPinPaiFragment equipPinPaiFragment;
    private EquipFragmentH5 equipFragmentH5;

    /**
     * Page fragments in server order; index i is the page for tab i and for
     * equipTabModel.entityList entry i.
     */
    private List<Fragment> fragmentList;

    /**
     * Kept in a field so the one-shot layout listener can swap in a live observer before removing
     * itself.
     */
    private ViewTreeObserver viewTreeObserver;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View searchView;
    private View cartView;
    private TextView cartNum_tv;

    private RedDotUtil redDotUtil = RedDotUtil.getInstance();
    private TextView tv_massage;
    private EquipMainFragmentAdapter adapter;
    private View statusbar_bg;

    /**
     * Server tab list. It stays null until the first response assigns it, and from then on getList
     * sends no request, so a later show keeps the tabs already built.
     */
    private EquipTabModel equipTabModel;

    @Override
    protected void initViews(ViewGroup container) {
        super.initViews(container);

        body = View.inflate(getActivity(), R.layout.fragment_equip_main, null);

        tabLayout = body.findViewById(R.id.tabLayout);
        viewPager = body.findViewById(R.id.viewPager);
        tv_massage = body.findViewById(R.id.tv_massage);
        // Hidden until the red-dot callback reports a positive unread count; INVISIBLE keeps the
        // badge's space in the layout.
        tv_massage.setVisibility(View.INVISIBLE);

        statusbar_bg = body.findViewById(R.id.statusbar_bg);

        redDotUtil = RedDotUtil.getInstance();

        // Shows the badge for any count above zero and hides it for zero or negative counts; the
        // null check skips the update while the badge field is unset.
        redDotUtil.setRedSystemMessage(new RedDotUtil.OnRedSend() {
            @Override
            public void SenderSystem(int num) {
                if (tv_massage != null)
                    tv_massage.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        searchView = body.findViewById(R.id.view_search);
        cartView = body.findViewById(R.id.cart_view);
        cartNum_tv = body.findViewById(R.id.tv_cart);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), SearchEquipActivity.class));

            }
        });
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goCartActivity(getActivity());
            }
        });

        // Sizes the status bar spacer to the reported status bar height; when that height is zero
        // or negative, the layout's own height stays. The cast requires the spacer's parent to be
        // a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusbar_bg.getLayoutParams();
        if (Common.getStatusBarHeight(getContext()) > 0) {
            params.height = Common.getStatusBarHeight(getContext());
            statusbar_bg.setLayoutParams(params);
        }

        getList();
    }

    /**
     * Requests the tab list only while equipTabModel is null. onHiddenChanged also calls this, so
     * once a load has succeeded it returns at once.
     */
    public void getList() {
        if (equipTabModel == null) {
            LSRequestManager.getInstance().getEquipTabRecommend(new CallBack() {
                @Override
                public void handler(MyTask mTask) {
                    // The page list is rebuilt inside the callback, in step with the tabs added in
                    // the same loop.
                    fragmentList = new ArrayList<>();
                    equipTabModel = (EquipTabModel) mTask.getResultModel();

                    if (!Common.isEmpty(equipTabModel.entityList)) {
                        for (int i = 0; i < equipTabModel.entityList.size(); i++) {
                            EquipTabModel.Entity info = equipTabModel.entityList.get(i);
                            // Chooses the page by entry type. "recommend" and "brand" get fixed
                            // pages, and "url" with a non-empty jumpto gets a web page. Every
                            // other entry, including "url" with an empty jumpto, becomes a
                            // category list built from jumpto and type. For entries [recommend,
                            // url with empty jumpto, shoes] this gives recommend, category,
                            // category.
                            if ("recommend".equals(info.type))
                                fragmentList.add(new EquipRecommend());
                            else if ("brand".equals(info.type))
                                fragmentList.add(new EquipPinPaiFragment());
                            else if ("url".equals(info.type) && !TextUtils.isEmpty(info.jumpto))
                                fragmentList.add(new EquipFragmentH5(info.jumpto, info.id));
                            else {
                                fragmentList.add(new EquipCategoryListFragment(info.jumpto, info.type));
                            }
                            tabLayout.addTab(tabLayout.newTab().setText(info.name + "12"));
                        }

                        adapter = new EquipMainFragmentAdapter(getChildFragmentManager(), fragmentList, equipTabModel.entityList);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                        // Records the first entry's id as the current tab, matching the page the
                        // ViewPager shows first; this runs only after Common.isEmpty has reported
                        // the list as non-empty.
                        ComeFrom.getInstance().setFromEquip("TJ_tab_id", equipTabModel.entityList.get(0).id);

                        // Custom views are assigned after setupWithViewPager so they attach to the
                        // tabs it leaves in place. Each view is also stored as its tab's tag,
                        // which updateTabTextView reads back.
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            if (tab == null)
                                continue;
                            View tabView = getTabView(i);
                            //给每个tab设置一个默认的view
                            tab.setCustomView(tabView).setTag(tabView);
                        }

                        // Keeps ComeFrom, the pager and the tab text styling in step with the
                        // user's selection; the tab position indexes entityList as well as the
                        // pager.
                        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                ComeFrom.getInstance().setFromEquip("TJ_tab_id", equipTabModel.entityList.get(tab.getPosition()).id);
                                viewPager.setCurrentItem(tab.getPosition(), true);
                                //选中后字体大小，颜色变化
                                updateTabTextView(tab, true);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                //未选中后字体大小，颜色变化
                                updateTabTextView(tab, false);
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        // Labels have no width until laid out, so indicator sizing and the first
                        // text styling wait for a global layout. The listener then removes itself
                        // so this runs once.
                        viewTreeObserver = tabLayout.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onGlobalLayout() {
                                // An observer can stop being alive when the view's tree changes,
                                // and removing a listener from a dead one throws, so a fresh
                                // observer is fetched first.
                                if (!viewTreeObserver.isAlive()) {
                                    viewTreeObserver = tabLayout.getViewTreeObserver();
                                }

                                setTabLayoutLine();
                                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                                    // Resets every tab to the unselected style, then restyles only
                                    // the selected one, so exactly one tab shows the selected
                                    // look.
                                    updateTabTextView(tab, false);
                                }

                                updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void leftAction() {
        super.leftAction();

        // Only a logged-in user is taken to the message screen; the badge is then removed with
        // GONE, which frees its space.
        if (Common.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), SysMassageActivity.class));
            tv_massage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, this retries the tab request if no model is loaded, refreshes the
        // cart count and re-records the selected tab's id so ComeFrom points at this screen again.
        if (!hidden) {
            getList();
            CartUtil.getInstance().getCartNum(cartNum_tv);
            if (tabLayout != null && equipTabModel!=null && equipTabModel.entityList!=null && equipTabModel.entityList.size()>0)
                ComeFrom.getInstance().setFromEquip("TJ_tab_id", equipTabModel.entityList.get(tabLayout.getSelectedTabPosition()).id);
        }
    }

    /**
     * Same refresh as showing the fragment, but without retrying the tab request.
     */
    public void Resume() {
        CartUtil.getInstance().getCartNum(cartNum_tv);
        if (tabLayout != null && equipTabModel!=null && equipTabModel.entityList!=null && equipTabModel.entityList.size()>0)
            ComeFrom.getInstance().setFromEquip("TJ_tab_id", equipTabModel.entityList.get(tabLayout.getSelectedTabPosition()).id);
    }

    /**
     * Inflates the custom tab layout and labels it with the entry's name; currentPosition must be
     * a valid entityList index.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(equipTabModel.entityList.get(currentPosition).name);
        return view;
    }

    /**
     * Restyles the label inside the custom view stored as the tab's tag, so it works only on tabs
     * tagged in getList. Selected labels are 18sp and green; unselected ones are 14sp, black and
     * in the normal typeface. Both reset the text from the tab's own text.
     */
    private void updateTabTextView(final TabLayout.Tab tab, boolean isSelect) {
        View root = (View) tab.getTag();
        if (isSelect) {
            TextView tabSelect = (TextView) root.findViewById(R.id.tab_item_textview);
            tabSelect.setTextSize(18);
            tabSelect.setTextColor(getResources().getColor(R.color.text_color_green));
            tabSelect.setText(tab.getText());
        } else {
            TextView tabUnSelect = (TextView) root.findViewById(R.id.tab_item_textview);
            tabUnSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabUnSelect.setTextSize(14);
            tabUnSelect.setTextColor(getResources().getColor(R.color.text_color_black));
            tabUnSelect.setText(tab.getText());
        }
    }

    /**
     * 设置tablayout指示器的宽度(宽度适中)
     */
    private void setTabLayoutLine() {
        // Reads the slidingTabIndicator field by reflection. If the field name is absent, the
        // exception is logged and the default indicator widths stay.
        Class<?> tablayout = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            // Shrinks each tab view to its label's width and adds the same margin on both sides,
            // so the tab and its indicator are as wide as the text. For example, a 120px label
            // with margins of m px becomes a 120px tab occupying 120 + 2m px.
            int spacing = Common.dip2px(8);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                Field textViewField = child.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                TextView mTextView = null;
                mTextView = (TextView) textViewField.get(child);
                // Padding is cleared so that the label width alone sets the tab width.
                child.setPadding(0, 0, 0, 0);
                int width = mTextView.getWidth();

                // Before layout the label reports width 0. measure(0, 0) passes UNSPECIFIED specs,
                // so the label measures to its natural text width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = width;
                params.leftMargin = spacing;
                params.rightMargin = spacing;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Builds a two-tab home page, with a follow tab and a hot tab shown in a ViewPager under a sliding
 * tab strip, plus a search bar, a cart-count badge and a system-message dot. initViews inflates
 * the layout, wires the clicks, asks for a hot word for the search hint, then calls initTabs,
 * which builds the child fragments and the adapter. The fields currentFragment and select track
 * the page on screen; each page change updates them, calls Resume to refresh the cart count, the
 * red dot and the visible child, and uses setRunMe to turn on the visible child and turn off the
 * other. While the page is resumed, a network-change receiver is registered, and its wifi,
 * non-wifi and no-network callbacks are passed on to every child's own receiver; onPause removes
 * it again. Each time the fragment is shown again, initTabs runs again and replaces the fragments
 * and the adapter.
 */
package com.zenromex.mobile.newhome.selection.selection190101;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.selection.selection1808.mvp.HomeTabsModel;
import com.zenromex.mobile.newhome.selection.selection190101.fragment.LSConcernFragment;
import com.zenromex.mobile.newhome.selection.selection190101.fragment.LSRecommendFragment;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.search.util.RequestManager;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.RedDotUtil;
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter;
import com.zenromex.mobile.util.cart.CartUtil;
import com.zenromex.mobile.util.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LSSelectionMainFragment extends LSFragment
{
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private View view_search;
    private TextView tv_message;
    private View cartView;
    private TextView cartNum_tv;
    private TextView search_tv;

    /**
     * Tab descriptors, index-aligned with fragmentList and read by the adapter's getTitle;
     * initTabs rebuilds the list on every call.
     */
    private List<HomeTabsModel.TabListEntity> temp;
    private MyBaseFragmentAdapter adapter;
    //当前选择的页面
    private Fragment currentFragment;
    /**
     * Index 0 holds the LSConcernFragment (follow) and index 1 the LSRecommendFragment (hot);
     * onPageSelected casts by these positions, so the order set in initTabs must hold. select is
     * an index into this list, starts at 1 (the hot tab) and keeps its value across initTabs
     * calls, so the last chosen tab comes back when the page is shown again.
     */
    private List<Fragment> fragmentList;
    //默认选择的页面
    private int select = 1;

    private AppBarLayout appBarLayout;

    /**
     * Created lazily on the first registration and reused after that; only its callback is cleared
     * on unregister.
     */
    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * True only between a successful registerReceiver and the next unregisterReceiver, so neither
     * registration nor removal happens twice when onResume or onPause runs more than once.
     */
    private boolean isRegister;

    /**
     * Kept so that initTabs can remove the previous listener before it adds a new one; otherwise
     * every re-show would stack another listener, and each page change would run Resume once per
     * listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(ViewGroup parent)
    {
        super.initViews(parent);

        // Detaches any body view left from an earlier call from its parent before a new view is
        // inflated and assigned to body.
        if(body != null)
        {
            ViewGroup vg = (ViewGroup) body.getParent();

            if(vg != null)
            {
                vg.removeView(body);
            }
        }

        body = View.inflate(getActivity(), R.layout.fragment_jingxuan190101_new, null);

        // Records "index_JX" with "0" in the ComeFrom singleton; onHiddenChanged records it again
        // each time the page is shown.
        ComeFrom.getInstance().setFromEquip("index_JX", "0");

        slidingTabLayout = (SlidingTabLayout) body.findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) body.findViewById(R.id.slidingViewPager);
        appBarLayout = (AppBarLayout)body.findViewById(R.id.jingxuanAppbarlayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
            }
        });

        view_search = body.findViewById(R.id.layout_search);
        cartView = body.findViewById(R.id.cart_view_layout);
        cartNum_tv = (TextView)body.findViewById(R.id.layout_cart_tv);
        search_tv = body.findViewById(R.id.search_tv);
        // Default hint that stays until getSearchTextStr's request returns a non-empty hot word.
        search_tv.setText("大家都在搜索\"户外攻略\"");

        cartView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityUtil.goCartActivity(getContext());
            }
        });

        tv_message = (TextView)body.findViewById(R.id.layout_tv_message);
        // The badge starts hidden; its later state is set by Common.showEquipRedDot from the
        // red-dot callback below.
        tv_message.setVisibility(View.INVISIBLE);

        redDotUtil = RedDotUtil.getInstance();

        // The callback can fire after the views are gone, so a null tv_message makes it return
        // without touching the badge.
        redDotUtil.setRedSystemMessage(new RedDotUtil.OnRedSend()
        {
            @Override
            public void SenderSystem(int num)
            {
                if(tv_message == null)
                {
                    return;
                }

                Common.showEquipRedDot(tv_message,num + "","0");
            }
        });

        view_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityUtil.goSearchActivity(getContext(), 0, null);
            }
        });
        // Views must be bound first, because the hot-word callback writes to search_tv and
        // initTabs uses viewPager and slidingTabLayout.
        getSearchTextStr();
        initTabs();
    }

    /**
     * Requests the topic hot word; when the result is non-empty, the hint becomes the fixed prefix
     * plus the word in quotes, and a null or empty result keeps the default text.
     */
    private void getSearchTextStr(){
        RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.topic,new CallBack() {
            @Override
            public void handler(MyTask mission) {
                String searchStr = mission.getresult();
                if(Common.notEmpty(searchStr)){
                    search_tv.setText("大家都在搜"+"\""+searchStr+"\"");
                }
            }
        });

    }
    /**
     * Set in initViews; Resume checks it for null because Resume can run before initViews.
     */
    private RedDotUtil redDotUtil;

    /**
     * Show and hide transactions don't resume or pause a fragment, so this method does it by hand.
     * On show, it calls onResume to register the network receiver, hides the message badge,
     * rebuilds the tabs, and refreshes the cart count and red dot. On hide, it calls onPause,
     * which unregisters the receiver and pauses the current child.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        if(!hidden)
        {
            onResume();
            tv_message.setVisibility(View.GONE);
            initTabs();

            ComeFrom.getInstance().setFromEquip("index_JX", "0");
            CartUtil.getInstance().getCartNum(cartNum_tv);

            redDotUtil.getRedDot();
        }
        else
        {
            onPause();
        }
    }

    /**
     * Opens the system message screen and hides the badge only when Common.isLogin is true;
     * otherwise nothing runs beyond super.leftAction().
     */
    @Override
    protected void leftAction()
    {
        super.leftAction();

        if(Common.isLogin(getActivity()))
        {
            startActivity(new Intent(getActivity(), SysMassageActivity.class));
            tv_message.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the cart count and red dot when those are already bound, then refreshes the
     * current child by its type: showScreen for the follow tab, Resume for the hot tab.
     */
    public void Resume()
    {
        if(cartNum_tv != null)
        {
            CartUtil.getInstance().getCartNum(cartNum_tv);
        }
        if (redDotUtil != null)
        {
            redDotUtil.getRedDot();
        }

        if (currentFragment instanceof LSConcernFragment)
        {
            ((LSConcernFragment)currentFragment).showScreen();
        }

        else if(currentFragment instanceof LSRecommendFragment)
        {
            ((LSRecommendFragment)currentFragment).Resume();
        }
    }

    /**
     * Each call makes fresh lists: temp = [follow, hot] gives fragmentList = [LSConcernFragment,
     * LSRecommendFragment] and two tab names. A new adapter from getChildFragmentManager replaces
     * the old one, so the children from earlier calls are no longer in the pager.
     */
    public void initTabs()
    {
        fragmentList = new ArrayList<Fragment>();
        List<String> tabs = new ArrayList<String>();
        temp = new ArrayList<HomeTabsModel.TabListEntity>();


        HomeTabsModel.TabListEntity tabListEntity = new HomeTabsModel.TabListEntity("关注","follow","follow");
        HomeTabsModel.TabListEntity tabListEntity2 = new HomeTabsModel.TabListEntity("推荐","hot","hot");
        temp.add(tabListEntity);
        temp.add(tabListEntity2);

        // The type of each entry picks its fragment; the follow entry also passes its id and type
        // (both "follow") through setParams. The tab name is added for every entry.
        for(int i = 0 ;i<temp.size();i++){
            HomeTabsModel.TabListEntity model = temp.get(i);
            if("follow".equals(model.type)) {
                LSConcernFragment selection = new LSConcernFragment();
                selection.setParams(model.id, model.type);
                fragmentList.add(selection);
            }else if("hot".equals(model.type)) {
                fragmentList.add(new LSRecommendFragment());
            }
            tabs.add(model.tabName);
        }
        adapter = new MyBaseFragmentAdapter(getChildFragmentManager(),fragmentList)
        {
            @Override
            public String getTitle(int position)
            {
                // Titles come from temp by position; a position past its end gives null.
                if(temp.size()>position){
                    return temp.get(position).tabName;
                }
                return null;
            }
        };
        viewPager.setAdapter(adapter);
        slidingTabLayout.setData(tabs);
        // The strip is tied to the pager and opens on select, so the tab strip and the page agree.
        slidingTabLayout.setViewPager(viewPager,select);
        // Removes the listener from the earlier call so it can't fire beside the new one.
        if(pageChangeListener != null)
        {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // Sets currentFragment before Resume, because Resume picks its branch from that field.
            // Example: at position 0, the concern fragment gets setRunMe(true) and the recommend
            // fragment at index 1 gets setRunMe(false); at position 1 it is the reverse.
            @Override
            public void onPageSelected(int position)
            {
                currentFragment = fragmentList.get(position);
                Resume();
                select = position;
                if(select == 0){
                    ((LSConcernFragment)currentFragment).setRunMe(true);
                    ((LSRecommendFragment)fragmentList.get(1)).setRunMe(false);
                }else{
                    ((LSRecommendFragment)fragmentList.get(1)).setRunMe(true);
                    ((LSConcernFragment)fragmentList.get(0)).setRunMe(false);
                }
            }
        });

        // currentFragment is also set directly here, so it holds the selected child as soon as
        // initTabs returns, without waiting for onPageSelected.
        viewPager.setCurrentItem(select);
        currentFragment = fragmentList.get(select);
    }

    /**
     * Switches to the follow tab, but only once an adapter is set. The cast expects
     * currentFragment to be the LSConcernFragment at index 0 after setCurrentItem has run.
     */
    public void selectFollow()
    {
        select = 0;
        if(viewPager.getAdapter() != null)
        {
            viewPager.setCurrentItem(select);
            ((LSConcernFragment)currentFragment).createTopicJump();
        }
    }

    /**
     * Same switch to the follow tab as selectFollow, then asks the follow fragment to run its
     * video update.
     */
    public void videoUpdata()
    {
        select = 0;
        if(viewPager.getAdapter() != null)
        {
            viewPager.setCurrentItem(select);
            ((LSConcernFragment)currentFragment).videoUpdata();
        }
    }

    /**
     * The receiver is registered before super.onResume, so network callbacks are wired while the
     * page is resumed.
     */
    @Override
    public void onResume()
    {
        registerReceiver();

        super.onResume();
    }

    /**
     * Unregisters first, then pauses the current child directly, because only the child on screen
     * is forwarded the pause.
     */
    @Override
    public void onPause()
    {
        unregisterReceiver();

        if(currentFragment != null)
        {
            currentFragment.onPause();
        }

        super.onPause();
    }

    /**
     * Forwards destruction to the current child only, before the parent's own teardown.
     */
    @Override
    public void onDestroy()
    {
        if(currentFragment != null)
        {
            currentFragment.onDestroy();
        }

        super.onDestroy();
    }

    //开启网络监听
    private synchronized void registerReceiver()
    {
        // Returns early when already registered, so an onResume from the lifecycle and another
        // from onHiddenChanged register only once.
        if(isRegister)
        {
            return;
        }

        if (netWorkChangReceiver == null)
        {
            netWorkChangReceiver = new NetWorkChangReceiver();
        }

        netWorkChangReceiver.setShowFristInInspect(true);

        // Listens for wifi state changes, wifi network state changes and general connectivity
        // changes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, intentFilter);

        // Marked registered before the callback is attached; the callback is set again on every
        // registration because unregisterReceiver clears it.
        isRegister = true;

        // Each of the three callbacks goes through every child, visible or not, and forwards the
        // event to that child's receiver, skipping children whose getReceiver() returns null.
        netWorkChangReceiver.setNetWorkChange(new NetWorkChangReceiver.NetWorkChange()
        {
            @Override
            public void isWifi()
            {
                for (Fragment itemFragment : fragmentList)
                {
                    if (itemFragment instanceof LSConcernFragment)
                    {
                        LSConcernFragment item = (LSConcernFragment) itemFragment;
                        if (item.getReceiver() != null)
                        {
                            item.getReceiver().isWifi();
                        }
                    }
                    else if (itemFragment instanceof LSRecommendFragment)
                    {
                        LSRecommendFragment item = (LSRecommendFragment) itemFragment;
                        if (item.getReceiver() != null)
                        {
                            item.getReceiver().isWifi();
                        }
                    }
                }
            }

            @Override
            public void isNotWifi()
            {
                for (Fragment itemFragment : fragmentList)
                {
                    if (itemFragment instanceof LSConcernFragment)
                    {
                        LSConcernFragment item = (LSConcernFragment) itemFragment;
                        if (item.getReceiver() != null)
                        {
                            item.getReceiver().isNotWifi();
                        }
                    }
                    else if (itemFragment instanceof LSRecommendFragment)
                    {
                        LSRecommendFragment item = (LSRecommendFragment) itemFragment;
                        if (item.getReceiver() != null)
                        {
                            item.getReceiver().isNotWifi();
                        }
                    }
                }
            }

            @Override
            public void noNetWork()
            {
                for (Fragment itemFragment : fragmentList)
                {
                    if (itemFragment instanceof LSConcernFragment)
                    {
                        LSConcernFragment item = (LSConcernFragment) itemFragment;
                        if (item.getReceiver() != null)
                        {
                            item.getReceiver().noNetWork();
                        }
                    }
                    else if (itemFragment instanceof LSRecommendFragment)
                    {
                        LSRecommendFragment item = (LSRecommendFragment) itemFragment;
                        if (item.getReceiver() != null)
                        {
                            item.getReceiver().noNetWork();
                        }
                    }
                }
            }
        });
    }

    //关闭网络监听
    private void unregisterReceiver()
    {
        try
        {
            // Clears the flag before the unregister call, so the flag is already false even if the
            // call throws; any exception is caught and ignored. The callback is then set to null
            // so later broadcasts don't reach the children.
            if(netWorkChangReceiver != null && isRegister)
            {
                isRegister = false;
                unregisterReceiver(netWorkChangReceiver);
                netWorkChangReceiver.setNetWorkChange(null);
            }
        }
        catch (Exception e)
        {

        }
    }
}

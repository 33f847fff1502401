/*
 * Brand pavilion screen: a brand list with a letter side index, topped by a header that pages
 * through brand rankings with dot indicators. Creation finds the views, sizes the pager from the
 * screen width and attaches the header, then posts a request to C.BRAND_PAVILION. When both the
 * ranking and brand lists come back non-empty, the callback builds one ranking page per rank, sets
 * both adapters and derives the side letters and their list positions from the group rows whose
 * brandId is "-1". Touching the side index jumps the list to the matching group. A header pull
 * drops both adapters and requests everything again.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.os.Bundle;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.equip.SideIndexListView;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.BrandPavilionModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EquipPinPaiActivity extends ActivityPattern1 implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, SideIndexListView.SlideIndexListener {

    private SideIndexListView fragmentEquipPinpaiLv;
    private List<BrandPavilionModel.BrandList> brandList;
    private List<BrandPavilionModel.BrandRank> brandRank;
    private List<BrandPavilionModel.BrandRank.BrandListTop> topBrand;
    private ViewPager equipPinpaiVp;
    private RelativeLayout rL;
    private RelativeLayout titleLeft;
    private List<Fragment> fragmentList;
    private PullToRefreshView pulltoRefreshView;
    private LinearLayout equipPinpaiDot;
    private List<ImageView> imageViewList;
    private EquipPinpaiViewPagerAdapter adapter;
    private TextView equipTopnameTv;
    private BrandPavilionModel brandPavilionModel;
    private EquipPinpaiListViewAdapter adapterlv;
    private String url = C.BRAND_PAVILION;
    /**
     * Last side index the list jumped to, or -1 for none. It stops repeated touches on the same
     * letter from re-selecting, and a refresh resets it.
     */
    int currentIndex = -1;
    /**
     * Defaults to A to Z and is replaced by getSideChars once data loads. indexIs reads from it,
     * so an index must fit its current length.
     */
    String slideChars[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};
    /**
     * Maps a group's order label to that group row's position in brandList, not counting the list
     * header.
     */
    HashMap<String, Integer> keys = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pin_pai_list);
        initView();
        initData();

        fragmentEquipPinpaiLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Passes false while the header, at position 0, is the first visible item, and
                // true once it has scrolled off.
                if (firstVisibleItem == 0) {
                    fragmentEquipPinpaiLv.setinVisibleSlideBar(false);
                } else {
                    fragmentEquipPinpaiLv.setinVisibleSlideBar(true);
                }
            }

        });

        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A synthetic ACTION_CANCEL goes to the list before finishing, so any gesture the
                // list is tracking is ended.
                fragmentEquipPinpaiLv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                finish();
            }
        });

        equipPinpaiVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Dots and the title update only when the dot row is visible. position %=
                // brandRank.size() wraps the page index, so with 3 ranks page 4 maps to rank 1.
                // Names longer than 5 characters are cut to their first 5.
                if (equipPinpaiDot.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < imageViewList.size(); i++) {
                        if (i == position % imageViewList.size()) {
                            imageViewList.get(i).setBackgroundResource(R.drawable.banner_dot_orange_on);
                        } else {
                            imageViewList.get(i).setBackgroundResource(R.drawable.pinpai_dot);
                        }
                    }
                    equipTopnameTv
                            .setText(brandRank.get(position %= brandRank.size()).rankName.length() > 5 ? brandRank
                                    .get(position %= brandRank.size()).rankName.substring(0, 5) : brandRank
                                    .get(position %= brandRank.size()).rankName);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    private void initView() {
        pulltoRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        fragmentEquipPinpaiLv = (SideIndexListView) findViewById(R.id.listview);
        // The header is inflated without a parent. The pager, its background and the ranking title
        // are looked up inside it, not in the activity.
        View inflate = View.inflate(this, R.layout.fragment_equip_pinpai_header, null);
        TextView titleName = (TextView) findViewById(R.id.title);
        titleLeft = (RelativeLayout) findViewById(R.id.titleLeft);
        titleName.setText("品牌馆");
        equipPinpaiVp = (ViewPager) inflate.findViewById(R.id.equip_pinpai_vp);
        rL = (RelativeLayout) inflate.findViewById(R.id.equip_pinpai_bg_rl);
        equipTopnameTv = (TextView) inflate.findViewById(R.id.equip_topname_tv);
        pulltoRefreshView.setOnFooterRefreshListener(this);
        pulltoRefreshView.setOnHeaderRefreshListener(this);
        // Must run after equipPinpaiVp and rL are found, because it rewrites their layout params.
        setVpParams();
        equipPinpaiDot = (LinearLayout) inflate.findViewById(R.id.equip_pinpai_dot);
        // The header is added here, before initDatas sets the list adapter, since on older
        // platforms a ListView refuses headers added after its adapter.
        fragmentEquipPinpaiLv.addHeaderView(inflate);
        fragmentEquipPinpaiLv.getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void initData() {
        brandPavilionModel = new BrandPavilionModel();
        // The callback replaces brandPavilionModel with the result. If either list is null or
        // empty, initDatas is skipped and the screen keeps its previous state.
        MyRequestManager.getInstance().requestPost(url, null, brandPavilionModel, new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                brandPavilionModel = (BrandPavilionModel) mTask.getResultModel();
                if (brandPavilionModel != null && brandPavilionModel.brandList != null && brandPavilionModel.brandRank != null
                        && brandPavilionModel.brandRank.size() != 0 && brandPavilionModel.brandList.size() != 0) {
                    initDatas();
                }
            }
        });
    }

    private void initDatas() {
        brandList = brandPavilionModel.brandList;
        brandRank = brandPavilionModel.brandRank;
        // The first rank's name is shown in full here, while page changes cut it to 5 characters.
        equipTopnameTv.setText(brandRank.get(0).rankName);
        fragmentList = new ArrayList<Fragment>();
        // Each page gets its data synchronously: its own CallBack is invoked with a MyTask
        // carrying that rank's brandListTop, as if a request had finished.
        for (int i = 0; i < brandRank.size(); i++) {
            TopFirstFragment topFirstFragment = new TopFirstFragment();
            CallBack callBack = topFirstFragment.getCallBack();
            MyTask myTask = new MyTask();
            myTask.setResultModel(brandPavilionModel.brandRank.get(i).brandListTop);
            callBack.handler(myTask);
            fragmentList.add(topFirstFragment);
        }
        // With exactly one rank, no dots are built.
        if (fragmentList.size() != 1) {
            initindicator();// 指示器
        }
        adapter = new EquipPinpaiViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        equipPinpaiVp.setAdapter(adapter);
        // The list and indexIs must share the same array so a side index maps to the same letter
        // in both.
        slideChars = getSideChars();
        adapterlv = new EquipPinpaiListViewAdapter(this, brandList, "brand_id");
        fragmentEquipPinpaiLv.setAdapter(adapterlv);
        fragmentEquipPinpaiLv.setSideChars(slideChars);
        fragmentEquipPinpaiLv.setSlideIndexListener(this);
        initSideKeys();
    }

    /**
     * 只记录brandId为-1的分组项位置
     */
    private void initSideKeys() {
        // For rows [A(-1), brand, brand, B(-1), brand], keys becomes A→0 and B→3. A repeated order
        // label keeps the later position.
        int size = brandPavilionModel.brandList.size();
        for (int i = 0; i < size; i++) {
            if (brandPavilionModel.brandList.get(i).brandId.equals("-1")) {
                keys.put(brandPavilionModel.brandList.get(i).order, i);
            }
        }
    }

    private int viewpagerHeight;

    /**
     * @Title: setVpParams @Description: vp背景动态设置宽高 @param 不需要参数 @return void
     * 返回类型 @throws
     */
    private void setVpParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) equipPinpaiVp.getLayoutParams();
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // On a 1080-pixel-wide screen the pager becomes 993 wide (1080 * 0.92 truncated) and 1056
        // tall (993 / 0.94 truncated). The background gets a height of 993, the pager's width.
        int viewpagerWidth = (int) (width * 0.92);
        viewpagerHeight = (int) (viewpagerWidth / 0.94);
        layoutParams.height = viewpagerHeight;
        layoutParams.width = viewpagerWidth;
        equipPinpaiVp.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rL.getLayoutParams();
        layoutParams1.height = viewpagerWidth;
        rL.setLayoutParams(layoutParams1);
    }

    /**
     * @Title: initindicator @Description: 初始化指示器 @param @return void 返回类型 @throws
     */
    private void initindicator() {
        // One dot per page, with the first highlighted to match page 0 at start. The 8-pixel side
        // margins are raw pixels, since setMargins takes pixels.
        imageViewList = new ArrayList<ImageView>();
        imageViewList.clear();
        equipPinpaiDot.removeAllViews();

        for (int i = 0; i < fragmentList.size(); i++) {
            ImageView ima_lin = new ImageView(this);
            if (i == 0) {
                ima_lin.setBackgroundResource(R.drawable.banner_dot_orange_on);
            } else {
                ima_lin.setBackgroundResource(R.drawable.pinpai_dot);
            }
            LinearLayout.LayoutParams LinearParams = null;
            LinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearParams.setMargins(8, 0, 8, 0);
            imageViewList.add(ima_lin);
            equipPinpaiDot.addView(ima_lin, LinearParams);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Nothing more is loaded from the footer; the pull completes right away.
        pulltoRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A refresh clears currentIndex so the next letter touch jumps again, detaches both
        // adapters, empties the pager and dots, then runs the same request as at startup. The list
        // header stays attached.
        pulltoRefreshView.onHeaderRefreshComplete();
        currentIndex = -1;
        if (adapterlv != null) {
            adapterlv = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        equipPinpaiVp.removeAllViews();
        equipPinpaiDot.removeAllViews();
        equipPinpaiVp.setAdapter(null);
        fragmentEquipPinpaiLv.setAdapter(null);
        initData();
    }

    @Override
    public void indexIs(int index) {
        // Same index as last time is ignored. If letter B is mapped to 3, the list selects row 4,
        // counting the header.
        if (currentIndex != index) {
            String letter = slideChars[index];
            if (keys.get(letter) != null) {

                int position = keys.get(letter);
                // 列表带有header，位置需要加1
                fragmentEquipPinpaiLv.setSelection(position + 1);
                Common.log("index= " + index + "  word=" + letter + " position= " + position);
                currentIndex = index;
            }

        }
    }

    @Override
    public void indexCharIs(String C) {

    }

    /**
     * isSlideContains decides, per event, whether the header pull is enabled, so a drag on the
     * side index does not start a refresh. The event is always passed on to the superclass
     * afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /**
         * fragmentEquipPinpaiLv的双重手势处理
         */
        if (fragmentEquipPinpaiLv.isSlideContains(event)) {
            pulltoRefreshView.setHeaderRefresh(false);// 关闭pulltorefresh的header滑动
        } else {
            pulltoRefreshView.setHeaderRefresh(true);// 恢复pulltorefresh的header滑动
        }

        return super.onTouchEvent(event);
    }

    /**
     * @Title: getSideChars @Description: 返回主页面侧边栏显示的分类情况 @param @return String[]
     * 返回类型 @throws
     */
    public String[] getSideChars() {
        // Letters come from the group rows' order values in list order, so the side bar shows only
        // groups that exist. Groups A, C and F give ["A", "C", "F"], and side index 1 means "C".
        List<String> chars = new ArrayList<String>();
        for (BrandPavilionModel.BrandList brandList : brandPavilionModel.brandList) {
            if ("-1".equals(brandList.brandId)) {
                chars.add(brandList.order);
            }
        }
        String[] cc = new String[chars.size()];
        chars.toArray(cc);
        return cc;
    }

}

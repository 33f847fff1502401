/*
 * Builds the scrolling header of an equipment mall page: it inflates one layout, adds two web
 * views, and fills each section from two network replies. getInfo sends both requests. The head
 * reply drives the top and middle web pages, the image banner, the paged channel grid, up to five
 * activity tiles, the bargain tile and the outdoor guide list. The second reply supplies buyList
 * and brandLists, which setData splits into pages of six with dot indicators. One timer cycles the
 * first activity tile's images until cleanInfo cancels it. setFragment and setTab keep the three
 * label tabs in step with an LSEquipMainFragment.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.club.widget.MyBannerView;
import com.zenromex.mobile.club.widget.MyBannerViewAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.EquipHeadPortionModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.ShopFirstTwoModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.view.MyGridView;
import com.zenromex.mobile.view.MyListView;
import com.zenromex.mobile.webview.HeaderWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adds itself as the OnClickListener for the cut-price tile, the layoutMax block and the three
 * label tabs, and onClick dispatches them by view id. Many calls cast the constructor's Context to
 * Activity, so it must be hosted by an Activity or those calls throw ClassCastException.
 */
public class EquipHeaderLayout extends LinearLayout implements View.OnClickListener {
    private View view;
    private BannerViewRightDot banner;
    private RelativeLayout allBuyRl,brandsRl;
    private MyBannerView channelAccess;
    private BannerView allBuyViewPager,broadcastViewPager;
    private ImageView ivTag1,ivTag2,ivTag3,ivActive,ivActive1,ivActive2,ivCut,ivTag4,ivTag5,ivTag6,ivActive4,ivActive5;
    private TextView tvActiveTitle,tvActiveTitle1,tvActiveTitle2,tvActiveInfo,tvActiveInfo1,tvActiveInfo2,tvCutTitle,tvCutInfo,tvActiveTitle4,tvActiveTitle5,tvActiveInfo4,tvActiveInfo5;
    private LinearLayout layoutActive,layoutCutPrice,allBuyLl,broadcastLl;
    private View layoutActive1,layoutActive2,layoutActive3,layoutActive4,layoutActive5,layoutActiveSecond;
    private LinearLayout webViewHeadParent,webViewSecendParent;
    private HeaderWebView webViewHead,webViewSecend;
    private LinearLayout layoutMax;
    private MyListView outdoorLv;
    private TextView outdoorTv,allBuyTv,broadcastTv;
    private LinearLayout outdoorLl;

    /**
     * Context from the constructor, used for inflation, image loading and navigation; getInfo and
     * its callbacks cast it to Activity.
     */
    private Context mContext;
    /**
     * Outdoor guide entries from the latest head reply; null or empty hides the whole outdoor
     * section.
     */
    private List<EquipHeadPortionModel.OutdoorGuideEntity> outdoor_guide;
    private List<ImageView> imageViewList;
    /**
     * Cached measured height of the first laid-out page of each six-item grid; zero means not yet
     * measured, so the adapters attach a layout listener instead of resizing straight away.
     */
    private int allBuyGvHeight,broadcastHeight;
    /**
     * Page counts for the buy grid and the brand grid, each the item count divided by six and
     * rounded up; the dot methods clamp positions with them.
     */
    private int buyNum,brandsNum;
    /**
     * Dot views for the brand pager, rebuilt by initindicatorBroadcastLl; changePointsBroadcast
     * reads it.
     */
    private List<ImageView> imgs;
    /**
     * Optional listener that receives the search words from each head reply that is not null.
     */
    private HandlerSearchText handlerSearchText;
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;
    private List<Fragment> fragments;
    /**
     * Fragment told about tab changes from setTab; stays null until setFragment is called, in
     * which case only the header's own tab visuals change.
     */
    private LSEquipMainFragment fragment;
    /**
     * Latest head reply; onClick reads its bargain and guarantee fields, so those clicks do less
     * until the first reply arrives.
     */
    private EquipHeadPortionModel model;
    private ImageView iv_like, iv_recommend, iv_new;
    private TextView tv_like, tv_recommend, tv_new;
    private View line_like, line_new, line_recommend;
    private RelativeLayout rl_like, rl_recommend, rl_new;
    private LinearLayout ll_label;

    // 滚动推荐品牌
    private List<ShopFirstTwoModel.BrandList> brandLists = new ArrayList<>();
    // 大牌甄选
    private List<ShopFirstTwoModel.BuyList> buyList = new ArrayList<>();
    /**
     * Whole reply of the second request; a null reply leaves this field, brandLists and buyList as
     * they were.
     */
    private ShopFirstTwoModel shopFirstTwoModel;


    /**
     * Plain constructor; fragmentManager stays null.
     */
    public EquipHeaderLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * The only constructor that stores a FragmentManager; like the others it calls init to build
     * the views.
     */
    public EquipHeaderLayout(Context context, FragmentManager fragmentManager) {
        super(context);
        mContext = context;
        this.fragmentManager = fragmentManager;
        init();
    }

    /**
     * Set this before getInfo so the first reply's search words reach the listener.
     */
    public void setHandlerSearchText(HandlerSearchText handlerSearchText) {
        this.handlerSearchText = handlerSearchText;
    }

    /**
     * Constructor used when the view is inflated from XML.
     */
    public EquipHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Looks up every child view once and wires click handlers; it must run before getInfo, since
     * every callback writes into these fields.
     */
    private void init() {
        // Inflated with no parent and added to this layout at the end of init, so its layout
        // params come from the inflated root.
        view = View.inflate(mContext, R.layout.equip_main_header, null);

        fragmentList = new ArrayList<>();
        fragments = new ArrayList<>();

        webViewSecendParent = view.findViewById(R.id.webViewMiddleParent);
        webViewHeadParent = view.findViewById(R.id.webViewHeadParent);

        // The two web views are made in code rather than in the layout and placed inside their
        // parent containers; getInfo later shows or hides them, and cleanInfo destroys them.
        webViewSecend = new HeaderWebView(mContext);
        webViewHead = new HeaderWebView(mContext);
        webViewHeadParent.addView(webViewHead);
        webViewSecendParent.addView(webViewSecend);

        ivTag1 = view.findViewById(R.id.ivTag1);
        ivTag2 = view.findViewById(R.id.ivTag2);
        ivTag3 = view.findViewById(R.id.ivTag3);
        ivTag4 = view.findViewById(R.id.ivTag4);
        ivTag5 = view.findViewById(R.id.ivTag5);
        ivTag6 = view.findViewById(R.id.ivTag6);

        layoutActive4 = view.findViewById(R.id.layoutActive4);
        layoutActive5 = view.findViewById(R.id.layoutActive5);
        layoutActiveSecond = view.findViewById(R.id.layoutActiveSecond);
        tvActiveTitle4 = view.findViewById(R.id.tvActiveTitle4);
        tvActiveTitle5 = view.findViewById(R.id.tvActiveTitle5);
        tvActiveInfo4 = view.findViewById(R.id.tvActiveInfo4);
        tvActiveInfo5 = view.findViewById(R.id.tvActiveInfo5);
        ivActive4 = view.findViewById(R.id.ivActive4);
        ivActive5 = view.findViewById(R.id.ivActive5);
        // The divider above the second activity row is made visible here and never hidden again.
        view.findViewById(R.id.viewActiveLine).setVisibility(VISIBLE);

        layoutActive1 = view.findViewById(R.id.layoutActive1);
        layoutActive2 = view.findViewById(R.id.layoutActive2);
        layoutActive3 = view.findViewById(R.id.layoutActive3);


        banner = view.findViewById(R.id.bvVP);
        layoutMax = view.findViewById(R.id.layoutMax);
        layoutMax.setOnClickListener(this);

        channelAccess = view.findViewById(R.id.channelAccess);
        layoutActive = view.findViewById(R.id.layoutActive);

        tvActiveTitle = view.findViewById(R.id.tvActiveTitle);
        tvActiveInfo = view.findViewById(R.id.tvActiveInfo);
        ivActive = view.findViewById(R.id.ivActive);

        tvActiveTitle1 = view.findViewById(R.id.tvActiveTitle1);
        tvActiveInfo1 = view.findViewById(R.id.tvActiveInfo1);
        ivActive1 = view.findViewById(R.id.ivActive1);

        tvActiveTitle2 = view.findViewById(R.id.tvActiveTitle2);
        tvActiveInfo2 = view.findViewById(R.id.tvActiveInfo2);
        ivActive2 = view.findViewById(R.id.ivActive2);

        layoutCutPrice = view.findViewById(R.id.layoutCutPrice);
        layoutCutPrice.setOnClickListener(this);

        tvCutTitle = view.findViewById(R.id.tvCutTitle);
        tvCutInfo = view.findViewById(R.id.tvCutInfo);
        ivCut = view.findViewById(R.id.ivCut);


        allBuyViewPager = view.findViewById(R.id.allBuyViewPager);//全部商品viewpager对象
        broadcastViewPager = view.findViewById(R.id.broadcastViewPager);
        broadcastLl = view.findViewById(R.id.broadcastLl);
        outdoorLv = view.findViewById(R.id.outdoorLv);//户外指南listview对象
        allBuyLl = view.findViewById(R.id.allBuyLl);
        outdoorTv = view.findViewById(R.id.outdoorTv);
        allBuyTv = view.findViewById(R.id.allBuyTv);
        broadcastTv = view.findViewById(R.id.broadcastTv);
        outdoorLl = view.findViewById(R.id.outdoorLl);
        allBuyRl = view.findViewById(R.id.allBuyRl);
        brandsRl = view.findViewById(R.id.brandsRl);

        // Full-width brand entry image; tapping it records the source keys and opens the full
        // brand list.
        final ImageView allBrands = view.findViewById(R.id.allBrands);
        ViewGroup.LayoutParams allBrandsLP = allBrands.getLayoutParams();
        allBrandsLP.width = Common.WIDTH;//设置组件宽度
        // Integer division runs first, so the height is a whole multiple of 14: for a WIDTH of
        // 1080, 1080/75 is 14 and the height is 196 rather than 201.6.
        allBrandsLP.height=(Common.WIDTH/75)*14;
        allBrands.setLayoutParams(allBrandsLP);
        allBrands.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ComeFrom.getInstance().setFromEquip("TM_famous_brands", "0");
                Statistics.INSTANCE.setStatisticsEntityPosition("brand");
                ActivityUtil.goAllPinPaiListActivity(mContext);
            }
        });



        tv_like = view.findViewById(R.id.tv_equip_like);
        tv_recommend = view.findViewById(R.id.tv_equip_recommend);
        tv_new = view.findViewById(R.id.tv_equip_new);
        ll_label = view.findViewById(R.id.ll_label);
        rl_like = view.findViewById(R.id.rl_equip_like);
        rl_recommend = view.findViewById(R.id.rl_equip_recommend);
        rl_new = view.findViewById(R.id.rl_equip_new);
        line_like = view.findViewById(R.id.tv_equip_like_line);
        line_recommend = view.findViewById(R.id.tv_equip_recommend_line);
        line_new = view.findViewById(R.id.tv_equip_new_like);
        iv_like = view.findViewById(R.id.iv_equip_like);
        iv_recommend = view.findViewById(R.id.iv_equip_recommend);
        iv_new = view.findViewById(R.id.iv_equip_new);

        rl_like.setOnClickListener(this);
        rl_recommend.setOnClickListener(this);
        rl_new.setOnClickListener(this);

        // Records the label bar's height after its first layout pass and then removes the
        // listener, so labelHeight is measured once and stays 0 until that pass.
        ll_label.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout(){
                labelHeight=ll_label.getMeasuredHeight();
                ll_label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Adding the inflated tree last means all of the lookups above were made before it was
        // attached.
        this.addView(view);
    }
    /**
     * 获取网络数据
     **/
    public void getInfo(){
        // Requests the head data; the callback rebuilds each section from the reply and hides a
        // section when its data is missing. The second request is sent right after this one,
        // without waiting for this reply, so the two callbacks can arrive in either order.
        LSEquipRequestManager.getEquipHeadInfo(new CallBack( ) {

            @Override
            public void handler(MyTask task) {

                // Stored in a field before the null check, so a null reply also clears model, and
                // onClick then skips its guarantee and bargain logging.
                model = (EquipHeadPortionModel) task.getResultModel();
                if (model == null){
                    return;
                }
                if (handlerSearchText != null){
                    handlerSearchText.Handler(model.searchWords);
                }
                // Section titles change only when the reply supplies text; an empty title keeps
                // the text already shown.
                if(!TextUtils.isEmpty(model.title.first)) {
                    outdoorTv.setText(model.title.first);
                }
                if(!TextUtils.isEmpty(model.title.second)) {
                    allBuyTv.setText(model.title.second);
                }
                if(!TextUtils.isEmpty(model.title.third)) {
                    broadcastTv.setText(model.title.third);
                }

                //顶部轮播广告
                final String tophtml = model.tophtml;
                final String midhtml = model.midhtml;
                // An empty address hides the web view instead of loading it. A later non-empty
                // address loads it and makes it visible again.
                if (TextUtils.isEmpty(tophtml)){
                    webViewHead.setVisibility(GONE);
                }else {
                    webViewHead.setVisibility(VISIBLE);
                    webViewHead.setShowLoading(false);
                    webViewHead.loadUrl(tophtml);
                }
                if (TextUtils.isEmpty(midhtml)){
                    webViewSecend.setVisibility(GONE);
                }else {
                    webViewSecend.setVisibility(VISIBLE);
                    webViewSecend.setShowLoading(false);
                    webViewSecend.loadUrl(midhtml);
                }
                // Each section is hidden first and shown again only when the reply has data for
                // it, so a repeated call clears sections that the new reply leaves out.
                banner.setVisibility(GONE);
                if(!Common.isEmpty(model.banner)){
                    banner.setVisibility(VISIBLE);
                    // The adapter only gets the entry count; displayedUrl returns each page's
                    // image, and a tap stores the entry's ad_id before bannerGoto handles the
                    // entry.
                    banner.defaultInit(new ImagePageAdapter(mContext, model.banner.size()), new BannerView.ItemActionListener() {

                        @Override
                        public String displayedUrl(int position) {
                            return model.banner.get(position).image;
                        }

                        @Override
                        public void onItemClick(int position) {
                            ComeFrom.getInstance().setFromEquip("TJ_banner_id", model.banner.get(position).ad_id);
                            //点击
                            ActivityUtil.bannerGoto(mContext, model.banner.get(position));
                        }
                    });
                }
                channelAccess.setVisibility(GONE);
                if (!Common.isEmpty(model.channelAccess)){
                    channelAccess.setVisibility(VISIBLE);
                    // Ten channel entries per page, rounded up: 23 entries give 2 full pages plus
                    // 1 for the remaining 3, so 3 pages; 20 entries give exactly 2.
                    int pageCount; // 滚动图片总页数
                    if (model.channelAccess.size() % 10 == 0) {
                        pageCount = model.channelAccess.size() / 10;
                    } else {
                        pageCount = (model.channelAccess.size()  / 10) + 1;
                    }
                    // The adapter receives the full list along with the page count.
                    GridBannerPageAdapter adapter = new GridBannerPageAdapter(mContext, pageCount, model.channelAccess);
                    channelAccess.setDot(R.drawable.equip_select_dot, R.drawable.equip_unselect_dot);
                    channelAccess.defaultInit(adapter, null);
                    channelAccess.setScrollAction(false);
                }
                // Both activity rows start hidden; the first row appears when the list has any
                // entries, and the second only when the list has at least five.
                layoutActive.setVisibility(GONE);
                layoutActiveSecond.setVisibility(GONE);
                if(!Common.isEmpty(model.activityArea)){
                    final List<EquipHeadPortionModel.ActivityAreaEntity>  list = model.activityArea;

                    // The three tiles are set INVISIBLE rather than GONE, so unused tiles keep
                    // their space and the row keeps its shape with one or two entries.
                    layoutActive.setVisibility(VISIBLE);
                    layoutActive1.setVisibility(INVISIBLE);
                    layoutActive2.setVisibility(INVISIBLE);
                    layoutActive3.setVisibility(INVISIBLE);
                    int size = list.size();
                    if (size > 0){
                        // The first tile alone cycles through all of its images via
                        // setAnimationImage; the other tiles show only their first image.
                        layoutActive1.setVisibility(VISIBLE);
                        final EquipHeadPortionModel.ActivityAreaEntity info = list.get(0);
                        ivTag1.setVisibility(GONE);
                        if (Common.notEmpty(info.iconImage)) {
                            ivTag1.setVisibility(VISIBLE);
                            // The small tag icon is shown only when the entry has an icon URL, and
                            // it is hidden first so a reused view does not keep an old icon.
                            GlideUtil.getInstance().getDefualt((Activity) mContext, info.iconImage, ivTag1);
                        }
                        tvActiveTitle.setText(info.title);
                        tvActiveInfo.setText(info.subTitle);
                        setAnimationImage(ivActive,info);
                        layoutActive1.setOnClickListener(new OnClickListener( ) {
                            @Override
                            public void onClick(View view) {
                                ComeFrom.getInstance().setFromEquip("TM_activity_left", info.id);
                                com.zenromex.mobile.newhome.mall.equip.equip1812.util.ActivityUtil.activeClick(mContext, info);
                            }
                        });
                    }
                    // Second entry fills the second tile; with no images a toast names the entry
                    // and the background is left unchanged.
                    if (size > 1){
                        layoutActive2.setVisibility(VISIBLE);
                        final EquipHeadPortionModel.ActivityAreaEntity info = list.get(1);
                        ivTag2.setVisibility(GONE);
                        if (Common.notEmpty(info.iconImage)) {
                            ivTag2.setVisibility(VISIBLE);
                            GlideUtil.getInstance().getDefualt((Activity) mContext, info.iconImage, ivTag2);
                        }
                        tvActiveTitle1.setText(info.title);
                        tvActiveInfo1.setText(info.subTitle);
                        // Common.isEmpty covers the image list, so image.get(0) below runs only
                        // when there is at least one image.
                        if (Common.isEmpty(info.image)){
                            Common.toast((Activity) mContext,info.title+"出错，服务器没有提供必要的图片");
                        }else{
                            GlideUtil.getInstance().getListImageBG((Activity) mContext,info.image.get(0),ivActive1);
                        }
                        layoutActive2.setOnClickListener(new OnClickListener( ) {
                            @Override
                            public void onClick(View view) {
                                ComeFrom.getInstance().setFromEquip("TM_activity_right_above", info.id);
                                com.zenromex.mobile.newhome.mall.equip.equip1812.util.ActivityUtil.activeClick(mContext, info);
                            }
                        });
                    }
                    if (size > 2){
                        layoutActive3.setVisibility(VISIBLE);
                        final EquipHeadPortionModel.ActivityAreaEntity info = list.get(2);
                        ivTag3.setVisibility(GONE);
                        if (Common.notEmpty(info.iconImage)) {
                            ivTag3.setVisibility(VISIBLE);
                            GlideUtil.getInstance().getDefualt((Activity) mContext, info.iconImage, ivTag3);
                        }
                        tvActiveTitle2.setText(info.title);
                        tvActiveInfo2.setText(info.subTitle);
                        if (Common.isEmpty(info.image)){
                            Common.toast((Activity) mContext,info.title+"出错，服务器没有提供必要的图片");
                        }else{
                            GlideUtil.getInstance().getListImageBG((Activity) mContext,info.image.get(0),ivActive2);
                        }
                        layoutActive3.setOnClickListener(new OnClickListener( ) {
                            @Override
                            public void onClick(View view) {
                                ComeFrom.getInstance().setFromEquip("TM_activity_right_below", info.id);
                                com.zenromex.mobile.newhome.mall.equip.equip1812.util.ActivityUtil.activeClick(mContext, info);
                            }
                        });
                    }
                    // The second row shows entries at index 3 and 4 together and needs at least
                    // five entries: with exactly four, the fourth entry is not shown.
                    if (size > 4){
                        layoutActiveSecond.setVisibility(VISIBLE);
                        final EquipHeadPortionModel.ActivityAreaEntity info = list.get(3);
                        ivTag4.setVisibility(GONE);
                        if (Common.notEmpty(info.iconImage)) {
                            ivTag4.setVisibility(VISIBLE);
                            GlideUtil.getInstance().getDefualt((Activity) mContext, info.iconImage, ivTag4);
                        }
                        tvActiveTitle4.setText(info.title);
                        tvActiveInfo4.setText(info.subTitle);
                        if (Common.isEmpty(info.image)){
                            Common.toast((Activity) mContext,"活动专区"+info.title+"出错，服务器没有提供必要的图片");
                        }else{
                            GlideUtil.getInstance().getListImageBG((Activity) mContext,info.image.get(0),ivActive4);
                        }
                        layoutActive4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ComeFrom.getInstance().setFromEquip("TM_activity_right_below", info.id);
                                com.zenromex.mobile.newhome.mall.equip.equip1812.util.ActivityUtil.activeClick(mContext, info);
                            }
                        });

                        // Fifth entry for the second tile of the second row, handled the same way
                        // as the fourth.
                        final EquipHeadPortionModel.ActivityAreaEntity info1 = list.get(4);
                        ivTag5.setVisibility(GONE);
                        if (Common.notEmpty(info1.iconImage)) {
                            ivTag5.setVisibility(VISIBLE);
                            GlideUtil.getInstance().getDefualt((Activity) mContext, info1.iconImage, ivTag5);
                        }
                        tvActiveTitle5.setText(info1.title);
                        tvActiveInfo5.setText(info1.subTitle);
                        if (Common.isEmpty(info1.image)){
                            Common.toast((Activity) mContext,"活动专区"+info1.title+"出错，服务器没有提供必要的图片");
                        }else{
                            GlideUtil.getInstance().getListImageBG((Activity) mContext,info1.image.get(0),ivActive5);
                        }
                        layoutActive5.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ComeFrom.getInstance().setFromEquip("TM_activity_right_below", info1.id);
                                com.zenromex.mobile.newhome.mall.equip.equip1812.util.ActivityUtil.activeClick(mContext, info1);
                            }
                        });
                    }
                }

                // The bargain tile depends only on bargainList being non-null; its background is
                // loaded through the no-cache variant of the image loader.
                layoutCutPrice.setVisibility(GONE);
                if(null!=model.bargainList){
                    layoutCutPrice.setVisibility(VISIBLE);
                    tvCutTitle.setText(model.bargainList.title);
                    tvCutInfo.setText(model.bargainList.subTitle);
                    ivTag6.setVisibility(GONE);
                    if (Common.notEmpty(model.bargainList.iconImage)) {
                        ivTag6.setVisibility(VISIBLE);
                        GlideUtil.getInstance().getDefualt((Activity) mContext, model.bargainList.iconImage, ivTag6);
                    }
                    if (Common.isEmpty(model.bargainList.image)){
                        Common.toast((Activity) mContext,model.bargainList.title+"出错，服务器没有提供必要的图片");
                    }else{
                        //设置背景图
                        GlideUtil.getInstance().getListImageBGNoCache((Activity) mContext,model.bargainList.image.get(0),ivCut);
                    }
                }

                // Replaces the previous guide list; a null or empty list hides both the outdoor
                // title block and its list view.
                outdoor_guide = model.outdoorGuide;
                //户外指南为空时不显示
                if(null==outdoor_guide||outdoor_guide.size()==0) {
                    outdoorLl.setVisibility(GONE);
                    outdoorLv.setVisibility(GONE);
                } else {
                    outdoorLl.setVisibility(VISIBLE);
                    outdoorLv.setVisibility(VISIBLE);
                    //设置户外指南列表
                    OutdoorAdapter brandAdapter = new OutdoorAdapter((Activity) mContext, outdoor_guide);
                    outdoorLv.setAdapter(brandAdapter);
                }
            }
        });

        // Called synchronously after the first request is sent, so each getInfo call sends both
        // requests.
        getAllBuyAndBigBrands();

    }
    /**
     * Height of the label bar, set by the one-time layout listener in init.
     */
    private int labelHeight;
    /**
     * 获取网络数据
     **/
    private void getAllBuyAndBigBrands(){
        // The request is sent with an empty parameter map.
        HashMap<String, Object> hashMap = new HashMap<>();

        MyRequestManager.getInstance().requestPost(C.MALL_EQUIP_MALLPAGE_GETSHOPFIRSTTWO,
                hashMap, new ShopFirstTwoModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                // A null result returns early, leaving the earlier lists and grids as they were.
                shopFirstTwoModel = (ShopFirstTwoModel) task.getResultModel();
                if (shopFirstTwoModel == null){
                    return;
                }
                // Both list fields are replaced by whatever the reply holds, which can be null;
                // setData checks for null before using either one.
                brandLists = shopFirstTwoModel.brandLists;
                buyList = shopFirstTwoModel.buyList;
                setData();
            }
        });
    }

    public void cleanAllBuyAndBigBrands(){
        // Empties both fragment lists; nothing else happens when a list is null or already empty.
        if(fragmentList != null && fragmentList.size() > 0){
            fragmentList.clear();
        }
        if(fragments != null && fragments.size() > 0){
            fragments.clear();
        }
    }

    /**
     * 设置数据
     **/
    private void setData(){
        // Both grids start hidden and reappear only when their list has items, so an empty reply
        // hides a grid left over from a previous call.
        allBuyViewPager.setVisibility(GONE);
        allBuyRl.setVisibility(GONE);
        if(buyList != null && buyList.size() > 0){
            allBuyViewPager.setVisibility(VISIBLE);
            allBuyRl.setVisibility(VISIBLE);
            // Six items per page, rounded up: 13 items give 13/6 = 2 full pages plus 1 for the
            // remainder, so buyNum is 3.
            buyNum = buyList.size() % 6 == 0 ? buyList.size() / 6 : buyList.size() / 6 + 1;
            AllBuyGridPageAdapter allBuyGridPageAdapter = new AllBuyGridPageAdapter(mContext, buyNum, buyList);
            allBuyViewPager.defaultInit(allBuyGridPageAdapter, null);
            allBuyViewPager.setScrollAction(false);
            allBuyViewPager.visibleIndicater(false);
            // Page changes move the selected dot through changePoints; the pager's own indicator
            // is turned off just above.
            allBuyViewPager.setBannerViewChangeListenter(new BannerView.BannerViewChangeListenter() {
                @Override
                public void onBannerPageSelect(int positon, int page) {
                    changePoints(page);
                }
            });
            // Dots are built only when there are two or more pages; with one page the container is
            // emptied so old dots do not stay.
            if (buyNum > 1) {
                initindicator();
            } else {
                allBuyLl.removeAllViews();
            }
        }
        broadcastViewPager.setVisibility(GONE);
        brandsRl.setVisibility(GONE);
        if(brandLists != null && brandLists.size() > 0){
            broadcastViewPager.setVisibility(VISIBLE);
            brandsRl.setVisibility(VISIBLE);
            // Same six-per-page rounding as the buy grid: 7 brands give 1 full page plus 1, so
            // brandsNum is 2.
            brandsNum = brandLists.size() % 6 == 0 ? brandLists.size() / 6 : brandLists.size() / 6 + 1;
            BigBrandsGridPageAdapter allBuyGridPageAdapter = new BigBrandsGridPageAdapter(mContext, brandsNum, brandLists);
            broadcastViewPager.defaultInit(allBuyGridPageAdapter, null);
            broadcastViewPager.setScrollAction(false);
            broadcastViewPager.visibleIndicater(false);
            broadcastViewPager.setBannerViewChangeListenter(new BannerView.BannerViewChangeListenter() {
                @Override
                public void onBannerPageSelect(int i, int page) {
                    // The page number is reduced modulo brandsNum before the dot is chosen: with
                    // brandsNum 3 a page of 4 marks dot 1.
                    changePointsBroadcast(page % brandsNum);
                }
            });
            // Dots are built only for two or more pages; the brand branch does not clear
            // broadcastLl when there is a single page.
            if (brandsNum > 1) {
                initindicatorBroadcastLl();
            }
        }
    }

    /**
     * 清空数据
     **/
    public void cleanInfo() {
        // Cancels the image-cycling timer and clears both references, so a later setAnimationImage
        // call schedules a new timer instead of reusing a cancelled one.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Both web views are destroyed but not recreated, so this is meant for when the header is
        // being torn down.
        if (webViewHead !=null){
            webViewHead.destroy();
        }
        if (webViewSecend !=null){
            webViewSecend.destroy();
        }
    }

    /**
     * Shared state of the image cycle: one timer and task post the runnable every 1500 ms, and the
     * runnable reads iv, info, current and max on each tick.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Runnable runnable;
    private ImageView iv;
    /**
     * Index of the next image to show; it wraps to 0 once it reaches max.
     */
    private int current;
    private int max;
    private EquipHeadPortionModel.ActivityAreaEntity info;
    /**
     * Starts or retargets the image cycle for one tile. Each call resets the target view, entry
     * and index, but the timer, task and runnable are created only once and then reused, so a
     * later call with a new entry changes what the running cycle shows instead of starting a
     * second cycle.
     */
    private void setAnimationImage(ImageView imageView,EquipHeadPortionModel.ActivityAreaEntity info1){
        iv = imageView;
        info = info1;
        current = 0;
        // With no images a toast names the entry and the method returns before any timer is
        // created; iv, info and current have already been replaced at this point.
        if (Common.isEmpty(info.image)){
            Common.toast((Activity) mContext,info.title+"出错，服务器没有提供必要的图片");
            return;
        }
        max = info.image.size();
        // The task posts the runnable to the view's thread, so the image change happens on the UI
        // thread rather than on the timer's thread.
        if (timerTask == null){
            timerTask = new TimerTask( ) {
                @Override
                public void run() {
                    imageView.post(runnable);
                }
            };
        }
        // Scheduled with no delay and a 1500 ms period; the timer is only created when none
        // exists, which is after construction or after cleanInfo.
        if (timer == null){
            timer = new Timer();
            timer.schedule(timerTask, 0, 1500);
        }
        // Once the runnable exists it is kept, since it reads the fields above rather than values
        // captured from this call.
        if (runnable != null){
            return;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                if (Common.isEmpty(info.image)){
                    return;
                }
                // Takes the image at current and then advances the index: with 3 images the tile
                // shows 0, 1, 2, 0, 1 and so on, one per tick.
                final String url = info.image.get(current);
                current ++;
                if (current >= max){
                    current = 0;
                }
                // Each tick loads the chosen URL into whichever view iv points to at that moment.
                GlideUtil.getInstance().getListImageBG((Activity) mContext, url, iv);
            }
        };
    }

    /**
     * Dispatches by view id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutCutPrice:
                // The cut-price list opens even without data; only the statistics call needs the
                // model and its bargain entry.
                if (model != null && model.bargainList != null){
                    Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(model.bargainList.pv_log,"");
                }
                com.zenromex.mobile.newhome.mall.equip.equip1812.util.ActivityUtil.goCutPriceList(mContext);
                break;
            // The guarantee page needs the model, so a tap before the first reply does nothing.
            case R.id.layoutMax:
                if (model != null){
                    ActivityUtil.goURLActivity((Activity) mContext,model.guaranteeUrl);
                }
                break;
            case R.id.rl_equip_like:
                setTab(0);
                break;
            case R.id.rl_equip_recommend:
                setTab(1);
                break;
            case R.id.rl_equip_new:
                setTab(2);
                break;
        }
    }

    /**
     * Marks one buy-grid dot as selected and the rest unselected. It reads imageViewList, which
     * initindicator builds only when there are two or more pages.
     */
    private void changePoints(int position) {
        // Clamps the page to the last dot: with buyNum 3 a page of 5 becomes 2.
        position = position >= buyNum ? buyNum - 1 : position;

        if (buyNum > 0) {
            for (int i = 0; i < imageViewList.size(); i++) {
                if (position == i) {// 代表选择到的点
                    imageViewList.get(i).setBackgroundResource(R.drawable.equip_select_dot);
                } else {
                    imageViewList.get(i).setBackgroundResource(R.drawable.equip_unselect_dot);
                }
            }
        }

    }
    /**
     * Same dot update for the brand grid, using the imgs list from initindicatorBroadcastLl and
     * clamping to brandsNum - 1.
     */
    private void changePointsBroadcast(int position) {
        position = position >= brandsNum ? brandsNum - 1 : position;

        if (brandsNum > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                if (position == i) {// 代表选择到的点
                    imgs.get(i).setBackgroundResource(R.drawable.equip_select_dot);
                } else {
                    imgs.get(i).setBackgroundResource(R.drawable.equip_unselect_dot);
                }
            }
        }

    }

    /**
     * 大牌甄选指示器
     **/
    private void initindicator() {

        // Builds a fresh list each call and empties the container, so repeated setData calls do
        // not pile up dots.
        imageViewList = new ArrayList<ImageView>();
        imageViewList.clear();
        allBuyLl.removeAllViews();
        for (int i = 0; i < buyNum; i++) {
            ImageView image = new ImageView(mContext);
            if (i == 0) {// 初始化第一个点显示
                image.setBackgroundResource(R.drawable.equip_select_dot);
            } else {
                image.setBackgroundResource(R.drawable.equip_unselect_dot);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so the dot spacing is 5 px on each side whatever the screen
            // density.
            params.setMargins(5, 0, 5, 0);
            imageViewList.add(image);
            allBuyLl.addView(image, params);
        }

    }
    /**
     * 大牌速递、指示器
     **/
    private void initindicatorBroadcastLl() {

        // Builds one dot per brand page with the first selected, replacing the previous list and
        // views.
        imgs = new ArrayList<ImageView>();
        imgs.clear();
        broadcastLl.removeAllViews();
        for (int i = 0; i < brandsNum; i++) {
            ImageView image = new ImageView(mContext);
            if (i == 0) {// 初始化第一个点显示
                image.setBackgroundResource(R.drawable.equip_select_dot);
            } else {
                image.setBackgroundResource(R.drawable.equip_unselect_dot);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            params.setMargins(5, 0, 5, 0);
            imgs.add(image);
            broadcastLl.addView(image, params);
        }

    }

    /**
     * Sets icon, text colour and underline so only the chosen tab looks active: 0, 1 and 2 map to
     * like, recommend and new. Any other value leaves the visuals unchanged but is still passed on
     * to the fragment.
     */
    public void setTab(int tab) {
        switch (tab) {
            case 0:
                iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_like_checked));
                iv_recommend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_recommend));
                iv_new.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_new));
                tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_recommend.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
                tv_new.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
                line_like.setVisibility(VISIBLE);
                line_recommend.setVisibility(GONE);
                line_new.setVisibility(GONE);
                break;
            case 1:
                iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_like));
                iv_recommend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_recommend_checked));
                iv_new.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_new));
                tv_recommend.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
                tv_new.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
                line_recommend.setVisibility(VISIBLE);
                line_like.setVisibility(GONE);
                line_new.setVisibility(GONE);
                break;
            case 2:
                iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_like));
                iv_recommend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_recommend));
                iv_new.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_new_checked));
                tv_new.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_recommend.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
                tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
                line_new.setVisibility(VISIBLE);
                line_recommend.setVisibility(GONE);
                line_like.setVisibility(GONE);
                break;
        }
        // The tab change is forwarded only when a fragment has been set; the false argument is
        // passed through as is.
        if (fragment != null) {
            fragment.setTab(tab, false);
        }
    }

    /**
     * Links the fragment that setTab forwards to; the header stores the reference and does not
     * create the fragment.
     */
    public void setFragment(LSEquipMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns 0 until the label bar's first layout pass has run.
     */
    public int getLabelHeight() {
        return labelHeight;
    }

    /**
     * Fills each pager page of the brand grid with up to six brands from the list it was given.
     */
    private class BigBrandsGridPageAdapter extends MyBannerViewAdapter {

        private List<ShopFirstTwoModel.BrandList> brandLists;

        public BigBrandsGridPageAdapter(Context context, int pageCount) {
            super(context, pageCount);
        }

        public BigBrandsGridPageAdapter(Context context, int pageCount, List<ShopFirstTwoModel.BrandList> ary) {
            super(context, pageCount);
            brandLists = ary;
        }

        @Override
        public void initViews(View gridview, int position) {
            final MyGridView allBuyGv = gridview.findViewById(R.id.allBuyGv);
            // Page p covers items 6p up to but not including min(6p + 6, size): with 13 items,
            // page 2 covers index 12 only, one item.
            int start = 6 * position;
            int over = 6 * (position+1) > brandLists.size() ? brandLists.size() : 6 * (position+1);
            List<ShopFirstTwoModel.BrandList> data = brandLists.subList(start, over);
            allBuyGv.setAdapter(new BroadcastGvAdapter((Activity) mContext, data));
            // 高度已测量过则直接设置，否则等GridView布局完成后用其高度设置
            if (broadcastHeight > 0){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) broadcastViewPager.getLayoutParams();
                layoutParams.height = broadcastHeight;
                broadcastViewPager.setLayoutParams(layoutParams);
            }else{
                allBuyGv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout(){
                        // The measured grid height is saved before the listener removes itself, so
                        // later pages take the direct branch above.
                        broadcastHeight = allBuyGv.getMeasuredHeight();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) broadcastViewPager.getLayoutParams();
                        layoutParams.height = broadcastHeight;
                        allBuyGv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        broadcastViewPager.setLayoutParams(layoutParams);
                    }
                });
            }
        }

        @Override
        public int getPagerViewid() {
            return R.layout.all_buy_layout;
        }
    }

    /**
     * Same paging and height logic as the brand adapter, for the buy list.
     */
    private class AllBuyGridPageAdapter extends MyBannerViewAdapter{

        private List<ShopFirstTwoModel.BuyList> buyLists;

        public AllBuyGridPageAdapter(Context context, int pageCount) {
            super(context, pageCount);
        }

        public AllBuyGridPageAdapter(Context context, int pageCount,List<ShopFirstTwoModel.BuyList> ary) {
            super(context, pageCount);
            buyLists=ary;
        }

        @Override
        public void initViews(View gridview, int position) {
            final MyGridView allBuyGv = gridview.findViewById(R.id.allBuyGv);
            // The page bounds come from buyLists, the list passed in, while the slice below is
            // taken from the header's buyList field; setData passes that same field, so both refer
            // to the same list when the adapter is built.
            int start = 6 * position;
            int over = 6 * (position+1) > buyLists.size() ? buyLists.size() : 6 * (position+1);
            List<ShopFirstTwoModel.BuyList> data = buyList.subList(start, over);
            allBuyGv.setAdapter(new AllBuyGvAdapter((Activity) mContext, data));
            // 高度已测量过则直接设置，否则等GridView布局完成后用其高度设置
            if (allBuyGvHeight > 0){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) allBuyViewPager.getLayoutParams();
                layoutParams.height = allBuyGvHeight;
                allBuyViewPager.setLayoutParams(layoutParams);
            }else{
                allBuyGv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout(){
                        // The first measured height is cached in allBuyGvHeight, and every later
                        // page of this pager uses it.
                        allBuyGvHeight = allBuyGv.getMeasuredHeight();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) allBuyViewPager.getLayoutParams();
                        layoutParams.height = allBuyGvHeight;
                        allBuyGv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        allBuyViewPager.setLayoutParams(layoutParams);
                    }
                });
            }
        }

        @Override
        public int getPagerViewid() {
            return R.layout.all_buy_layout;
        }
    }

    /**
     * Callback that receives the search words from each head reply that is not null;
     * setHandlerSearchText registers it.
     */
    public interface HandlerSearchText{
        void Handler(String searchWords);
    }

}

/*
 * Builds the recommendation tab of the equipment mall: a header full of promotional blocks placed
 * on top of a paged equipment list owned by a child EquipListFragment. The header is filled by two
 * independent requests. getNewHeaderInfo fills the category icons and hot picks, while the posted
 * tags request feeds showHeader, which shows or hides each other block by whether its list is
 * empty. Loading is lazy: init calls getHeaderDatas only after both onViewCreated and
 * setUserVisibleHint(true) have run, and each refresh of the child list runs getHeaderDatas again.
 * The child list's own request goes out through getList once the tags response arrives, whether it
 * succeeded, failed or was null.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.BannerViewAdapter;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.club.widget.banner.RoundImagePageAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.mall.equip.EquipListFragment;
import com.zenromex.mobile.newhome.mall.equip.EquipListWithDescAdapter;
import com.zenromex.mobile.newhome.mall.equip.MiaoShaAdapter;
import com.zenromex.mobile.newhome.mall.equip.PinPaiGridViewAdapter;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.EquipTabModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.EquipHomeHeaderModel2;
import com.zenromex.mobile.newhome.mall.model.EquipHomeModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.view.MyListView;
import com.zenromex.mobile.webview.WebViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 装备推荐
public class EquipRecommend extends Fragment {
    private View view;
    /**
     * Inflated on its own with no parent and never added to view; it reaches the screen only as
     * the list header handed to equipListFragment, so every header widget is looked up here rather
     * than in view.
     */
    private View header;

    private View jianHuoRl;
    private TextView seeAllJianhuoTv;
    private TextView jianhuoTitleTv;
    private ListView jianhuo_listview;
    private EquipHomeHeaderModel2 headerModel;
    private EquipTabModel equipTabModel;
    private LinearLayout remen_ll;
    private View ad_ll;
    private BannerView add_banner;

    /**
     * ivRvList, tvRvList and listRc are parallel lists of seven slots each: index i holds the
     * icon, the label and the clickable container of recommend slot i+1, and showHeader walks all
     * three with the same index.
     */
    private List<ImageView> ivRvList;
    private List<TextView> tvRvList;
    private List<View> listRc;
    private View layoutFenLei;
    private View layoutRecommend;
    private TextView tvRecommendTitle;
    private ImageView ivRc1;
    private ImageView ivRc2;
    private ImageView ivRc3;
    private ImageView ivRc4;
    private ImageView ivRc5;
    private ImageView ivRc6;
    private ImageView ivRc7;
    private TextView tvRc1;
    private TextView tvRc2;
    private TextView tvRc3;
    private TextView tvRc4;
    private TextView tvRc5;
    private TextView tvRc6;
    private TextView tvRc7;

    private View zhengpinLl;
    private RoundCornerImageView zhengpinImg;

    private ImageView ivFenLei1;
    private ImageView ivFenLei2;
    private ImageView ivFenLei3;
    private ImageView ivFenLei4;
    private TextView tvFenLei1;
    private TextView tvFenLei2;
    private TextView tvFenLei3;
    private TextView tvFenLei4;

    private View layoutHot;
    private TextView tvHot;
    private RoundCornerImageView ivHot1;
    private RoundCornerImageView ivHot2;
    private RoundCornerImageView ivHot3;
    private GridView gridHot;
    
    private View huwai_pinpai_rl;
    private TextView huwaipinpai_title_tv;
    private TextView see_all_huwaipinpai_tv;
    private GridView pinpai_gridview;
    private BannerView pinpai_banner;
    private TextView yanxuan_title_tv;
    private TextView yanxuan_second_title_tv;
    
    /**
     * Lazy-load flags: init loads only when isViewCreated and isViewVisible are both true, then
     * clears both. isRefresh starts false, so getList passes through to the child list.
     */
    boolean isViewCreated, isViewVisible,isRefresh = false;
    
    private View miaosha_ll;
    private TextView tejiamiaosha_title_tv;
    private TextView tejiamiaosha_second_title_tv;
    private RecyclerView miaosha_rv;
    /**
     * Kept so the previous listener can be removed before a new one is attached when showHeader
     * runs again after a refresh.
     */
    private RecyclerView.OnScrollListener miaoshaScrollListener;
    private HotGridAdapter hotGridAdapter;
    private BannerView banner;
    private int parentWidth;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment's own view only hosts the child list container, while header is a separate
        // tree that is filled here and later attached by the list fragment.
        view = View.inflate( getActivity(), R.layout.equip_recommend_item, null );
        header = View.inflate( getActivity(), R.layout.equip_mian_header, null );
        
        return view;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Every lookup below goes through header, not the view parameter, because the header
        // widgets live in that separate inflated tree.
        super.onViewCreated( view, savedInstanceState );
        
        banner = header.findViewById( R.id.banner );
        
        layoutFenLei = header.findViewById( R.id.layoutFenLei );
        zhengpinLl = header.findViewById( R.id.zhengpin_ll );
        zhengpinImg = header.findViewById( R.id.zhengpin_img );
        
        layoutRecommend = header.findViewById( R.id.layoutRecommend );
        tvRecommendTitle = header.findViewById( R.id.tvRecommendTitle );
        tvRc1 = header.findViewById( R.id.tvRc1 );
        ivRc1 = header.findViewById( R.id.ivRc1 );
        tvRc2 = header.findViewById( R.id.tvRc2 );
        ivRc2 = header.findViewById( R.id.ivRc2 );
        tvRc3 = header.findViewById( R.id.tvRc3 );
        ivRc3 = header.findViewById( R.id.ivRc3 );
        tvRc4 = header.findViewById( R.id.tvRc4 );
        ivRc4 = header.findViewById( R.id.ivRc4 );
        tvRc5 = header.findViewById( R.id.tvRc5 );
        ivRc5 = header.findViewById( R.id.ivRc5 );
        tvRc6 = header.findViewById( R.id.tvRc6 );
        ivRc6 = header.findViewById( R.id.ivRc6 );
        tvRc7 = header.findViewById( R.id.tvRc7 );
        ivRc7 = header.findViewById( R.id.ivRc7 );
        
        // The three lists must be filled in the same slot order (1 to 7), because showHeader pairs
        // image, label and click target by index.
        ivRvList = new ArrayList<>();
        tvRvList = new ArrayList<>();
        listRc = new ArrayList<>();
        ivRvList.add( ivRc1 );
        ivRvList.add( ivRc2 );
        ivRvList.add( ivRc3 );
        ivRvList.add( ivRc4 );
        ivRvList.add( ivRc5 );
        ivRvList.add( ivRc6 );
        ivRvList.add( ivRc7 );
        tvRvList.add( tvRc1 );
        tvRvList.add( tvRc2 );
        tvRvList.add( tvRc3 );
        tvRvList.add( tvRc4 );
        tvRvList.add( tvRc5 );
        tvRvList.add( tvRc6 );
        tvRvList.add( tvRc7 );
        listRc.add( header.findViewById( R.id.layoutRc1 ) );
        listRc.add( header.findViewById( R.id.layoutRc2 ) );
        listRc.add( header.findViewById( R.id.layoutRc3 ) );
        listRc.add( header.findViewById( R.id.layoutRc4 ) );
        listRc.add( header.findViewById( R.id.layoutRc5 ) );
        listRc.add( header.findViewById( R.id.layoutRc6 ) );
        listRc.add( header.findViewById( R.id.layoutRc7 ) );
        
        ivFenLei1 = header.findViewById( R.id.ivFenLei1 );
        ivFenLei2 = header.findViewById( R.id.ivFenLei2 );
        ivFenLei3 = header.findViewById( R.id.ivFenLei3 );
        ivFenLei4 = header.findViewById( R.id.ivFenLei4 );
        
        tvFenLei1 = header.findViewById( R.id.tvFenLei1 );
        tvFenLei2 = header.findViewById( R.id.tvFenLei2 );
        tvFenLei3 = header.findViewById( R.id.tvFenLei3 );
        tvFenLei4 = header.findViewById( R.id.tvFenLei4 );
        // The four category labels start hidden; getNewHeaderInfo later sets their text but does
        // not change their visibility.
        tvFenLei1.setVisibility( View.GONE );
        tvFenLei2.setVisibility( View.GONE );
        tvFenLei3.setVisibility( View.GONE );
        tvFenLei4.setVisibility( View.GONE );
        
        jianHuoRl = header.findViewById( R.id.jian_huo_rl );
        jianhuoTitleTv = header.findViewById( R.id.jianhuo_title_tv );
        seeAllJianhuoTv = header.findViewById( R.id.see_all_jianhuo_tv );
        // Cast to MyListView and stored as a plain ListView field; the adapter set in showHeader
        // is all that is used through it.
        jianhuo_listview = (MyListView) header.findViewById( R.id.jianhuo_listview );
        
        layoutHot = (LinearLayout) header.findViewById( R.id.layoutHot );
        tvHot = header.findViewById( R.id.tvHot );
        ivHot1 = header.findViewById( R.id.ivHot1 );
        ivHot2 = header.findViewById( R.id.ivHot2 );
        ivHot3 = header.findViewById( R.id.ivHot3 );
        gridHot = header.findViewById( R.id.gridHot );
        
        ad_ll = (LinearLayout) header.findViewById( R.id.ad_ll );
        add_banner = header.findViewById( R.id.add_banner );
        
        miaosha_ll = (LinearLayout) header.findViewById( R.id.miaosha_ll );
        tejiamiaosha_title_tv = header.findViewById( R.id.tejiamiaosha_title_tv );
        tejiamiaosha_second_title_tv = header.findViewById( R.id.tejiamiaosha_second_title_tv );
        miaosha_rv = header.findViewById( R.id.miaosha_rv );
        
        huwai_pinpai_rl = (LinearLayout) header.findViewById( R.id.huwai_pinpai_rl );
        huwaipinpai_title_tv = header.findViewById( R.id.huwaipinpai_title_tv );
        see_all_huwaipinpai_tv = header.findViewById( R.id.see_all_huwaipinpai_tv );
        pinpai_gridview = header.findViewById( R.id.pinpai_gridview );
        pinpai_banner = header.findViewById( R.id.pinpai_banner );
        yanxuan_title_tv = header.findViewById( R.id.yanxuan_title_tv );
        yanxuan_second_title_tv = header.findViewById( R.id.yanxuan_second_title_tv );
        
        remen_ll = header.findViewById( R.id.remen_ll );

        // Only registers a layout listener, so it is safe before any data arrives; the sizes are
        // applied at the first layout pass of remen_ll.
        setImgParams();

        equipListFragment = EquipListFragment.newInstance();
        // The list fragment is added to the container inside view, and it receives header below,
        // so the header scrolls together with the list rows.
        getChildFragmentManager().beginTransaction().add( R.id.test_fragment2, equipListFragment ).commit();
        equipListFragment.setComeFrome( "TJ_fine_recommended" );
        equipListFragment.setListViewHeader(header);
        equipListFragment.setOKListener( new EquipListFragment.OnListFragmentOKListener() {
            
            @Override
            public void onListFragmentOK(Object item, int loadType) {
                // Only a refresh reloads the header; paging loads (any other loadType) leave the
                // header as it is.
                if(loadType == EquipListFragment.LOAD_TYPE_REFRESH) {
                    getHeaderDatas();
                }
            }
        } );
        equipListFragment.showListFooter( true );
        // Starts the list fragment with its endpoint, an empty parameter map and a fresh
        // EquipHomeModel as the result type; the actual list request is sent later through
        // getList.
        equipListFragment.inits( C.EQUIP_HOME_LIST, new HashMap<>(), new EquipHomeModel() );
        
        // Set after the child fragment is wired, so init cannot ask for header data before
        // equipListFragment exists.
        isViewCreated = true;
        
        init();
    }
    EquipListFragment equipListFragment;
    
    
    //为热门区三张图片设置宽高
    private void setImgParams(){
        // Sizes the three hot images from the measured width of their row, which is only known
        // after layout, hence the global layout listener instead of reading the width now.
        ViewTreeObserver viewTreeObserver = remen_ll.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // Removed first so the sizing runs once; otherwise each later layout pass would
                // set the params again and request yet another layout.
                remen_ll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivHot1.getLayoutParams();
                int width = remen_ll.getMeasuredWidth();
                int gapPx = Common.dip2px(7f);
                // Two columns share the row with a 7dp gap. For a 1000px row where dip2px(7f)
                // gives 21px: img1Width = (1000-21)/2 = 489, the tall left image gets 489/0.819 =
                // 597px, and each short right image gets 489/1.686 = 290px.
                int img1Width = (width-gapPx)/2;
                int imgHeight = (int) (img1Width/0.819);
                layoutParams.width = img1Width;
                layoutParams.height = imgHeight;
                ivHot1.setLayoutParams(layoutParams);
    
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivHot2.getLayoutParams();
                // ivHot2 and ivHot3 use the same ratio, so together with the gap between them they
                // stack beside the single taller ivHot1.
                int img2Height = (int) (img1Width/1.686);
                layoutParams1.width = img1Width;
                layoutParams1.height = img2Height;
                ivHot2.setLayoutParams(layoutParams1);
    
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivHot3.getLayoutParams();
                int img3Height = (int) (img1Width/1.686);
                layoutParams2.width = img1Width;
                layoutParams2.height = img3Height;
                ivHot3.setLayoutParams(layoutParams2);
            }
        });
    }
    
    /**
     * 分类icon与热门hot数据
     */
    public void getNewHeaderInfo(){
        // Independent of the tags request started in getHeaderDatas; the two responses can arrive
        // in either order, and each fills only its own blocks.
        LSRequestManager.getInstance().getEquipTabRecommend(new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                equipTabModel = (EquipTabModel) mTask.getResultModel();
                //分类数据icon
                if (equipTabModel.icon!=null && equipTabModel.icon.size()>0){
                    layoutFenLei.setVisibility(View.VISIBLE);
                    int iconSize = equipTabModel.icon.size();
                    if (iconSize>0){
                        GlideUtil.getInstance().getGifImageRound(getActivity(),equipTabModel.icon.get(0).image,ivFenLei1);
                        tvFenLei1.setText(equipTabModel.icon.get(0).name);
                        // Each click listener reads equipTabModel at click time rather than at
                        // bind time, so a later response replaces the entry that a tap acts on.
                        ivFenLei1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records which icon id the user came from before navigating; a
                                // type of "url" opens jumpto as a web page with share_image, and
                                // any other type opens the category list, passing jumpto and the
                                // type.
                                ComeFrom.getInstance().setFromEquip( "TJ_recommended_id",equipTabModel.icon.get(0).id);
                                if ("url".equals(equipTabModel.icon.get(0).type)){
                                    ActivityUtil.goURLActivity(getActivity(),equipTabModel.icon.get(0).jumpto,equipTabModel.icon.get(0).share_image, null);
                                }else {
                                    ActivityUtil.goEquipListActivityWithCaregory(getActivity(),equipTabModel.icon.get(0).jumpto,equipTabModel.icon.get(0).type);
                                }
                            }
                        });
                    }else {
                        ivFenLei1.setVisibility(View.GONE);
                        tvFenLei1.setVisibility(View.GONE);
                    }
    
                    if (iconSize>1){
                        GlideUtil.getInstance().getGifImageRound(getActivity(),equipTabModel.icon.get(1).image,ivFenLei2);
                        tvFenLei2.setText(equipTabModel.icon.get(1).name);
                        ivFenLei2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ComeFrom.getInstance().setFromEquip("TJ_recommended_id",equipTabModel.icon.get(1).id);
                                if ("url".equals(equipTabModel.icon.get(1).type)){
                                    ActivityUtil.goURLActivity(getActivity(),equipTabModel.icon.get(1).jumpto,equipTabModel.icon.get(1).share_image, null);
                                }else {
                                    ActivityUtil.goEquipListActivityWithCaregory(getActivity(),equipTabModel.icon.get(1).jumpto,equipTabModel.icon.get(1).type);
                                }
                            }
                        });
                    }else {
                        ivFenLei2.setVisibility(View.GONE);
                        tvFenLei2.setVisibility(View.GONE);
                    }
    
                    if (iconSize>2){
                        GlideUtil.getInstance().getGifImageRound(getActivity(),equipTabModel.icon.get(2).image,ivFenLei3);
                        tvFenLei3.setText(equipTabModel.icon.get(2).name);
                        ivFenLei3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ComeFrom.getInstance().setFromEquip("TJ_recommended_id",equipTabModel.icon.get(2).id);
                                if ("url".equals(equipTabModel.icon.get(2).type)){
                                    ActivityUtil.goURLActivity(getActivity(),equipTabModel.icon.get(2).jumpto,equipTabModel.icon.get(2).share_image, null);
                                }else {
                                    ActivityUtil.goEquipListActivityWithCaregory(getActivity(),equipTabModel.icon.get(2).jumpto,equipTabModel.icon.get(2).type);
                                }
                            }
                        });
                    }else {
                        ivFenLei3.setVisibility(View.GONE);
                        tvFenLei3.setVisibility(View.GONE);
                    }
    
                    if (iconSize>3){
                        GlideUtil.getInstance().getGifImageRound(getActivity(),equipTabModel.icon.get(3).image,ivFenLei4);
                        tvFenLei4.setText(equipTabModel.icon.get(3).name);
                        ivFenLei4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ComeFrom.getInstance().setFromEquip("TJ_recommended_id",equipTabModel.icon.get(3).id);
                                if ("url".equals(equipTabModel.icon.get(3).type)){
                                    ActivityUtil.goURLActivity(getActivity(),equipTabModel.icon.get(3).jumpto,equipTabModel.icon.get(3).share_image, null);
                                }else {
                                    ActivityUtil.goEquipListActivityWithCaregory(getActivity(),equipTabModel.icon.get(3).jumpto,equipTabModel.icon.get(3).type);
                                }
                            }
                        });
                    }else {
                        ivFenLei4.setVisibility(View.GONE);
                        tvFenLei4.setVisibility(View.GONE);
                    }
        
        
                }else {
                    //分类
                    layoutFenLei.setVisibility(View.GONE);
                }
    
                //热门数据hot字段
                if (equipTabModel.hot!=null && equipTabModel.hot.size()>0){
                    layoutHot.setVisibility(View.VISIBLE);
                    List<EquipTabModel.HotEntity> hot = equipTabModel.hot;
                    if (hot.size()>0){
                        // Unlike the icon block, each hot entry is captured in a local at bind
                        // time, so its click uses that entry even if equipTabModel is replaced
                        // later.
                        EquipTabModel.HotEntity hotEntity = equipTabModel.hot.get(0);
                        GlideUtil.getInstance().getGifImageRound(getActivity(),hotEntity.image,ivHot1);
                        ivHot1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ComeFrom.getInstance().setFromEquip("TJ_hot_id",hotEntity.id);
                                if ("url".equals(hotEntity.type)){
                                    ActivityUtil.goURLActivity(getActivity(),hotEntity.jumpto,hotEntity.share_image, null);
                                }else {
                                    ActivityUtil.goEquipListActivityWithCaregory(getActivity(),hotEntity.jumpto,hotEntity.type);
                                }
                            }
                        });
                    }
    
                    if (hot.size()>1){
                        EquipTabModel.HotEntity hotEntity = equipTabModel.hot.get(1);
                        GlideUtil.getInstance().getGifImageRound(getActivity(),hotEntity.image,ivHot2);
                        ivHot2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ComeFrom.getInstance().setFromEquip("TJ_hot_id", hotEntity.id);
                                if ("url".equals(hotEntity.type)){
                                    ActivityUtil.goURLActivity(getActivity(),hotEntity.jumpto,hotEntity.share_image, null);
                                }else {
                                    ActivityUtil.goEquipListActivityWithCaregory(getActivity(),hotEntity.jumpto,hotEntity.type);
                                }
                            }
                        });
                    }
    
                    if (hot.size()>2){
                        EquipTabModel.HotEntity hotEntity = equipTabModel.hot.get(2);
                        GlideUtil.getInstance().getGifImageRound(getActivity(),hotEntity.image,ivHot3);
                        ivHot3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ComeFrom.getInstance().setFromEquip("TJ_hot_id", hotEntity.id);
                                if ("url".equals(hotEntity.type)){
                                    ActivityUtil.goURLActivity(getActivity(),hotEntity.jumpto,hotEntity.share_image, null);
                                }else {
                                    ActivityUtil.goEquipListActivityWithCaregory(getActivity(),hotEntity.jumpto,hotEntity.type);
                                }
                            }
                        });
                    }
    
                    // With three or fewer entries the grid adapter is left as it was, so grid
                    // items from an earlier response stay in place.
                    if (hot.size()>3){
                        // subList is a view over the model's list, not a copy, so the adapter
                        // shares the backing list with equipTabModel.hot.
                        List<EquipTabModel.HotEntity> mlist = equipTabModel.hot.subList(3, equipTabModel.hot.size());
                        hotGridAdapter = new HotGridAdapter(getActivity(), mlist);
                        gridHot.setAdapter(hotGridAdapter);
                    }
                }else {
                    layoutHot.setVisibility(View.GONE);
                }
    
                
            }
        });
    }
    
    /**
     * Fires two requests: the icon/hot request and a POST of platform, client version, channel and
     * the encrypted user id to the tags endpoint, whose result drives showHeader.
     */
    public void getHeaderDatas() {
        getNewHeaderInfo();

        String url = C.EQUIP_MIAN_TAGS;
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put( "platform", DeviceInfo.PLATFORM_NEW );
        paramMap.put( "version", DeviceInfo.CLIENTVERSIONCODE );
        paramMap.put( "channel", DeviceInfo.CHANNELVERSION );
        paramMap.put( "user_id", Common.getUserIdEncrypt() );
        MyRequestManager.getInstance().requestPost( url, paramMap, new EquipHomeHeaderModel2(), new CallBack() {
            @Override
            public void handlerError(MyTask mTask) {
                super.handlerError( mTask );
                // On failure the header keeps whatever it showed before, but the list request
                // still goes out, so the page is not left empty.
                getList();
            }

            @Override
            public void handler(MyTask mTask) {
                headerModel = (EquipHomeHeaderModel2) mTask.getResultModel();
                // A null result is handled like a failure: skip the header and load the list.
                if (headerModel == null) {
                    getList();
                } else {
                    showHeader();
                }
            }
        } );
    }
    
    /**
     * Each block below follows the same rule: hide it when its list is null or empty, otherwise
     * bind it. The titles object supplies the block headings by position (first to sixth), and
     * getList runs last.
     */
    private void showHeader() {
        //顶部轮播图
        final List<BannerBean> topBannerList = headerModel.banner;
        if(null != topBannerList && topBannerList.size() !=0){
            banner.setVisibility(View.VISIBLE);
            // Images for this banner are loaded through the display callback, which hides the
            // placeholder iv_load and draws the page image; displayedUrl below returns null for
            // every position.
            banner.addImagePageAdapterListener( new BannerViewAdapter.ImagePageAdapterListener() {
                @Override
                public void dispalyImage(ImageView banner, final ImageView iv_load, int position) {
                    iv_load.setVisibility( View.GONE );
                    GlideUtil.getInstance().getGifBannerImage( getActivity(), topBannerList.get( position ).image,
                            banner );
                }

            } );
            banner.defaultInit( new ImagePageAdapter(getContext(),topBannerList.size()), new BannerView.ItemActionListener() {
                @Override
                public String displayedUrl(int position) {
                    return null ;
                }

                @Override
                public void onItemClick(int position) {
                    ComeFrom.getInstance().setFromEquip("TJ_banner_id",topBannerList.get( position ).ad_id);
                    ActivityUtil.bannerGoto( getContext(), topBannerList.get( position ) );
                }
            } );

            banner.startAutoScroll();
        }else{
            banner.setVisibility(View.GONE);
        }
        
        //装备推荐分类
        final List<EquipHomeHeaderModel2.CategoryBean> equipFenleiList = headerModel.category;
        // Only the empty case changes visibility; the else branch fills the slots but does not set
        // layoutRecommend to VISIBLE.
        if(equipFenleiList == null || equipFenleiList.size() == 0 ){
            layoutRecommend.setVisibility( View.GONE );
        }else{
            if(headerModel.title != null){
                tvRecommendTitle.setText( headerModel.title.first );
            }
            // Binds at most seven slots, one per view in ivRvList. With 10 categories only the
            // first 7 are shown; with 5, slots 0 to 4 are filled and slots 5 and 6 keep whatever
            // they held.
            int size = Math.min(equipFenleiList.size(),ivRvList.size());
            for(int i=0;i<size;i++){
                GlideUtil.getInstance().getGifImageRound( getActivity(),equipFenleiList.get( i ).image,ivRvList.get( i ) );
                tvRvList.get( i ).setText( equipFenleiList.get( i ).name );
                final int finalI = i;
                listRc.get( i ).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last filled slot opens the all-categories page instead of its own
                        // category: with size 7 that is slot index 6, with size 5 it is index 4.
                        // size is captured by the listener.
                        if(finalI+1 == size){
                            ActivityUtil.goAllFenleiPage( getActivity() );
                        }else{
                            ComeFrom.getInstance().setFromEquip("TJ_classification_id",equipFenleiList.get( finalI ).id);
                            ActivityUtil.goEquipListActivityWithCaregory( getActivity(), equipFenleiList.get( finalI ).id,equipFenleiList.get( finalI ).type );
                        }
                    }
                } );
            }
        }

        //正品保证
        final String gUrl = headerModel.guarantee_url;
        // The guarantee block depends only on guarantee_url; guarantee_img is loaded without its
        // own check once the URL is present.
        if(TextUtils.isEmpty( gUrl )){
            zhengpinLl.setVisibility( View.GONE );
        }else{
            zhengpinLl.setVisibility( View.VISIBLE );
            GlideUtil.getInstance().getGifImageRound( getActivity(), headerModel.guarantee_img,zhengpinImg );
            zhengpinImg.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.goURLActivity( getActivity(), new WebViewModel( gUrl) );
                }
            } );
        }
        
        
        
        //尖货情报
        final List<EquipEntity> jianhuoList = headerModel.newgoodslist;
        if(null == jianhuoList || jianhuoList.size() == 0){
            jianHuoRl.setVisibility( View.GONE );
        }else{
            if(headerModel.title != null){
                jianhuoTitleTv.setText( headerModel.title.second );
            }
            jianHuoRl.setVisibility( View.VISIBLE );
            // Opens the full list keyed by jianhuo_name from this response; the toast goes through
            // toastInTest.
            seeAllJianhuoTv.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.toastInTest("全部尖货。。");
                    ActivityUtil.goJianHuoInfoActivity( headerModel.jianhuo_name,getActivity() );
                }
            } );
            EquipListWithDescAdapter equipListAdapter = new EquipListWithDescAdapter( getActivity(), jianhuoList );
            jianhuo_listview.setAdapter( equipListAdapter );
        }
        
        
        //广告位2
        final List<BannerBean> adList = headerModel.zbadvertise;
        if(null == adList || adList.size() == 0){
            ad_ll.setVisibility( View.GONE );
        }else{
            ad_ll.setVisibility( View.VISIBLE );
            
            // Unlike the top banner, this one supplies each page's image URL through displayedUrl
            // and does not register an image display callback.
            add_banner.defaultInit( new RoundImagePageAdapter(getContext(),adList.size()), new BannerView.ItemActionListener() {
                @Override
                public String displayedUrl(int position) {
                    return adList.get( position ).image;
                }
    
                @Override
                public void onItemClick(int position) {
                    // Banner taps record ad_id under the same source key as the top banner before
                    // jumping to the banner target.
                    ComeFrom.getInstance().setFromEquip("TJ_banner_id",adList.get( position).ad_id);
                    ActivityUtil.bannerGoto( getActivity(),adList.get( position ));
                }
            } );
            add_banner.startAutoScroll();
        }
        
        
        //特价秒杀活动
        final List<BannerBean> miaoshaList = headerModel.miaosha;
        if(miaoshaList == null || miaoshaList.size() == 0 ){
            miaosha_ll.setVisibility( View.GONE );
        }else{
            miaosha_ll.setVisibility( View.VISIBLE );

            if(headerModel.title != null) {
                tejiamiaosha_title_tv.setText(headerModel.title.forth );
            }
            // Page counter starts at "1/N" before any scroll; with four items it reads "1/4".
            tejiamiaosha_second_title_tv.setText( "1/"+miaoshaList.size() );

            MiaoShaAdapter miaoShaAdapter = new MiaoShaAdapter( miaoshaList, getContext() );
            
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getContext() );
            linearLayoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );
            miaosha_rv.setLayoutManager( linearLayoutManager );
            miaosha_rv.setAdapter( miaoShaAdapter );
    
            miaoShaAdapter.setOnItemClickLitener( new MyBaseRecycler.OnItemClickLitener() {
                @Override
                public void onItemClick(int pos) {
                    ComeFrom.getInstance().setFromEquip("TJ_special_offer_id",miaoshaList.get( pos ).ad_id);
                    ActivityUtil.bannerGoto( getActivity(), miaoshaList.get( pos ));
                }
            } );

            // showHeader runs again on every refresh, so the old listener is detached first;
            // otherwise each refresh would add another listener updating the same counter.
            if (miaoshaScrollListener != null) {
                miaosha_rv.removeOnScrollListener( miaoshaScrollListener );
            }
            miaoshaScrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // 以第一个可见item的序号显示当前页码，滑到末尾时显示最后一页
                    if (miaosha_rv.canScrollHorizontally( 1 )) {
                        // Relies on each child of miaosha_rv being a MiaoShaAdapter.Holder whose
                        // index is the item position.
                        MiaoShaAdapter.Holder hodler = (MiaoShaAdapter.Holder) miaosha_rv.getChildViewHolder( miaosha_rv.getChildAt( 0 ) );
                        tejiamiaosha_second_title_tv.setText( (hodler.index+1)+"/"+miaoshaList.size() );
                    }else{
                        tejiamiaosha_second_title_tv.setText( miaoshaList.size()+"/"+miaoshaList.size() );
                    }

                    super.onScrolled( recyclerView, dx, dy );

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged( recyclerView, newState );
                }
            };
            miaosha_rv.addOnScrollListener( miaoshaScrollListener );


        }
        
        //品牌区块
        final List<BannerBean> pinpaiBannerList = headerModel.brand_ad;
        // The two black views are shown and hidden together with the brand banner.
        if(null == pinpaiBannerList || pinpaiBannerList.size() == 0){
            pinpai_banner.setVisibility( View.GONE );
            header.findViewById( R.id.blackView1 ).setVisibility( View.GONE );
            header.findViewById( R.id.blackView2 ).setVisibility( View.GONE );
        }else{
            pinpai_banner.setVisibility( View.VISIBLE );
            header.findViewById( R.id.blackView1 ).setVisibility( View.VISIBLE );
            header.findViewById( R.id.blackView2 ).setVisibility( View.VISIBLE );
            pinpai_banner.visibleIndicater( false );
            // Card mode is set from the item count before defaultInit so the banner is configured
            // before its pages are built; the indicator is hidden both before and after init.
            pinpai_banner.setBannerIsCardView(pinpaiBannerList.size());
            pinpai_banner.defaultInit( new RoundImagePageAdapter(getContext(),pinpaiBannerList.size()), new BannerView.ItemActionListener() {
                @Override
                public String displayedUrl(int position) {
                    return pinpaiBannerList.get( position ).image;
                }
    
                @Override
                public void onItemClick(int position) {
                    // Brand taps do not record a ComeFrom source, unlike the other banners; the
                    // title goes to toastInTest before the jump.
                    Common.toastInTest(pinpaiBannerList.get( position ).title);
                    ActivityUtil.bannerGoto( getActivity(),pinpaiBannerList.get( position ));
                }
            } );
            
            pinpai_banner.visibleIndicater( false );
            pinpai_banner.startAutoScroll();
            
        }
        
        
        //品牌
        final List<EquipHomeHeaderModel2.BrandBean> pinpaiList = headerModel.brand;
        if(null == pinpaiList || pinpaiList.size() == 0){
            huwai_pinpai_rl.setVisibility( View.GONE );
        }else{
            huwai_pinpai_rl.setVisibility(View.VISIBLE);
            if(headerModel.title != null){
                huwaipinpai_title_tv.setText( headerModel.title.fifth );
            }
            
            PinPaiGridViewAdapter pinPaiGridViewAdapter
                    = new PinPaiGridViewAdapter( getContext(),pinpaiList,pinpai_gridview );
            pinpai_gridview.setAdapter( pinPaiGridViewAdapter );
        }
        

        // The hot title is set from this response, while the hot images come from the separate
        // icon/hot request.
        if(headerModel.title != null){
            tvHot.setText( headerModel.title.third );
        }
        
        
        if(headerModel.title != null){
            yanxuan_title_tv.setText(headerModel.title.sixth);
        }
    
        // Requests the first list page only after the header has been bound, so the list loads
        // under a filled header; both failure paths above call this as well.
        getList();
    }
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view and both response models; header and equipListFragment are kept and
        // are replaced on the next onViewCreated.
        view = null;
        equipTabModel = null;
        headerModel = null;
    }
    protected void init() {
        // Called from both onViewCreated and setUserVisibleHint so either order works: the second
        // of the two triggers the load. Clearing both flags makes the load run once per created
        // view, so hiding and showing the tab again does not reload while isViewCreated stays
        // false.
        if (isViewCreated && isViewVisible) {
            isViewCreated = false;
            isViewVisible = false;
        
            getHeaderDatas();
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible before the view exists only sets the flag; onViewCreated's own init
        // call then loads.
        if (isVisibleToUser) {
            isViewVisible = true;
        
            init();
        }else{
            isViewVisible = false;
        }
    }
    private void getList(){
        // Passes the request to the list fragment unless isRefresh is set.
        if(!isRefresh) {
            equipListFragment.getList();// 请求列表数据
        }
    }
    
    private void cleanList(){
        
    }
    /**
     * 热门爆款grid
     */
    class HotGridAdapter extends MyBaseAdapter {
        private ViewTreeObserver vto;
        /**
         * Zero until the first cell has been laid out; afterwards every bound cell reuses it
         * instead of measuring again.
         */
        private int imgHeight;//grid中图片的高度
        
        public HotGridAdapter(Activity context, List listItem) {
            super(context, listItem);
        }
        
        @Override
        public View setView(int position, View view, ViewGroup viewGroup) {
            // Cells are recycled: a new view is inflated only when none is passed in, and its
            // holder travels with it as the view tag.
            if (view == null) {
                view = View.inflate(mContext, R.layout.equip_mian_header_hot_grid, null);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            initializeViews(getItem(position), holder,position);
            return view;
        }
        
        private void initializeViews(Object object, final ViewHolder holder,int position) {
            final EquipTabModel.HotEntity info = (EquipTabModel.HotEntity) object;
            GlideUtil.getInstance().getGifImageRound(mContext,info.image,holder.iv);
            // Same routing as the fixed hot images: record the hot id, then open a web page for
            // type "url" or the category list otherwise.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComeFrom.getInstance().setFromEquip("TJ_hot_id", info.id);
                    if ("url".equals(info.type)){
                        ActivityUtil.goURLActivity(getActivity(),info.jumpto,info.share_image, null);
                    }else {
                        ActivityUtil.goEquipListActivityWithCaregory(mContext,info.jumpto,info.type);
                    }
                }
            });
            
            // Height follows the cell's measured width at a 1.28 ratio: a 300px-wide cell gets 300
            // * 1.28 = 384px. Until the first layout has set imgHeight, each bound cell attaches
            // its own listener and overwrites the shared vto field.
            if (imgHeight==0){
                vto = holder.iv.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout() {
                        // A ViewTreeObserver that is no longer alive throws on
                        // removeOnGlobalLayoutListener, so a fresh observer is taken from the
                        // image view before removing this listener.
                        if (!vto.isAlive()) {
                            vto = holder.iv.getViewTreeObserver();
                        }
            
                        int width = holder.iv.getMeasuredWidth();
                        imgHeight = (int) (width * 1.28);
                        holder.iv.getLayoutParams().height = imgHeight;
            
                        vto.removeOnGlobalLayoutListener(this);
                    }
                });
            }else{
                // Later cells take the stored height directly, so recycled views keep the same
                // size without another layout listener.
                holder.iv.getLayoutParams().height=imgHeight;
            }
            
        }
        
        /**
         * Holds only the rounded image view; the cell layout has nothing else that is bound.
         */
        protected class ViewHolder {
            //主体
            private RoundCornerImageView iv;
            
            public ViewHolder(View view) {
                iv = (RoundCornerImageView) view.findViewById(R.id.iv);
            }
        }
    }
    

}

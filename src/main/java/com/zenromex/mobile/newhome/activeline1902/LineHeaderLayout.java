/*
 * Builds a scrolling screen header by inflating one layout into itself. Its getInfo posts a
 * request, and the callback fills a banner, a paged tag grid, three list sections and a flipping
 * reservation ticker from the returned ActivityHomeModel. Each section is hidden first and shown
 * only when its list has entries, so a reload with less data hides stale sections. Two tab rows
 * restyle themselves and forward the selection to an attached LSLineFragment. A Handler message
 * loop, ended by onStop, resets the ticker's marquee animations every three seconds.
 */
package com.zenromex.mobile.newhome.activeline1902;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection1911.destination.DestinationMainActivity;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.club.widget.MyBannerView;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.adapter.ClubLvAdapter;
import com.zenromex.mobile.newhome.activeline1902.adapter.GridActivePageAdapter;
import com.zenromex.mobile.newhome.activeline1902.adapter.HotPlaceGvAdapter;
import com.zenromex.mobile.newhome.activeline1902.adapter.TravelingRvAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.ActivityHomeModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.view.MyGridView;
import com.zenromex.mobile.view.MyListView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LineHeaderLayout extends LinearLayout implements View.OnClickListener{

    private Context mContext;

    private View view;
    /**
     * banner pages images from model.banner, while channelAccess pages grids of exerciseTags,
     * eight per page.
     */
    private MyBannerView banner, channelAccess;

    private TextView tv_line, tv_find;

    private LinearLayout ll_label;

    private RelativeLayout rl_line, rl_find;

    private View tv_line_line, tv_find_line;

    private ViewFlipper viewFlipper;

    private ImageView iv;

    /**
     * Divider that is shown and hidden together with the ViewFlipper ticker.
     */
    private View vfView;//热推view

    private ActivityHomeModel model;

    private LinearLayout hotPlaceLl, travelingLl, clubLl;//最热，热门，星级

    private TextView hotPlaveTv, travelingTv, clubTv;//最热，热门，星级

    private MyGridView hotPlaceGv;

    private RecyclerView travelingRv;

    private MyListView clubLv;

    private TextView hotPlaceAllTv, travelingAllTv, clubAllTv;//最热，热门，星级全部按钮

    private Runnable runnable;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * labelHeight holds ll_label's measured height after its first layout pass and stays 0 until
     * then.
     */
    private int labelHeight,max,current;

    /**
     * Receives every tab change from setTab. While it is null, only this header's tab styling
     * changes.
     */
    private LSLineFragment fragment;

    /**
     * Optional receiver for model.searchWords, called each time getInfo gets a non-null result.
     */
    private HandlerSearchText handlerSearchText;

    public void setHandlerSearchText(HandlerSearchText handlerSearchText) {
        this.handlerSearchText = handlerSearchText;
    }


    public LineHeaderLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public LineHeaderLayout(Context context, FragmentManager mActivity) {
        super(context);
        this.mContext = context;
        init();
    }


    public LineHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Inflates the header layout and caches its child views. It also routes the two tab rows to
     * onClick and arranges to capture ll_label's height once it has been laid out.
     */
    private void init() {

        view = View.inflate(mContext, R.layout.line_main_header, null);

        banner = view.findViewById(R.id.banner);
        channelAccess = view.findViewById(R.id.channelAccess);

        tv_line = view.findViewById(R.id.tv_line);
        tv_find = view.findViewById(R.id.tv_find);

        ll_label = view.findViewById(R.id.ll_label);

        rl_line = view.findViewById(R.id.rl_line);
        rl_find = view.findViewById(R.id.rl_find);

        tv_line_line = view.findViewById(R.id.tv_line_line);
        tv_find_line = view.findViewById(R.id.tv_find_line);

        viewFlipper = view.findViewById(R.id.vf);

        vfView = view.findViewById(R.id.vfView);

        rl_line.setOnClickListener(this);
        rl_find.setOnClickListener(this);

        hotPlaceLl = view.findViewById(R.id.hotPlaceLl);
        travelingLl = view.findViewById(R.id.travelingLl);
        clubLl = view.findViewById(R.id.clubLl);

        hotPlaveTv = view.findViewById(R.id.hotPlaceTv);
        travelingTv = view.findViewById(R.id.travelingTv);
        clubTv = view.findViewById(R.id.clubTv);

        hotPlaceGv = view.findViewById(R.id.hotPlaceGv);
        travelingRv = view.findViewById(R.id.travelingRv);
        clubLv = view.findViewById(R.id.clubLv);

        hotPlaceAllTv = view.findViewById(R.id.hotPlaceAllTv);
        travelingAllTv = view.findViewById(R.id.travelingAllTv);
        clubAllTv = view.findViewById(R.id.clubAllTv);

        // ll_label has no size before its first layout pass, so its height is read in a global
        // layout listener. The listener removes itself after that first call, so later layouts do
        // not update labelHeight.
        ll_label.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        labelHeight = ll_label.getMeasuredHeight();
                        ll_label.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });

        // The inflated layout becomes this LinearLayout's only child.
        addView(view);
    }

    /**
     * Posts an empty parameter map to C.LINE_MAIN_HEADER and builds every section inside the
     * callback. The casts of mContext to Activity below require this view to have been created
     * with an Activity.
     */
    public void getInfo() {

        String url = C.LINE_MAIN_HEADER;
        HashMap<String, Object> params = new HashMap<>();
        MyRequestManager.getInstance()
                .requestPost(url, params, new ActivityHomeModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                ActivityHomeModel result = (ActivityHomeModel)task.getResultModel();
                // A null result leaves the previous model and every section unchanged.
                if (result == null)
                    return;
                model = result;

                if (handlerSearchText != null) {
                    handlerSearchText.Handler(model.searchWords);
                }

                // Each section is hidden first and shown again only when its list has entries, so
                // a reload that returns none for a section hides it.
                banner.setVisibility(View.GONE);
                if (!Common.isEmpty(model.banner)) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setDot(R.drawable.equip_banner_dot_white, R.drawable.equip_unselect_dot);
                    // The page adapter receives only the page count. The listener supplies each
                    // page's image URL and opens a tapped item through ActivityUtil.bannerGoto.
                    banner.defaultInit(new ImagePageAdapter(mContext, model.banner.size()),
                            new BannerView.ItemActionListener() {
                        @Override
                        public String displayedUrl(int position) {
                            return model.banner.get(position).image;
                        }

                        @Override
                        public void onItemClick(int position) {
                            ActivityUtil.bannerGoto(mContext, model.banner.get(position));
                        }
                    });
                }

                channelAccess.setVisibility(View.GONE);
                if (!Common.isEmpty(model.exerciseTags)) {
                    channelAccess.setVisibility(View.VISIBLE);

                    int size;

                    // The page count is tags divided by eight, rounded up: 17 tags give 17/8 = 2
                    // with remainder 1, so 3 pages, while 16 tags give exactly 2.
                    if (model.exerciseTags.size()%8 == 0) {
                        size = model.exerciseTags.size()/8;
                    } else {
                        size = model.exerciseTags.size()/8 + 1;
                    }
                    GridActivePageAdapter gridActivePageAdapter = new GridActivePageAdapter(mContext, size, model.exerciseTags);
                    channelAccess.setDot(R.drawable.line_gray_long, R.drawable.equip_unselect_dot);
                    channelAccess.defaultInit(gridActivePageAdapter, null);
                    channelAccess.setScrollAction(false);
                    // More than eight tags means more than one page, and then the pager is made
                    // 193 dip tall instead of 183, both converted to pixels with Common.dip2px.
                    if (model.exerciseTags.size() > 8) {
                        ViewGroup.LayoutParams layoutParams = channelAccess.getLayoutParams();
                        layoutParams.height = Common.dip2px(193);
                        channelAccess.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = channelAccess.getLayoutParams();
                        layoutParams.height = Common.dip2px(183);
                        channelAccess.setLayoutParams(layoutParams);
                    }
                }

                hotPlaceLl.setVisibility(View.GONE);
                if (!Common.isEmpty(model.hot_destination)) {
                    hotPlaceLl.setVisibility(View.VISIBLE);

                    HotPlaceGvAdapter hotPlaceGvAdapter = new HotPlaceGvAdapter((Activity) mContext, model.hot_destination);
                    hotPlaceGv.setAdapter(hotPlaceGvAdapter);

                    hotPlaceAllTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each "all" button records model.pv_log with Statistics before
                            // starting its screen.
                            Statistics.INSTANCE.setStatisticsEntitiyPosition(model.pv_log);

                            Intent intent = new Intent(mContext, DestinationMainActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }

                travelingLl.setVisibility(View.GONE);
                if (!Common.isEmpty(model.travel)) {
                    travelingLl.setVisibility(View.VISIBLE);

                    TravelingRvAdapter travelingRvAdapter = new TravelingRvAdapter(model.travel, mContext);
                    // A new horizontal LinearLayoutManager is set on every successful load,
                    // replacing the previous one.
                    travelingRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    travelingRv.setAdapter(travelingRvAdapter);

                    travelingAllTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Statistics.INSTANCE.setStatisticsEntitiyPosition(model.pv_log);
                            ActivityUtil.goTravellingActivity((Activity) mContext);
                        }
                    });
                }

                clubLl.setVisibility(View.GONE);
                if (!Common.isEmpty(model.starClub)) {
                    clubLl.setVisibility(View.VISIBLE);

                    ClubLvAdapter clubLvAdapter = new ClubLvAdapter((Activity) mContext, model.starClub);
                    clubLv.setAdapter(clubLvAdapter);

                    clubAllTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Statistics.INSTANCE.setStatisticsEntitiyPosition(model.pv_log);
                            ActivityUtil.goAllClub(mContext);
                        }
                    });
                }

                viewFlipper.setVisibility(View.GONE);
                vfView.setVisibility(View.GONE);
                if (!Common.isEmpty(model.hotReserve)) {
                    viewFlipper.setVisibility(View.VISIBLE);
                    vfView.setVisibility(View.VISIBLE);

                    String activityName;

                    // Removing the old pages first stops a repeated getInfo from adding a second
                    // copy of each reservation to the flipper.
                    viewFlipper.removeAllViews();
                    for (int i = 0; i < model.hotReserve.size(); i++) {

                        // This local view shadows the header's view field; it holds one ticker
                        // page.
                        View view = View.inflate(mContext, R.layout.view_flipper_item, null);
                        TextView titleTv = (TextView)view.findViewById(R.id.vtTv);
                        RoundCornerImageView headIv = (RoundCornerImageView)view.findViewById(R.id.vtHeadIv);
                        GlideUtil.getInstance().getDefualt((Activity) mContext, model.hotReserve.get(i).headicon, headIv);

                        activityName = model.hotReserve.get(i).activityTitle;
                        String nickname = model.hotReserve.get(i).nickname;
                        // Keeps only the first and last characters of the nickname: "Alice"
                        // becomes "A***e", and a one-letter "A" becomes "A***A". A null or empty
                        // nickname is left unmasked.
                        if (!TextUtils.isEmpty(nickname)) {
                            nickname  = nickname.substring(0, 1) + "***" + nickname.substring(nickname.length()-1, nickname.length());
                        }
                        // Lays out the nickname and title, plus the price prefixed with ¥, as the
                        // row text; the callback passed here does nothing.
                        measureWidth(titleTv, nickname + activityName, "¥" + model.hotReserve.get(i).price, new CallBack() {
                            @Override
                            public void handler(MyTask task) {

                            }
                        });

                        viewFlipper.addView(view);

                        // The loop index is copied into a final local so that each page's click
                        // listener opens its own hotReserve entry.
                        final int finalI = i;
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(model.pv_log, model.hotReserve.get(finalI).toursId);
                                // toursId is converted to an int with Common.string2int, and the
                                // entry's own pv_log is passed to the detail screen.
                                ActivityUtil.goActiveDetialActivity((Activity)mContext, Common.string2int(model.hotReserve.get(finalI).toursId), model.hotReserve.get(finalI).pv_log);
                            }
                        });
                    }
                    viewFlipper.startFlipping();
                    // Starts the Handler loop that resets the marquee animations every 3000 ms.
                    mHandler.sendEmptyMessageDelayed(101, 3000);
                }

            }
        });
    }

    /**
     * Restarts the animation loop, for use after onStop has removed its pending messages.
     */
    public void sEmptyMessageDelayed() {
        mHandler.sendEmptyMessageDelayed(101, 3000);
    }

    public void onStop() {
        // A null token removes every pending callback and message. Since each message schedules
        // the next one, this ends the three-second loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each message sets the marquee in and out animations on the flipper and posts message 101
     * again after 3000 ms, so the loop runs until onStop.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewFlipper.setInAnimation(mContext, R.anim.anim_marquee_in);
            viewFlipper.setOutAnimation(mContext, R.anim.anim_marquee_out);
            mHandler.sendEmptyMessageDelayed(101, 3000);
            return;
        };
    };

    /**
     * Width shared by all ticker rows. It is 0 until a row has been laid out; once it is non-zero,
     * later calls skip measuring and reuse it.
     */
    private int textWidth = 0;
    /**
     * Lays out a ticker row's text at a known width through Common.setHotReserveText. It does so
     * at once when a width is cached; otherwise it waits for the TextView's first layout.
     */
    private void measureWidth(final TextView textView, final String text, final String price, final CallBack callBack) {
        if(textWidth != 0) {
            Common.setHotReserveText((Activity)mContext, textView, text, price, 2, textWidth, new CallBack() {
                @Override
                public void handler(MyTask task) {
                    if(callBack != null) {
                        callBack.handler(null);
                    }
                }
            });
            return;
        }
        // The observer is kept in a field so the listener can remove itself. It is fetched again
        // if it is no longer alive when the callback runs.
        viewTreeObserver = textView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!viewTreeObserver.isAlive()) {
                    viewTreeObserver = textView.getViewTreeObserver();
                }

                textWidth = textView.getMeasuredWidth();
                // A TextView that measures 0 wide falls back to 64% of Common.WIDTH; for example,
                // 0.64 × 1080 = 691.2, truncated to 691.
                if(textWidth == 0) {
                    textWidth = (int)(Common.WIDTH * 0.64);
                }

                // removeOnGlobalLayoutListener exists only from API 16, so on older devices the
                // listener stays registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }

                Common.setHotReserveText((Activity)mContext, textView, text, price, 2, textWidth, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        if(callBack != null) {
                            callBack.handler(null);
                        }
                    }
                });
            }
        });
    }

    private ViewTreeObserver viewTreeObserver;

    /**
     * Cancels and clears the timer and its task when they are set. Because each is null-checked,
     * repeated calls do nothing extra.
     */
    public void cleanInfo() {

        //活动的定时器
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    public void onClick(View v) {
        // Only the two tab rows are registered with this listener, in init.
        switch (v.getId()) {
            case R.id.rl_line:
                setTab(0);
                break;
            case R.id.rl_find:
            setTab(1);
                break;
        }

    }

    /**
     * Position 0 selects the line tab and 1 the find tab: the chosen label turns black with its
     * underline visible, while the other turns gray with its underline invisible. Any other value
     * changes no styling.
     */
    public void setTab(int position) {

        switch (position){
            case 0:
                tv_line.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                tv_find.setTextColor(ContextCompat.getColor(getContext(),R.color.color939393));

               tv_line_line.setVisibility(View.VISIBLE);
               tv_find_line.setVisibility(View.INVISIBLE);

                break;
            case 1:
                tv_find.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                tv_line.setTextColor(ContextCompat.getColor(getContext(),R.color.color939393));

                tv_find_line.setVisibility(View.VISIBLE);
                tv_line_line.setVisibility(View.INVISIBLE);
                break;
        }
        // Every position, including one that changed no styling, is forwarded to the attached
        // fragment.
        if (fragment != null)
            fragment.setTab(position,false);
    }

    public void setFragment(LSLineFragment fragment) {
        this.fragment = fragment;
    }

    public interface HandlerSearchText {
        void Handler(String searchText);
    }

    /**
     * Returns 0 until ll_label has finished its first layout pass.
     */
    public int getLabelHeight() {
        return labelHeight;
    }

}

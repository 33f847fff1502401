/*
 * Header for a club detail page. init inflates the layout and binds views and listeners.
 * requestInfo then posts club_id to C.CLUB_DETAILS. On success it fills the cover, name, up to
 * three tags, id and slogan, and notifies headerCallback. setClub_id must be called before
 * requestInfo, and setHeaderCallback before the response arrives if the host needs the result. The
 * tab height is measured on the first layout, and the public category and sort views are for the
 * host to style with setTabStyle.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.model.ClubDetailsModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

public class ClubDetailsHeader extends LinearLayout {

    RoundCornerImageView coverPicture;
    TextView clubName;
    TextView clubTagOne;
    TextView clubTagTwo;
    TextView clubTagThree;
    TextView id;
    TextView idText;
    LinearLayout clubTag;
    public  TextView tvCategory;
    public  ImageView ivCategory;
    public  LinearLayout tabCategory;
    public  TextView tvSort;
    public  ImageView ivSort;
    public  LinearLayout tabSort;
    TextView clubDetails;//详情
    TextView club_descript;//口号
    public LinearLayout tabs;
    TextView club_descript_tv;
    private View rootView;
    private String club_id;
    /**
     * Stays 0 until the first global layout has measured the tabs.
     */
    private int tabHeight;
    private String title;
    private String icon;
    /**
     * Replaced by the response model in requestInfo's success handler.
     */
    public ClubDetailsModel model;

    private CallBack headerCallback;

    public ClubDetailsHeader(Context context) {
        this(context, null);
    }

    public ClubDetailsHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClubDetailsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }

    public void setHeaderCallback(CallBack callback){
        this.headerCallback = callback;
    }

    private void init() {

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_club_details_header, this, false);
        addView(rootView);

        bindId();

        setListener();
    }

    private void bindId() {

        coverPicture = rootView.findViewById(R.id.cover_picture);
        clubName = rootView.findViewById(R.id.club_name);
        clubTagOne = rootView.findViewById(R.id.club_tag_one);
        clubTagTwo = rootView.findViewById(R.id.club_tag_two);
        clubTagThree = rootView.findViewById(R.id.club_tag_three);
        clubTag = rootView.findViewById(R.id.club_tag);
        id = rootView.findViewById(R.id.id);
        idText = rootView.findViewById(R.id.id_text);
        clubDetails = rootView.findViewById(R.id.club_details);
        tvCategory = rootView.findViewById(R.id.tv_category);
        ivCategory = rootView.findViewById(R.id.iv_category);
        tabCategory = rootView.findViewById(R.id.tab_category);
        tvSort = rootView.findViewById(R.id.tv_sort);
        ivSort = rootView.findViewById(R.id.iv_sort);
        tabSort = rootView.findViewById(R.id.tab_sort);
        club_descript = rootView.findViewById(R.id.club_descript);
        tabs = rootView.findViewById(R.id.tabs);
        club_descript_tv = rootView.findViewById(R.id.club_descript_tv);
    }

    private void setListener() {

        tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // removeOnGlobalLayoutListener needs API 16, hence the annotation.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                tabHeight = tabs.getMeasuredHeight();

                // Measured only once. The listener removes itself, so later layouts do not update
                // tabHeight.
                tabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        clubDetails.setOnClickListener(v -> {
            // Clicks are ignored until the details have loaded.
            if (model == null || model.clubDetail == null) return;
            ActivityUtil.goURLActivity((Activity) getContext(), model.clubDetail.introduceUrl);
        });
    }

    public void requestInfo(){

        // With an empty id, no request is made and neither callback method runs.
        if (TextUtils.isEmpty(club_id)) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("id",club_id);
        // A fresh model is passed to the request and then replaced in handler by
        // task.getResultModel().
        model = new ClubDetailsModel();
        MyRequestManager.getInstance().requestPost(C.CLUB_DETAILS, map, model, new CallBack() {

            @Override
            public void handler(MyTask task) {

                model = (ClubDetailsModel) task.getResultModel();

                // A null result skips setupData and notifies neither handler nor handlerError.
                if (model == null)  return;

                setupData();

                if (headerCallback != null){
                    // The success notification passes null instead of the task.
                    headerCallback.handler(null);
                }
            }

            @Override
            public void handlerError(MyTask task) {

                if (headerCallback != null){
                    headerCallback.handlerError(task);
                }
            }
        });
    }

    /**
     * getTitle and getIcon return null until setupData has run.
     */
    public String getTitle() {
        return title;
    }

    public String getIcon(){
        return icon;
    }

    private void setupData() {

        GlideUtil.getInstance().getListImageBG((Activity) getContext(), model.clubDetail.logo, coverPicture);
        clubName.setText(model.clubDetail.title);
        title = model.clubDetail.title;

        // The tag row is hidden when tags is null or empty. When the first tag is empty, only tag
        // one is hidden, and tags two and three keep their current visibility. For example,
        // ["hiking","","camp"] shows tag one, hides tag two and shows "camp" as tag three.
        if(model.clubDetail.tags == null || model.clubDetail.tags.size() < 1){
            //  服务端没有返回tags
            clubTag.setVisibility(View.GONE);

        }else {

            clubTag.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(model.clubDetail.tags.get(0))){
                clubTagOne.setVisibility(View.GONE);
            }else {
                clubTagOne.setVisibility(View.VISIBLE);
                clubTagOne.setText(model.clubDetail.tags.get(0));
                if (model.clubDetail.tags.size() >= 2){
                    if (TextUtils.isEmpty(model.clubDetail.tags.get(1))){
                        clubTagTwo.setVisibility(View.GONE);
                    }else {
                        clubTagTwo.setVisibility(View.VISIBLE);
                        clubTagTwo.setText(model.clubDetail.tags.get(1));
                    }
                }else {
                    clubTagTwo.setVisibility(View.GONE);
                }
                if (model.clubDetail.tags.size() >= 3){
                    if (TextUtils.isEmpty(model.clubDetail.tags.get(2))) {
                        clubTagThree.setVisibility(View.GONE);
                    } else {
                        clubTagThree.setVisibility(View.VISIBLE);
                        clubTagThree.setText(model.clubDetail.tags.get(2));
                    }
                }else {
                    clubTagThree.setVisibility(View.GONE);
                }
            }
        }


        icon = model.clubDetail.logo;
        // String.valueOf turns the id into text whatever its declared type.
        idText.setText(String.valueOf(model.clubDetail.id));

        // The id row sits 10dp from the top when the tags are hidden and 16dp when they show. Its
        // parent must be a RelativeLayout for this cast.
        if (clubTag.getVisibility() == View.GONE) {
            ((RelativeLayout.LayoutParams) id.getLayoutParams()).setMargins(Common.dip2px(15), Common.dip2px(10), 0, 0);

        } else {
            ((RelativeLayout.LayoutParams) id.getLayoutParams()).setMargins(Common.dip2px(15), Common.dip2px(16), 0, 0);
        }


        // The slogan and its label are shown or hidden together.
        if(TextUtils.isEmpty(model.clubDetail.slogan)){
            club_descript_tv.setVisibility(GONE);
            club_descript.setVisibility(GONE);
        }else {
            club_descript.setText(model.clubDetail.slogan);
            club_descript.setVisibility(VISIBLE);
            club_descript_tv.setVisibility(VISIBLE);
        }

    }


    public int getTabHeight(){
        return tabHeight;
    }

    /**
     * An active tab gets the up arrow and orange text; an inactive one gets the down arrow and
     * black text.
     */
    public void setTabStyle(boolean active,ImageView img , TextView text){
        if(active)
        {
            img.setImageResource(R.drawable.ic_up_active_type);
            text.setTextColor(getResources().getColor(R.color.orange_d33));
        }else{
            text.setTextColor(getResources().getColor(R.color.black));
            img.setImageResource(R.drawable.ic_down_active_type);
        }
    }

}

/*
 * Shows two optional text sections about a destination, an introduction and a suggested date, both
 * taken from intent extras. Each section's header row and text are hidden when its extra is null
 * or empty. After the first layout pass, if the introduction text is tall enough, the scroll view
 * is moved part of the way down the content.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.util.Common;

/**
 * 目的地页面概览
 */
public class DestinationOverviewActivity extends LSBaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.iv_introduction)
    ImageView ivIntroduction;
    @BindView(R.id.ll_introduction)
    RelativeLayout llIntroduction;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.iv_suggest_date)
    ImageView ivSuggestDate;
    @BindView(R.id.ll_suggest_date)
    RelativeLayout llSuggestDate;
    @BindView(R.id.tv_suggest_date)
    TextView tvSuggestDate;
    @BindView(R.id.sv)
    ScrollView sv;

    private String introduction;
    private String suggestDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_overview);
        ButterKnife.bind(this);
        introduction = getIntent().getStringExtra("introduction");
        suggestDate = getIntent().getStringExtra("suggestDate");
        back.setOnClickListener(v -> finish());
        if (TextUtils.isEmpty(introduction)) {
            llIntroduction.setVisibility(View.GONE);
            tvIntroduction.setVisibility(View.GONE);
        } else {
            llIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setText(introduction);
        }
        if (TextUtils.isEmpty(suggestDate)) {
            llSuggestDate.setVisibility(View.GONE);
            tvSuggestDate.setVisibility(View.GONE);
        } else {
            llSuggestDate.setVisibility(View.VISIBLE);
            tvSuggestDate.setVisibility(View.VISIBLE);
            tvSuggestDate.setText(suggestDate);
        }
        // Runs after layout, when measured heights are available; the listener removes itself at
        // the end whichever branch ran, so it acts only once.
        tvIntroduction.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // Compares the introduction text's height, less its header row, with
                        // Common.getHEIGHT for this activity. Example: text 3000, row 100 and a
                        // value of 1920 give 2900 >= 1920, so it scrolls.
                        if (tvIntroduction.getMeasuredHeight() - llIntroduction.getMeasuredHeight()
                                >= Common.getHEIGHT(DestinationOverviewActivity.this)) {
                            //可以上下滑动
                            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llIntroduction.getLayoutParams();
                            // Both casts assume the two rows sit in a LinearLayout; their margins
                            // are read so they can be added to the offset.
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) llSuggestDate.getLayoutParams();
                            // The offset is half the text height plus each row's height and
                            // vertical margins. Example: text 3000, rows of 100 and 80 with 10 on
                            // each side: 1500 + 80 + 20 + 100 + 20 = 1720.
                            sv.scrollTo(0, tvIntroduction.getMeasuredHeight() / 2
                                    + llSuggestDate.getMeasuredHeight() + params2.topMargin + params2.bottomMargin
                                    + llIntroduction.getMeasuredHeight() + params1.topMargin + params1.bottomMargin);
                        }
                        // removeOnGlobalLayoutListener needs API 16, which is why the method
                        // carries RequiresApi JELLY_BEAN.
                        tvIntroduction.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

    }
}

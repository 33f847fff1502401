/*
 * Shows one bargain item, chosen by the "bargain_id" intent extra, as a RecyclerView whose header
 * holds a banner, the item's texts and its prices. onCreate builds the views, then getInfo posts
 * the detail request. The response is kept in mModel, which the header, share and start-bargain
 * actions all read. If the status is "1", a dialog closes the screen; otherwise the header is
 * filled and the adapter's detail list is replaced. The start button posts the user and bargain
 * ids, then either opens the bargain progress screen or shows the server's message, depending on
 * the returned status.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.VisitBehaviorAnalyser;
import com.zenromex.mobile.newhome.cutprice.adapter.GoodsDetailAdapter;
import com.zenromex.mobile.newhome.cutprice.model.CutPriceGoodsDetailModel;
import com.zenromex.mobile.newhome.cutprice.model.CutPriceStartCutPriceModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;
import com.zenromex.mobile.util.share.ShareRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 商品详情
 */
public class CutPriceGoodsDetailActivity extends LSBaseActivity {

    /**
     * 砍价id
     */
    private String mBargainId;
    private ImageView mLeftBack, mShareView, mRefresh;
    private TextView mTvClose;
    private Button mBtnGo;
    private RecyclerView mRvContent;
    private GoodsDetailAdapter mAdapter;
    /**
     * One list instance is shared with the adapter for the screen's lifetime; getInfo clears and
     * refills it in place instead of assigning a new list, so the adapter sees new rows after
     * notifyDataSetChanged.
     */
    private List<CutPriceGoodsDetailModel.DetailBean> mDetailBeans = new ArrayList<>();
    // 头布局
    private View mHeader;
    // top部分内容
    private BannerView mBanner;
    private TextView mTvGoodsNumber, mTvGoodsName, mTvGoodsContent, mTvGoodsCurrentPrice, mTvGoodsMarketPrice;

    /**
     * Stays null until a detail response arrives; goShare and goCutPrice return early while it is
     * null, and initHeader and the banner listener read from it.
     */
    private CutPriceGoodsDetailModel mModel; // 全局model
private String is_onedollar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_price_goods_detail);
        // Must run before getInfo, because the response callback writes into the header views and
        // the adapter created there.
        initViews();

        // A missing extra leaves this null, and null is then put into every request map under
        // "bargain_id".
        mBargainId = getIntent().getStringExtra("bargain_id");
        
        getInfo();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mLeftBack = (ImageView) findViewById(R.id.leftBack);
        mTvClose = (TextView) findViewById(R.id.tvClose);
        mRefresh = (ImageView) findViewById(R.id.refresh);
        mShareView = (ImageView) findViewById(R.id.shareView);
        mBtnGo = (Button) findViewById(R.id.btnGo);
        mRvContent = (RecyclerView) findViewById(R.id.rvContent);

        mLeftBack.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mBtnGo.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mRefresh.setOnClickListener(this);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new GoodsDetailAdapter(this, mDetailBeans);
        // 准备头布局
        mHeader = getLayoutInflater().inflate(R.layout.layout_goods_details_head, null);
        mBanner = mHeader.findViewById(R.id.llBanner);
        mBanner.setDot(R.drawable.ic_goods_details_selecter, R.drawable.ic_goods_details_normal);
        mTvGoodsNumber = mHeader.findViewById(R.id.tvGoodsNumber);
        mTvGoodsName = mHeader.findViewById(R.id.tvGoodsName);
        mTvGoodsContent = mHeader.findViewById(R.id.tvGoodsContent);
        mTvGoodsCurrentPrice = mHeader.findViewById(R.id.tvGoodsCurrentPrice);
        mTvGoodsMarketPrice = mHeader.findViewById(R.id.tvGoodsMarketPrice);

        mAdapter.addHeader(mHeader);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back arrow and the close text both just finish the screen.
            case R.id.leftBack:
            case R.id.tvClose:
                finish();
                break;
            case R.id.refresh:
                // 点击重试
                getInfo();
                break;
            case R.id.btnGo: // 去砍价
                goCutPrice();
                break;
            case R.id.shareView: // 分享
                goShare();
                break;
        }
    }

    private void getInfo() {
        String url = C.CUT_PRICE_GOODS_DETAIL;

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("bargain_id", mBargainId);

        MyRequestManager.getInstance().requestPost(url, hashMap, new CutPriceGoodsDetailModel(), new CallBack() {

            @Override
            public void handler(MyTask myTask) {
                // Assigned before the null check, so a failed reload clears a previously loaded
                // model and disables share and bargain until a later success.
                mModel = (CutPriceGoodsDetailModel) myTask.getResultModel();
                if (mModel == null)
                    return;
                
                // 3 为访问行为统计
                VisitBehaviorAnalyser analyser = (VisitBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_VISIT);
        		// The visit is recorded before the status check, so an item whose activity has
        		// ended is still counted as a goods visit, with an empty page source.
        		VisitBehaviorAnalyser.BehaviorParams params = analyser.getAParams();
				params.visitType = "goods";
				params.pageSource = "";
				params.mainId = mModel.goodsId;
				analyser.commitVisit(params);
				
                // 1 表示活动已结束
                if(mModel.goodsStaus.equals("1")){
					// Returning after the dialog skips the header and list update, and confirming
					// the dialog closes the screen.
					MessageDialog dialog = new MessageDialog(
							CutPriceGoodsDetailActivity.this,
							"该活动已结束，下次早点来哦");
					dialog.setOnSureClickListener(new MessageDialog.OnSureClickListener() {
						@Override
						public void onSureClick() {
							finish();
						}
					});
					dialog.show();
					
					return;
				}
				
                initHeader(); // 设置header

                mDetailBeans.clear();
                // The same list object is emptied and refilled, so the adapter reference taken in
                // initViews stays valid.
                mDetailBeans.addAll(mModel.detail);

                mAdapter.notifyDataSetChanged();


            }
        });
    }

    private void initHeader() {
        mTvGoodsNumber.setText(String.format(Locale.CHINA, "商品编号:%s", mModel.goodsSn));
        mTvGoodsName.setText(mModel.goodsName);
        // A null or empty brief hides the field instead of showing a blank line.
        if (mModel.goodsBrief != null && !mModel.goodsBrief.equals("")){
            mTvGoodsContent.setText(mModel.goodsBrief);
        }else {
            mTvGoodsContent.setVisibility(View.GONE);
        }
        
        // ORs the strike-through flag into the existing paint flags, so other flags survive and
        // repeated reloads leave it set just once.
        mTvGoodsMarketPrice.getPaint().setFlags(mTvGoodsMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvGoodsMarketPrice.setText(String.format(Locale.CHINA, "MAX价 ￥%s", mModel.marketPrice));
        mTvGoodsCurrentPrice.setText(String.format(Locale.CHINA, "￥%s", mModel.lowOrderPrice));

        // With no banner images the banner is left untouched; otherwise the adapter gets the image
        // count and the listener looks up each URL in mModel when a page is shown.
        if (mModel.banner != null && mModel.banner.size() > 0) {
            mBanner.defaultInit(new ImagePageAdapter(this, mModel.banner.size()), new BannerView.ItemActionListener() {
                @Override
                public String displayedUrl(int position) {
                    return mModel.banner.get(position).imageUrl;
                }

                @Override
                public void onItemClick(int position) {

                }
            });
        }

    }

    private void goShare() {
        if (mModel == null)
            return;

        // Shares by goods id, not by the bargain id used for the requests.
        ShareRequest.getInstance().init(activity, null).getCutPriceInfo(mModel.goodsId);
    }

    private void goCutPrice() {
        // The request below uses only the user id and mBargainId, but a loaded model is still
        // required before starting.
        if (mModel == null)
            return;

        String url = C.CUT_PRICE_START_CUT_PRICE;

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_id", Common.getUserId());
        hashMap.put("bargain_id", mBargainId);

        MyRequestManager.getInstance().requestPost(url, hashMap, new CutPriceStartCutPriceModel(), new CallBack() {
            @Override
            public void handler(MyTask myTask) {
                CutPriceStartCutPriceModel model = (CutPriceStartCutPriceModel) myTask.getResultModel();
                if (model == null)
                    return;
                // Status 1 or 3 opens the progress screen, status 2, 4 or 5 shows the server's
                // msg, and any other value does nothing.
                switch (model.status) {
                    case 1:
                    case 3:
                		// Marks the navigation as coming from the bargain button.
                		StatisticsEntity cfrom = new StatisticsEntity();
                		cfrom.position = "kanjia_button";
                		
                        // bargainUserId is turned into a String by appending an empty string.
                        CutPriceActivityUtil.goCutPriceDetail(CutPriceGoodsDetailActivity.this, model.bargainUserId + "",cfrom);
                        break;
                    case 2:
                    case 4:
                    case 5:
                        MessageDialog
                                dialog = new MessageDialog(CutPriceGoodsDetailActivity.this, model.msg);
                        dialog.show();

                        break;
                }
            }
        });
    }

}

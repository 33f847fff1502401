/*
 * Shows up to five top-ranked brands as fixed rows with logo, name and description; tapping a row
 * opens that brand's info page. The list arrives through the CallBack exposed by getCallBack,
 * which only stores it. The rows are filled once, in onActivityCreated, after initView has looked
 * up the row views. The list must therefore be stored before onActivityCreated runs for any row to
 * appear.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.BrandPavilionModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

/**
 * Desc: 排行榜前五名
 */
public class TopFirstFragment extends LSFragment {
    private View view;
    private ImageView topPinpai1Iv;
    private ImageView topPinpai2Iv;
    private ImageView topPinpai3Iv;
    private ImageView topPinpai4Iv;
    private ImageView topPinpai5Iv;
    private TextView top1Name;
    private TextView top2Name;
    private TextView top3Name;
    private TextView top4Name;
    private TextView top5Name;
    private TextView top1Des;
    private TextView top2Des;
    private TextView top3Des;
    private TextView top4Des;
    private TextView top5Des;
    private LinearLayout topFirstLl;
    private LinearLayout topSecondLl;
    private LinearLayout topThirdLl;
    private LinearLayout topForthLl;
    private LinearLayout topFifthLl;
    private RecyclerView fragmentTopFirstRv;
    private FragmentTopAdapter adapter;
    private BrandPavilionModel brandPavilionModel;
    private String url = C.BRAND_PAVILION;
    private String id;

    /**
     * Ranked brands in display order, where index 0 fills the first row; null until the callback
     * runs.
     */
    private List<BrandPavilionModel.BrandRank.BrandListTop> topBrand;

    /**
     * Only stores the result and does not refresh the rows. The cast is unchecked, so a result of
     * another type would fail only when its elements are read.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void handler(MyTask mTask) {
            topBrand = (List<BrandPavilionModel.BrandRank.BrandListTop>) mTask.getResultModel();
        }
    };

    public CallBack getCallBack() {
        return callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in a field because initView finds the child views
        // through it later.
        view = View.inflate(getContext(), R.layout.fragment_top_first, null);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData uses the row fields it sets.
        initView();
        initData();
    }

    private void initData() {

        // Every row starts INVISIBLE, keeping its space, so rows without a brand stay blank.
        topFirstLl.setVisibility(View.INVISIBLE);
        topSecondLl.setVisibility(View.INVISIBLE);
        topThirdLl.setVisibility(View.INVISIBLE);
        topForthLl.setVisibility(View.INVISIBLE);
        topFifthLl.setVisibility(View.INVISIBLE);

        if (topBrand != null) {

            // Row n is shown only when the list has more than n - 1 entries. With three brands,
            // rows one to three are filled and rows four and five stay invisible; an empty list
            // leaves all five hidden.
            if (topBrand.size() > 0) {
                topFirstLl.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getGifImageRound(getActivity(), topBrand.get(0).brandLogo, topPinpai1Iv);
                top1Name.setText(topBrand.get(0).brandName);
                top1Des.setText(topBrand.get(0).brandDesc);
                topFirstLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Records the brand id under "TJ_tab_brandList_id" in ComeFrom before
                        // opening the brand info screen. topBrand is read when the row is tapped,
                        // not when it was filled.
                        ComeFrom.getInstance().setFromEquip("TJ_tab_brandList_id", topBrand.get(0).brandId);
                        ActivityUtil.goPinPaiInfoActivity(getActivity(), topBrand.get(0).brandId);
                    }
                });

            }
            // Same steps for the second entry; the third to fifth rows below repeat them with
            // their own index and views.
            if (topBrand.size() > 1) {
                topSecondLl.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getGifImageRound(getActivity(), topBrand.get(1).brandLogo, topPinpai2Iv);
                top2Name.setText(topBrand.get(1).brandName);
                top2Des.setText(topBrand.get(1).brandDesc);
                topSecondLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComeFrom.getInstance().setFromEquip("TJ_tab_brandList_id", topBrand.get(1).brandId);
                        ActivityUtil.goPinPaiInfoActivity(getActivity(), topBrand.get(1).brandId);
                    }
                });

            }

            if (topBrand.size() > 2) {
                topThirdLl.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getGifImageRound(getActivity(), topBrand.get(2).brandLogo, topPinpai3Iv);
                top3Name.setText(topBrand.get(2).brandName);
                top3Des.setText(topBrand.get(2).brandDesc);
                topThirdLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComeFrom.getInstance().setFromEquip("TJ_tab_brandList_id", topBrand.get(2).brandId);
                        ActivityUtil.goPinPaiInfoActivity(getActivity(), topBrand.get(2).brandId);
                    }
                });
            }

            if (topBrand.size() > 3) {
                topForthLl.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getGifImageRound(getActivity(), topBrand.get(3).brandLogo, topPinpai4Iv);
                top4Name.setText(topBrand.get(3).brandName);
                top4Des.setText(topBrand.get(3).brandDesc);
                topForthLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComeFrom.getInstance().setFromEquip("TJ_tab_brandList_id", topBrand.get(3).brandId);
                        ActivityUtil.goPinPaiInfoActivity(getActivity(), topBrand.get(3).brandId);
                    }
                });
            }

            if (topBrand.size() > 4) {
                topFifthLl.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getGifImageRound(getActivity(), topBrand.get(4).brandLogo, topPinpai5Iv);
                top5Name.setText(topBrand.get(4).brandName);
                top5Des.setText(topBrand.get(4).brandDesc);
                topFifthLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComeFrom.getInstance().setFromEquip("TJ_tab_brandList_id", topBrand.get(4).brandId);
                        ActivityUtil.goPinPaiInfoActivity(getActivity(), topBrand.get(4).brandId);
                    }
                });
            }
        }


    }

    /**
     * Binds the five logo, name, description and row views; each numbered field pairs with the
     * layout id of the same number.
     */
    private void initView() {
        topPinpai1Iv = view.findViewById(R.id.fragment_top_pinpai1_iv);
        topPinpai2Iv = view.findViewById(R.id.fragment_top_pinpai2_iv);
        topPinpai3Iv = view.findViewById(R.id.fragment_top_pinpai3_iv);
        topPinpai4Iv = view.findViewById(R.id.fragment_top_pinpai4_iv);
        topPinpai5Iv = view.findViewById(R.id.fragment_top_pinpai5_iv);

        top1Name = view.findViewById(R.id.fragment_top1_name);
        top2Name = view.findViewById(R.id.fragment_top2_name);
        top3Name = view.findViewById(R.id.fragment_top3_name);
        top4Name = view.findViewById(R.id.fragment_top4_name);
        top5Name = view.findViewById(R.id.fragment_top5_name);

        top1Des = view.findViewById(R.id.fragment_top1_des);
        top2Des = view.findViewById(R.id.fragment_top2_des);
        top3Des = view.findViewById(R.id.fragment_top3_des);
        top4Des = view.findViewById(R.id.fragment_top4_des);
        top5Des = view.findViewById(R.id.fragment_top5_des);

        topFirstLl = view.findViewById(R.id.fragment_top_first_ll);
        topSecondLl = view.findViewById(R.id.fragment_top_second_ll);
        topThirdLl = view.findViewById(R.id.fragment_top_third_ll);
        topForthLl = view.findViewById(R.id.fragment_top_forth_ll);
        topFifthLl = view.findViewById(R.id.fragment_top_fifth_ll);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the inflated view; initView and initData depend on it, so they can only work
        // again after onCreateView inflates a new one.
        view = null;
    }
}

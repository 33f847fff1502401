/*
 * A popup that loads the brand list for a type and category, lets the user check up to ten brands,
 * and on confirm publishes the selection through PinPaiFilterObserver before closing. The
 * constructor configures the window, then binds views and listeners in initView, then sends the
 * request whose callback fills the RecyclerView. Selection state lives in three places that are
 * changed together: each brand's isSelect flag, the listPosition and brandsIdList lists, and
 * currCount. Scrolling shows the order value of the first visible brand in a title view.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.model.PinPaiModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌列表弹出框
 */
public class PinPaiFilterWindow extends PopupWindow {


    private View noDataView;
    private RecyclerView recyclerView;

    private LinearLayout layoutReset;
    private LinearLayout layoutOk;

    private ImageView ivReset;
    private ImageView ivOk;

    private TextView tvReset;
    private TextView tvOk;

    private PinPaiModel pinPaiModel;

    private PinPaiListAdapterNew pinPaiListAdapter;

    private TextView title_tv ;

    /**
     * Together with the check currCount > maxCount - 1, this allows at most 10 selected brands.
     */
    private int maxCount = 10;//最大数量

    public int currCount = 0;//当前选中的数量

    /**
     * Positions are kept as strings so that remove("" + position) removes by value; an int
     * argument would call List.remove(int) and remove by index.
     */
    private List<String> listPosition = new ArrayList<>();//选中哪些位置

    private List<String> brandsIdList = new ArrayList<>();//选中哪些品牌Id

    private Context mContext ;

    private String currOrder = "";

    private PinpaiFilterModel pinpaiFilterModel;

    private final View contentView;

    private String type ;

    private String cate_id ;

    private LinearLayoutManager linearLayoutManager ;

    /**
     * initView must run before getList, because the response callback uses recyclerView and
     * noDataView.
     */
    public PinPaiFilterWindow(Context cxt,String type,String cate_id) {

        super(cxt);
        this.mContext = cxt ;
        this.type = type ;
        this.cate_id = cate_id;
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        this.setFocusable(true);

        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        contentView = LayoutInflater.from(cxt).inflate(R.layout.pinpai_filter_popupwindow, null, false);
        setContentView(contentView);

        initView();
        getList();
    }

    private void getList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", type);
        paramMap.put("cate_id", cate_id);

        MyRequestManager.getInstance().requestPost(C.CATEGORY_GOODS_BRAND, paramMap, new PinPaiModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                pinPaiModel = (PinPaiModel) task.getResultModel();
                // A missing or empty brand list shows the empty view and returns before any
                // adapter or click handling is set up.
                if (pinPaiModel == null || pinPaiModel.brandlist == null || pinPaiModel.brandlist.size() == 0) {

                    showNoDataView(true);
                    return;
                } else {
                    showNoDataView(false);
                }

                // The first non-empty response creates the adapter and the layout manager. The
                // scroll listener reads linearLayoutManager, which exists only after this branch.
                if (pinPaiListAdapter == null) {
                    pinPaiListAdapter = new PinPaiListAdapterNew(pinPaiModel.brandlist, mContext);
                    linearLayoutManager = new LinearLayoutManager(mContext);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(pinPaiListAdapter);
                } else {
                    pinPaiListAdapter.notifyDataSetChanged();
                }

                // Set after every non-empty response, replacing the previous click listener.
                pinPaiListAdapter.setOnItemClickListener(new PinPaiListAdapterNew.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Deselecting clears the flag and removes the position string and brand id
                        // by value, then lowers the count and refreshes the buttons.
                        if (pinPaiModel.brandlist.get(position).isSelect) {
                            listPosition.remove(""+position);
                            brandsIdList.remove(pinPaiModel.brandlist.get(position).brandId);
                            pinPaiModel.brandlist.get(position).setSelect(false);
                            pinPaiListAdapter.notifyDataSetChanged();
                            currCount--;
                            showBtnCheck();
                        } else {
                            // Already at the limit: with 10 selected, an 11th tap only shows the
                            // toast and changes nothing.
                            if (currCount > maxCount - 1) {

                                Common.toast("最多勾选10个品牌");
                            } else {
                                listPosition.add("" + position);
                                brandsIdList.add(pinPaiModel.brandlist.get(position).brandId);
                                pinPaiModel.brandlist.get(position).setSelect(true);
                                pinPaiListAdapter.notifyDataSetChanged();
                                currCount++;
                                showBtnCheck();
                            }
                        }
                    }
                });


            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);


            }
        });

    }

    /**
     * With any selection, both buttons are enabled with dark text and selected icons. At zero,
     * only Reset is disabled and greyed; the Ok button keeps its current state.
     */
    public void showBtnCheck(){
        if (currCount>0){

            layoutOk.setEnabled(true);
            layoutReset.setEnabled(true);

            tvOk.setTextColor(Color.parseColor("#272727"));
            tvReset.setTextColor(Color.parseColor("#272727"));

            ivReset.setImageResource(R.drawable.filter_reset_icon_select);
            ivOk.setImageResource(R.drawable.filter_ok_icon_select);
            return;
        }
        layoutReset.setEnabled(false);

        tvReset.setTextColor(Color.parseColor("#ababab"));

        ivReset.setImageResource(R.drawable.filter_reset_icon_normal);
    }


    private void initView() {

        noDataView = contentView.findViewById(R.id.no_data_view);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.pinpai_list);

        layoutReset = (LinearLayout) contentView.findViewById(R.id.layoutReset);
        layoutOk = (LinearLayout) contentView.findViewById(R.id.layoutOk);

        ivReset = (ImageView) contentView.findViewById(R.id.ivReset);
        ivOk = (ImageView) contentView.findViewById(R.id.ivOk);

        tvReset = (TextView) contentView.findViewById(R.id.tvReset);
        tvOk = (TextView) contentView.findViewById(R.id.tvOk);

        title_tv = (TextView) contentView.findViewById(R.id.title_tv);

        showBtnCheck();


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first visible position indexes brandlist, so the title follows the top row's
                // order value.
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                title_tv.setVisibility(View.VISIBLE);
                if (pinPaiModel != null && pinPaiModel.brandlist != null
                        && pinPaiModel.brandlist.size()>0) {
                    String firstName = pinPaiModel.brandlist.get(firstItemPosition).order;
                    title_tv.setText(firstName);

                }

            }
        });

        // Builds a fresh model holding the loaded brand list and the current position and id lists
        // (the same list objects, not copies), publishes it to the registered observer, then
        // closes.
        layoutOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pinpaiFilterModel = new PinpaiFilterModel();

                if (pinPaiModel != null && pinPaiModel.brandlist != null) {
                    pinpaiFilterModel.brandlist = pinPaiModel.brandlist;
                }

                pinpaiFilterModel.listPosition = listPosition;//选中哪些位置

                pinpaiFilterModel.brandsIdList = brandsIdList;//选中哪些品牌Id

                PinPaiFilterObserver.update(pinpaiFilterModel);
                dismiss();

            }
        });


        layoutReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // brandlist is read without a null check. Reset is enabled only when currCount >
                // 0, which requires a loaded list.
                for (int i = 0; i < pinPaiModel.brandlist.size(); i++) {

                    pinPaiModel.brandlist.get(i).setSelect(false);
                    pinPaiListAdapter.notifyDataSetChanged();

                }

                currCount = 0 ;
                showBtnCheck();

                // New lists are created instead of clearing the old ones, so a model published
                // earlier keeps its selection.
                listPosition = new ArrayList<>();//选中哪些位置

                brandsIdList = new ArrayList<>();//选中哪些品牌Id

                pinpaiFilterModel = new PinpaiFilterModel();

            }
        });
    }



    public void showNoDataView(boolean isShow) {
        if (isShow) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }
}

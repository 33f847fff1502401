/*
 * Shows one goods bundle with a countdown, lets the user pick companion items and their SKUs,
 * totals the bundle price, and adds the chosen items to the cart or goes to checkout. getInfo
 * posts the package and main goods ids and builds a SetPackageModel whose goodsInfo list is shared
 * with SetPackageAdapter. The adapter edits selection and SKU fields in that list in place, then
 * calls back through PriceChangeListener into onPriceChanged or triggerInvalid. Pulling the header
 * reloads everything, and the countdown's end, a failed load or a stock-out all go to
 * triggerInvalid, which decides whether the invalid-package dialog appears.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.equip.SetPackageModel.GoodsInfoBean;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPackageActivity extends LSBaseActivity implements
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, PriceChangeListener {
    String packageId;
    String url = C.ACTIVITY_SET_PACKAGE;
    String mainGoodId;
    CountDownView countDownView;
    PullToRefreshView pullToRefreshView;
    ListView listView;
    View addCartView;
    View buyNowView;
    View backView;
    View cartView;
    TextView cartNum_tv;

    SetPackageModel setPackageModel;
    SetPackageAdapter setPackageAdapter;

    TextView totalPrice_tv, savePrice_tv;
    /**
     * Recomputed from scratch by onPriceChanged each time, so they never hold running totals
     * across calls.
     */
    float totalPrice, savePrice;
    DecimalFormat format = new DecimalFormat("#0.00");
    /**
     * Passed to addPackage2Cart; only BUY requires login, and only BUY opens checkout.
     */
    public static final int BUY = 1;
    public static final int CART = 0;
    
    /**
     * Checkout is started with this code so onActivityResult can close this screen once an order
     * goes through.
     */
    private static final int ORDER_ENTER_REQUEST_CODE = 521;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_package);
        // Both ids come from the launching Intent and are sent unchanged as the request parameters
        // in getInfo.
        packageId = getIntent().getStringExtra("package_id");
        mainGoodId = getIntent().getStringExtra("main_good_id");
        initViews();
        // Paging is not used, so only the header pull (reload) stays active.
        pullToRefreshView.setFooterRefresh(false);
        getInfo();
    }

    private void getInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("packageId", packageId);
        map.put("mainGoodsId", mainGoodId);
        // The model instance supplies the type the response is parsed into; a null parsed result
        // is handled as an expired package.
        MyRequestManager.getInstance().requestPost(url, map, new SetPackageModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {

                setPackageModel = (SetPackageModel) task.getResultModel();
                if (setPackageModel == null) {
                    triggerInvalid("套餐已失效");
                    return;
                }

                // The server's remaining time is a string; Common.string2int turns it into the
                // countdown's value.
                countDownView.setModel(Common.string2int(setPackageModel.leftTime));
                // Fixed packages start with every item selected; free packages start with none,
                // then the first item is forced on below.
                for (GoodsInfoBean bean : setPackageModel.goodsInfo) {
                    if (setPackageModel.isFixedPackage()) {
                        bean.isSelected = true;
                    } else {
                        bean.isSelected = false;
                    }
                    // In a fixed package any single out-of-stock item makes the whole package
                    // unusable, so triggerInvalid runs once for each such item.
                    if (setPackageModel.isFixedPackage() && Common.string2int(bean.stock) <= 0) {
                        triggerInvalid("商品无库存，该套餐已失效");
                    }
                }

                // The first entry is always kept selected, and checkIfCanAdd2Cart relies on index
                // 0 being that always-on item.
                if (!setPackageModel.goodsInfo.isEmpty()) {
                    setPackageModel.goodsInfo.get(0).isSelected = true;
                }

                setPackageAdapter = new SetPackageAdapter(SetPackageActivity.this, setPackageModel.goodsInfo);
                // The type must be set before setAdapter, because the adapter's isFixedPackage is
                // used while rows bind.
                setPackageAdapter.setPackageType(setPackageModel.packagesType);
                listView.setAdapter(setPackageAdapter);

                // Shows the totals for the starting selection, for example the fixed case with
                // every item selected.
                onPriceChanged();

            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                triggerInvalid("套餐已失效");
            }
        });
    }

    /**
     * 添加到购物车或者立即购买
     *
     * @param isbuy 是否是立即购买
     */
    public void addPackage2Cart(int isbuy) {
        // Ignores taps that arrive before the first load finishes or after a failed load.
        if (setPackageModel == null) {
            return;
        }
        if (!checkIfCanAdd2Cart(isbuy)) {
            return;
        }
        
        // Buy-now skips the cart and opens checkout with only the selected items; the result
        // returns through ORDER_ENTER_REQUEST_CODE.
        if (isbuy == BUY)
        {
            LSRequestManager.getInstance().buyNow(this, "", setPackageModel.packagesId, getJsonStrOf(setPackageModel.goodsInfo), ORDER_ENTER_REQUEST_CODE);
            return;
        }
        // On a successful add, only the cart badge count is refreshed; the selection on screen is
        // kept.
        LSRequestManager.getInstance().add2Cart(setPackageModel.packagesId, getJsonStrOf(setPackageModel.goodsInfo), new CallBack() {

            @Override
            public void handler(MyTask task) {
                LSRequestManager.getInstance().refreshCartNumber(SetPackageActivity.this, cartNum_tv);
            }
        });
    }

    private boolean checkIfCanAdd2Cart(int isbuy) {
        // The login check applies only to BUY; adding to the cart proceeds without it.
        if (isbuy != CART && !Common.isLogin(this)) {
            return false;
        }

        int size = setPackageModel.goodsInfo.size();
        // A package with only the first item has nothing to combine with it, so it cannot be
        // bought.
        if (size <= 1) {
            Common.toast("请选择搭配商品");
            return false;
        }

        // Ends up as the index of the last selected item; any selected item without a SKU stops
        // the check first.
        int selectedNum = 0;
        for (int i = 0; i < size; i++) {
            GoodsInfoBean bean = setPackageModel.goodsInfo.get(i);
            if (bean.isSelected) {
                if ("".equals(bean.skuKey)) {
                    Common.toast("请选择商品属性");
                    return false;
                }
                selectedNum = i;
            }
        }

        // A value of 0 means nothing beyond the first item is selected; for example, selections at
        // indices 0 and 2 give 2 and pass, while only index 0 gives 0 and fails.
        if (selectedNum == 0) {
            Common.toast("请选择搭配商品");
            return false;
        }

        return true;
    }

    @Override
    public void initViews() {
        backView = findViewById(R.id.back);
        cartView = findViewById(R.id.cartView);
        cartNum_tv = (TextView) findViewById(R.id.cartNum_tv);
        countDownView = (CountDownView) findViewById(R.id.count_down_v);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_rv);
        listView = (ListView) findViewById(R.id.package_lv);
        addCartView = findViewById(R.id.add_cart_tv);
        buyNowView = findViewById(R.id.buy_now_tv);

        totalPrice_tv = (TextView) findViewById(R.id.zongjia_tv);
        savePrice_tv = (TextView) findViewById(R.id.save_tv);
        backView.setOnClickListener(this);
        cartView.setOnClickListener(this);
        addCartView.setOnClickListener(this);
        buyNowView.setOnClickListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);

        countDownView.setCountDownListener(new CountDownView.CountDownListener() {

            @Override
            public void onEnd() {
                Common.toastInTest("倒计时结束了");
                triggerInvalid("活动已过期，该套餐已失效！");
            }

            @Override
            public void onCountDown() {
                Common.Log_i("嘀嗒！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cartView:
                ActivityUtil.goCartActivity(this);
                break;
            case R.id.add_cart_tv:
                Common.toastInTest("添加购物车");
                addPackage2Cart(CART);
                break;
            case R.id.buy_now_tv:
                Common.toastInTest("立即购买");
                addPackage2Cart(BUY);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LSRequestManager.getInstance().refreshCartNumber(this, cartNum_tv);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pullToRefreshView.onFooterRefreshComplete();

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullToRefreshView.onHeaderRefreshComplete();
        // Stops the running countdown before getInfo hands it a new remaining time.
        countDownView.cancel();
        getInfo();
    }

    @Override
    public void onPriceChanged() {
        // Totals cover selected items only; for example, selected items priced "99.5" and "20"
        // with savings "10" and "5" show ¥119.50 and a saving of ¥15.00.
        totalPrice = 0;
        savePrice = 0;
        for (GoodsInfoBean bean : setPackageModel.goodsInfo) {
            if (bean.isSelected) {
                totalPrice += Common.string2Float(bean.packagesPrice);
                savePrice += Common.string2Float(bean.packageSave);
            }
        }

        totalPrice_tv.setText("¥" + format.format(totalPrice));
        savePrice_tv.setText("已省：¥  " + format.format(savePrice));
    }

    @Override
    public void triggerInvalid(String msg) {
        // The dialog appears when the model is null, for any fixed package, and for a free package
        // when the message concerns the first row or too few items remain in stock.
        boolean showDialog = false;
        if (setPackageModel == null) {
            showDialog = true;
        } else if (!setPackageModel.isFixedPackage()) { //自由组合套餐
            // currentIndex is the row last tapped in the adapter, so a problem tied to the first,
            // always-selected item invalidates the package.
            if (setPackageAdapter.getCurrentIndex() == 0) {
                showDialog = true;
            } else {
                int disableItemsNum = 0;
                for (GoodsInfoBean bean : setPackageModel.goodsInfo) {
                    if (Common.string2int(bean.stock) <= 0) {
                        disableItemsNum++;
                    }
                }
                // In a free package, the dialog shows only when at most one item still has stock.
                if (disableItemsNum >= setPackageModel.goodsInfo.size() - 1) {
                    showDialog = true;
                }
            }
        } else if (setPackageModel.isFixedPackage()) { //固定搭配套餐
            // A fixed package cannot drop an item, so any invalidation shows the dialog.
            showDialog = true;
        }
        if (showDialog) {
            DialogManager.getInstance().showPackageInvalidDialog(SetPackageActivity.this, msg);
        }

    }

    /**
     * Keeps list order and includes only selected items, so the first item comes first whenever it
     * is selected.
     */
    public List<GoodsinfoBean2Json> getJsonStrOf(List<GoodsInfoBean> bean) {
        List<GoodsinfoBean2Json> list = new ArrayList<GoodsinfoBean2Json>();
        for (GoodsInfoBean info : bean) {
            if (info.isSelected) {
                GoodsinfoBean2Json jsonInfo = new GoodsinfoBean2Json(info);
                list.add(jsonInfo);
            }
        }

        return list;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored; for request code 787 an OK result reloads the package, and
        // a completed checkout closes the screen.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 787)
            {
                getInfo();
            }
            else if (requestCode == ORDER_ENTER_REQUEST_CODE)
            {
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        // The countdown keeps running when the screen only goes to the background and is cancelled
        // only when the activity is finishing.
        if (isFinishing()) {
            countDownView.cancel();
        }
        super.onStop();
    }
}

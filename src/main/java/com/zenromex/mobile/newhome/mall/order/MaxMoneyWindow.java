/*
 * Shows a popup in which the user spends a balance of MAX coins on order items. It posts the order
 * type and cart string to fetch score goods grouped by category, flattens them into one list, and
 * lets taps select or deselect each row. Every tap updates shared running state: the remaining
 * balance maxSumScore (copied into currentMaxScore), the cumulative saving currentSaveMoney, and
 * the selected counts per item and per category. It then refreshes the header text and the
 * MaxMoneyAdapterModel totals. Confirming turns rows with a positive count into SelectGoodsInfo
 * entries, stores them as score_list on the model and passes the model to EquiporderEntryObserver.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.newhome.mall.order.adapter.EquiporderEntryObserver;
import com.zenromex.mobile.newhome.mall.order.adapter.MaxMoneyAdapterModel;
import com.zenromex.mobile.newhome.mall.order.adapter.MaxMoneyItemAdapter;
import com.zenromex.mobile.newhome.mall.order.adapter.SelectGoodsInfo;
import com.zenromex.mobile.newhome.model.GetScoreGoodsListModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DoubleUtil;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.List;

public class MaxMoneyWindow extends PopupWindow implements View.OnClickListener {


    private TextView currentMaxMoneyTv;
    private TextView saveCurrentMaxMoneyTv;
    private TextView maxSaveMoneyTv;
    private TextView sureTv;


    private final View contentView;
    private Context mContext;
    private ListView listView;
    private View footer;

    //传入的最大可用额度
    private double maxSumScore;

    //当前剩余的MAX币
    public double currentMaxScore;
    //当前相加的节省的费用
    public double currentSaveMoney;
    //当前节省
    public double saveMoney;

    /**
     * Flat list of the goods from every category in the response. Each item keeps a parentSg link
     * to its category, so limits and counts can be read from any row. Click positions index
     * straight into this list.
     */
    private List<GetScoreGoodsListModel.ScoreGoods.GoodsList> lists = new ArrayList<>();
    private MaxMoneyItemAdapter adapter;
    /**
     * Sent as the type parameter of the goods request.
     */
    private String currentStatus = "";
    /**
     * Rebuilt from scratch on each confirm, so earlier confirmations do not pile up in it.
     */
    private List<SelectGoodsInfo> selectGoodsInfos = new ArrayList<>();
    private SelectGoodsInfo selectGoodsInfo;
    /**
     * Cart description sent unchanged as the cartinfo parameter.
     */
    private String jsonRequest = "";


    /**
     * The context must be an Activity, because the height calculation and backgroundAlpha cast it.
     * maxSumMoney is parsed once into maxSumScore, which from then on is the running balance that
     * each selection draws from and each deselection refunds.
     */
    public MaxMoneyWindow(final Context context, String maxSumMoney, String type, String goods_str) {
        super(context);
        mContext = context;
        maxSumScore = Common.string2Double(maxSumMoney);
        currentStatus = type;
        jsonRequest = goods_str;
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(false);
        this.setClippingEnabled(false);//设置话挡住状态栏
//         设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
//         设置弹出窗体的高
        this.setHeight(Common.getHEIGHT((Activity) mContext) - Common.dip2px(142));
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.max_money_window_layout, null, false);
        setContentView(contentView);

        // Created before getData so the click handlers always have a model to write totals into.
        maxMoneyAdapterModel = new MaxMoneyAdapterModel();
        // initView must run before getData, which writes to the header text view and the list view
        // that initView looks up.
        initView();
        getData();
    }


    /**
     * Changes the opacity of the host Activity's window, not the popup itself, and adds the
     * blur-behind flag on every call. dismiss passes 1 to restore full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        ((Activity) mContext).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    private MaxMoneyAdapterModel maxMoneyAdapterModel;

    private void getData() {
        // The first label uses maxSumScore directly, because currentMaxScore stays 0 until the
        // first selection.
        saveCurrentMaxMoneyTv.setText("当前剩余MAX币:" + maxSumScore);
        MyRequestManager.getInstance().asBuilder().url(C.GET_SCORE_GOODS_LISTS)
                .addKeyValue("type", currentStatus)
                .addKeyValue("cartinfo", jsonRequest)
                .addKeyValue("user_id", Common.getUserId())
                .model(new GetScoreGoodsListModel())
                .callback(new EasyCallBack<GetScoreGoodsListModel>() {
                    @Override
                    public void handle(GetScoreGoodsListModel model) {
                        // Each goods item gets parentSg pointing at its category before it is
                        // appended. The click logic reads max_number, max_score, max_money and
                        // alreadySelectNum through that link.
                        for (int i = 0; i < model.score_goods.size(); i++) {
                            for (int i1 = 0; i1 < model.score_goods.get(i).goods_list.size(); i1++) {
                                model.score_goods.get(i).goods_list.get(i1).parentSg = model.score_goods.get(i);
                            }
                            lists.addAll(model.score_goods.get(i).goods_list);
                        }
                        // The adapter is built on the first response and reused afterwards. It
                        // holds the same lists instance, so notifyDataSetChanged shows the
                        // appended items.
                        if (adapter == null) {
                            adapter = new MaxMoneyItemAdapter((Activity) mContext, lists);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).post();
        // The footer and click listener are installed at once, before the response arrives. The
        // footer is added as not selectable.
        listView.addFooterView(footer, null, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                boolean isSuccess = false;
                // A second tap on a selected row undoes its charge, using the count stored when it
                // was selected.
                if (lists.get(position).isSelect) {
                    // 已经选中
                    lists.get(position).setSelect(false);
                    getUnSelectScoreToMoney(lists.get(position).alreadySingleSelectNum,
                            lists.get(position).parentSg.max_score,
                            lists.get(position).parentSg.max_money, position);
                    // getUnSelectScoreToMoney refunds only the balance and the saving, so the
                    // category count and the item count are rolled back here.
                    lists.get(position).parentSg.alreadySelectNum = lists.get(position).parentSg.alreadySelectNum -
                            lists.get(position).alreadySingleSelectNum;
                    lists.get(position).alreadySingleSelectNum = 0;
                    adapter.notifyDataSetChanged();
                    return;
                }
                // 判断品类是否限购
                int goods_num = Common.string2int(lists.get(position).goods_number);
                // Unlimited categories try to cover the whole goods_number. Limited ones first
                // check how many units remain, which is max_number minus alreadySelectNum.
                if (lists.get(position).parentSg.max_number.equals("0")) {
                    // 没有限购
                    isSuccess = getScoreToMoney(goods_num,
                            lists.get(position).parentSg.max_score,
                            lists.get(position).parentSg.max_money, position);
                } else {
                    // 限购
                    if (lists.get(position).parentSg.alreadySelectNum ==
                            Common.string2int(lists.get(position).parentSg.max_number)) {
                        showDialog("抵扣失败，该商品已超出限购数量");
                        return;
                    }
                    // 购买数量大于剩下的可购买数量
                    if (goods_num > Common.string2int(lists.get(position).parentSg.max_number) -
                            lists.get(position).parentSg.alreadySelectNum) {
                        lists.get(position).alreadySingleSelectNum =
                                Common.string2int(lists.get(position).parentSg.max_number)
                                        - lists.get(position).parentSg.alreadySelectNum;
                        // isScoreEnough selects the row and refreshes the adapter itself.
                        // isSuccess therefore stays false, and the check below returns without
                        // doing it again.
                        if (!isScoreEnough(position)) {
                            return;
                        }
                    } else {
                        lists.get(position).alreadySingleSelectNum = goods_num;
                        isSuccess = getScoreToMoney(lists.get(position).alreadySingleSelectNum, lists.get(position).parentSg.max_score,
                                lists.get(position).parentSg.max_money, position);
                    }
                }
                // Reached with false when the balance covered no unit, and also on every path
                // through the capped branch above.
                if (!isSuccess) {
                    return;
                }
                lists.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @param position 分数兑换余额(判断用户的积分是否够用)
     */
    private boolean isScoreEnough(int position) {
        if (maxSumScore > lists.get(position).alreadySingleSelectNum *
                Common.string2Double(lists.get(position).parentSg.max_score)) {
            currentMaxScore = maxSumScore -
                            lists.get(position).alreadySingleSelectNum *
                                    Common.string2Double(lists.get(position).parentSg.max_score);
            maxSumScore = currentMaxScore;
            saveMoney = lists.get(position).alreadySingleSelectNum *
                    Common.string2Double(lists.get(position).parentSg.max_money);
            currentSaveMoney = currentSaveMoney + saveMoney;
            lists.get(position).parentSg.alreadySelectNum = Common.string2int(lists.get(position).parentSg.max_number);
            getCurrScoreAndSaveMoney();
            maxMoneyAdapterModel.itemUseMaxScoreSum = currentMaxScore;
            maxMoneyAdapterModel.itemSaveMoneySum = currentSaveMoney;
            lists.get(position).setSelect(true);
            adapter.notifyDataSetChanged();
            showDialog("抵扣成功，该商品仅限" + lists.get(position).alreadySingleSelectNum + "件商品可用MAX币抵扣，超出需按原价购买");
            return true;
        } else if (maxSumScore < lists.get(position).alreadySingleSelectNum *
                Common.string2Double(lists.get(position).parentSg.max_score)) {
            // Example: balance 250, max_score 100, capped count 3. The cost of 300 exceeds 250, so
            // score_num = 2, the balance becomes 50 and the saving grows by 2 × max_money.
            int score_num = (int) (maxSumScore / Common.string2Double(lists.get(position).parentSg.max_score));
            // Less than one affordable unit leaves the balance untouched, deselects the row and
            // returns false.
            if (score_num < 1) {
                lists.get(position).setSelect(false);
                adapter.notifyDataSetChanged();
                Common.toast("MAX币不足");
                return false;
            }
            currentMaxScore = maxSumScore -
                    score_num * Common.string2Double(lists.get(position).parentSg.max_score);
            lists.get(position).alreadySingleSelectNum = score_num;
            // Here the category count grows by score_num instead of jumping to max_number, since
            // the limit was not fully used.
            lists.get(position).parentSg.alreadySelectNum = lists.get(position).parentSg.alreadySelectNum + score_num;
            maxSumScore = currentMaxScore;
            saveMoney = score_num * Common.string2Double(lists.get(position).parentSg.max_money);
            currentSaveMoney = currentSaveMoney + saveMoney;
            // The units of goods_number that are left to be paid at full price.
            int other_num = Common.string2int(lists.get(position).goods_number) - lists.get(position).alreadySingleSelectNum;
            lists.get(position).setSelect(true);
            adapter.notifyDataSetChanged();
            showDialog("抵扣成功，由于积分不足，仅可抵扣" + score_num
                    + "件商品，另外"
                    + other_num
                    + "件需原价购买");
            getCurrScoreAndSaveMoney();
            maxMoneyAdapterModel.itemUseMaxScoreSum = currentMaxScore;
            maxMoneyAdapterModel.itemSaveMoneySum = currentSaveMoney;
            return true;
        } else {
            // The balance exactly equals the cost. It is charged as in the first branch and ends
            // at 0.
            currentMaxScore = maxSumScore -
                    lists.get(position).alreadySingleSelectNum *
                            Common.string2Double(lists.get(position).parentSg.max_score);
            maxSumScore = currentMaxScore;
            saveMoney = lists.get(position).alreadySingleSelectNum *
                    Common.string2Double(lists.get(position).parentSg.max_money);
            currentSaveMoney = currentSaveMoney + saveMoney;
            lists.get(position).parentSg.alreadySelectNum = Common.string2int(lists.get(position).parentSg.max_number);
            getCurrScoreAndSaveMoney();
            maxMoneyAdapterModel.itemUseMaxScoreSum = currentMaxScore;
            maxMoneyAdapterModel.itemSaveMoneySum = currentSaveMoney;
            lists.get(position).setSelect(true);
            adapter.notifyDataSetChanged();
            int other_num = Common.string2int(lists.get(position).goods_number) - lists.get(position).alreadySingleSelectNum;
            showDialog("抵扣成功，由于积分不足，仅可抵扣" + lists.get(position).alreadySingleSelectNum
                    + "件商品，另外"
                    + other_num
                    + "件需原价购买");
            return true;
        }
    }

    /**
     * @param num1     购买数量
     * @param maxScore 品类一个可使用的max币
     * @param maxMoney 品类一个省多少钱
     * @param position 所属条目索引
     *                 分数兑换余额
     */
    private boolean getScoreToMoney(int num1, String maxScore, String maxMoney, int position) {
        // Charges num1 units at maxScore each, or as many whole units as the balance covers when
        // it falls short. It sets the item's count and adds it to the category count. If not even
        // one unit is affordable, it returns false with the row deselected and nothing charged.
        // Otherwise it refreshes the header and model totals and returns true.
        boolean isSuccess = true;
        // Example: balance 500, maxScore "100", num1 3. Since 300 ≤ 500, the balance drops to 200
        // and the saving grows by 3 × maxMoney.
        if (maxSumScore >= num1 * Common.string2Double(maxScore)) {
            currentMaxScore = maxSumScore -
                    num1 * Common.string2Double(maxScore);
            maxSumScore = currentMaxScore;
            // Overwrites any count the caller stored before the call.
            lists.get(position).alreadySingleSelectNum = num1;
            lists.get(position).parentSg.alreadySelectNum = lists.get(position).parentSg.alreadySelectNum + lists.get(position).alreadySingleSelectNum;
            saveMoney = num1 * Common.string2Double(maxMoney);
            currentSaveMoney = currentSaveMoney + saveMoney;
        } else {
            // Whole units the balance can pay for, truncated. A balance of 150 at 100 per unit
            // gives 1.
            int score_num = (int) (maxSumScore / Common.string2Double(maxScore));
            if (score_num < 1) {
                lists.get(position).setSelect(false);
                adapter.notifyDataSetChanged();
                Common.toast("MAX币不足");
                isSuccess = false;
                return isSuccess;
            }
            currentMaxScore = maxSumScore -
                    score_num * Common.string2Double(maxScore);
            lists.get(position).alreadySingleSelectNum = score_num;
            lists.get(position).parentSg.alreadySelectNum = lists.get(position).parentSg.alreadySelectNum + lists.get(position).alreadySingleSelectNum;
            maxSumScore = currentMaxScore;
            saveMoney = score_num * Common.string2Double(maxMoney);
            currentSaveMoney = currentSaveMoney + saveMoney;
            int other_num = Common.string2int(lists.get(position).goods_number) - lists.get(position).alreadySingleSelectNum;
            showDialog("抵扣成功，由于积分不足，仅可抵扣" + score_num
                    + "件商品，另外"
                    + other_num
                    + "件需原价购买");
        }
        // Runs on both successful paths, after the balance and the saving have changed.
        getCurrScoreAndSaveMoney();
        // itemUseMaxScoreSum receives the remaining balance, and itemSaveMoneySum the cumulative
        // saving.
        maxMoneyAdapterModel.itemUseMaxScoreSum = currentMaxScore;
        maxMoneyAdapterModel.itemSaveMoneySum = currentSaveMoney;
        return isSuccess;
    }

    /**
     * 取消积分兑换余额，退还已抵扣的MAX币和节省的费用
     */
    private void getUnSelectScoreToMoney(int num1, String maxScore, String maxMoney, int position) {
        // Reverses a charge: adds num1 × maxScore back to the balance and subtracts num1 ×
        // maxMoney from the saving.
        currentMaxScore = maxSumScore + num1 * Common.string2Double(maxScore);
        maxSumScore = currentMaxScore;
        saveMoney = num1 * Common.string2Double(maxMoney);
        currentSaveMoney = currentSaveMoney - saveMoney;
        getCurrScoreAndSaveMoney();
        maxMoneyAdapterModel.itemUseMaxScoreSum = currentMaxScore;
        maxMoneyAdapterModel.itemSaveMoneySum = currentSaveMoney;
    }

    private void initView() {
        listView = (ListView) contentView.findViewById(R.id.scoreGoodsLv);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // The footer is inflated here but attached to the list only in getData.
        footer = View.inflate(mContext, R.layout.max_money_footer, null);
        currentMaxMoneyTv = contentView.findViewById(R.id.currentMaxMoneyTv);
        saveCurrentMaxMoneyTv = contentView.findViewById(R.id.saveCurrentMaxMoneyTv);
        maxSaveMoneyTv = contentView.findViewById(R.id.maxSaveMoneyTv);
        sureTv = contentView.findViewById(R.id.sureTv);

        sureTv.setOnClickListener(this);
    }

    public void getCurrScoreAndSaveMoney() {
        // The saving line shows only while the cumulative saving is positive, and it is hidden
        // again once deselections bring the saving back down.
        if (currentSaveMoney > 0) {
            maxSaveMoneyTv.setVisibility(View.VISIBLE);
            saveCurrentMaxMoneyTv.setText("当前剩余MAX币:" + DoubleUtil.getInfo(currentMaxScore) + "，使用后为您节省: ");
            maxSaveMoneyTv.setText("¥" + DoubleUtil.getInfo(currentSaveMoney) + "元");
        } else {
            maxSaveMoneyTv.setVisibility(View.GONE);
            saveCurrentMaxMoneyTv.setText("当前剩余MAX币:" + DoubleUtil.getInfo(currentMaxScore));
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the host window to full opacity after the popup closes.
        backgroundAlpha(1f);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.sureTv:
                // Confirm collects the current selection, publishes it through the model and
                // closes the popup.
                selectGoodsInfos = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    // Only rows with a charged count are sent, with that count as goods_number
                    // instead of the full cart quantity.
                    if (lists.get(i).alreadySingleSelectNum > 0) {
                        selectGoodsInfo = new SelectGoodsInfo();
                        selectGoodsInfo.goods_id = lists.get(i).goods_id;
                        selectGoodsInfo.product_id = lists.get(i).product_id;
                        selectGoodsInfo.goods_number = lists.get(i).alreadySingleSelectNum + "";
                        selectGoodsInfos.add(selectGoodsInfo);
                    }
                }
                // Appends each entry's toString and drops the last character of the result. With
                // no selection, ss stays empty, the substring is skipped and score_list becomes
                // "{}".
                String ss = "";
                for (int i = 0; i < selectGoodsInfos.size(); i++) {
                    ss = ss + selectGoodsInfos.get(i).toString();
                }
                if (!TextUtils.isEmpty(ss) && ss.length() > 0) {
                    ss = ss.substring(0, ss.length() - 1);
                }
                maxMoneyAdapterModel.score_list = "{" + ss + "}";
                // Hands over the same model that holds the balance and saving totals, now with
                // score_list filled in.
                EquiporderEntryObserver.update(maxMoneyAdapterModel);
                dismiss();
                break;
        }
    }


    /**
     * Builds and shows a new dialog on each call, with content as its title text.
     */
    public void showDialog(String content) {
        Dialog dialog = new Dialog(mContext, R.style.cutDialogStyle);
        dialog.show();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_promotions_expried, null);
        TextView textView = view.findViewById(R.id.know);
        TextView title = view.findViewById(R.id.title);
        title.setText(content);
        // Tapping the know view closes the dialog, and so does a touch outside it.
        textView.setOnClickListener(v -> {
            dialog.dismiss();
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point point = new Point();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(point);
        // The width is 80% of the display width, so 1080 px gives 864. The height wraps the
        // content.
        layoutParams.width = (int) (point.x * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
    }


}

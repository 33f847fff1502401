/*
 * Lists the goods of one full-reduction promotion in pages, using one of four sort modes; the
 * promotion id comes from the launching intent or from saved state. Tab clicks and pull-down both
 * go through onHeaderRefresh, which resets paging, the adapter and the tip area before getList
 * posts a request, while pull-up only calls getList for the next page. Each successful response
 * advances the shared Page, and showList either builds a fresh adapter or appends rows, with
 * showTips filling the countdown and tier tips only for the first page of a load. The field type
 * carries the active sort mode between the click handlers, getList, changeTabUI and onAddCart. Two
 * public methods fetch the user's phone and register a chosen number for a notice request.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ErrorBaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.view.OrderCountDownView;
import com.zenromex.mobile.newhome.mall.equip.adapter.CollectBillAdapter;
import com.zenromex.mobile.newhome.mall.model.CollectBillsModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.ToastUtil;
import com.wefika.flowlayout.FlowLayout;

import java.util.HashMap;

public class CollectBillsActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, CollectBillAdapter.AddCartListener {
  private PullToRefreshView pullRefreshView;
  private ImageView       backImg;
  private TextView        zongheTv;
  private TextView        xiaoliangTv;
  private TextView        jiageTv;
  private LinearLayout    tipBar;
  private FlowLayout      manjianTipsV;
  private LinearLayout    daojishiLl;
  private OrderCountDownView daojishiV;
  private LinearLayout    goCartLl;
  private TextView        xiaojiTv;
  private TextView        chooseCartTipTv;
  private ListView        listview;
  /**满减活动Id*/
  private String fullReduceId;
  
  /**
   * Sort modes. ZONGHE and XIAOLIANG are sent directly as the request's cate value, while both
   * price modes send cate 3 and differ only in the sort string.
   */
  private static final int ZONGHE    = 1;
  private static final int XIAOLIANG = 2;
  private static final int JIAGE_DOWM   = 3;
  private static final int JIAGE_UP   = 4;
  
  /**
   * Active sort mode. It is -1 until onCreate's first getList sets it to ZONGHE, and the tab
   * handlers set it before refreshing so that getList reads the new value.
   */
  private int type = - 1;
  
  /**
   * False while the first page of a load is shown, so that showTips renders the countdown and
   * tiers. It is set true after that page and by pull-up, so later pages skip them.
   */
  private boolean addMore = false;
  
  private CollectBillAdapter collectBillAdapter;
  
  /**
   * Latest response, read by showList and showTips, so it must be assigned before they run.
   */
  private CollectBillsModel collectBillsModel;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collet_bill);
    // After recreation the id is restored from the bundle written in onSaveInstanceState;
    // otherwise it is read from the intent extra "id".
    if(savedInstanceState != null){
      fullReduceId = savedInstanceState.getString("id");
    } else {
      fullReduceId = getIntent().getStringExtra("id");
    }
    // page must exist before getList, which checks it for the last page and sends its page number.
    page = new Page();
    initViews();
    initListeners();
    getList(ZONGHE);
  }
  
  private void initListeners() {
    backImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    zongheTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Re-tapping the active tab returns early, so the same request is not repeated.
        if (type == ZONGHE)
          return;
        type = ZONGHE;
        onHeaderRefresh(pullRefreshView);
      }
    });
    xiaoliangTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (type == XIAOLIANG)
          return;
        type = XIAOLIANG;
        onHeaderRefresh(pullRefreshView);
      }
    });
    jiageTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        collectBillAdapter = null;
        // The price tab toggles: from ascending it goes to descending, and from any other mode,
        // including the other tabs, it goes to ascending. So the first tap always sorts ascending,
        // and unlike the other tabs it reloads on every tap.
        if(type == JIAGE_UP){
          type = JIAGE_DOWM;
        } else {
          type = JIAGE_UP;
        }
        onHeaderRefresh(pullRefreshView);
      }
    });
    goCartLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ActivityUtil.goCartActivity(CollectBillsActivity.this);
      }
    });
  
    // The activity handles both pull-down (full reload) and pull-up (next page) itself.
    pullRefreshView.setOnHeaderRefreshListener(this);
    pullRefreshView.setOnFooterRefreshListener(this);
  
  }
  
  private void getList(int type){
    // When page reports the last page, no request is made: the spinner is stopped and pull-up is
    // turned off until onHeaderRefresh turns it back on.
    if(page.isLastPage()) {
      pullRefreshView.refreshCompleteWithNoCareAnything();
      pullRefreshView.setFooterRefresh(false);
      return;
    }
    
    this.type = type;
    
    // Tabs are recolored before the request, so the bar shows the chosen mode even if the request
    // fails.
    changeTabUI();
    // 价格排序时 cate 固定为 3，由 sort 区分升降序
    String sort = "";
    // For example, type 4 sends cate 3 with sort "asc", type 3 sends cate 3 with "desc", and type
    // 2 sends cate 2 with an empty sort.
    int cate = this.type;
    if(this.type == JIAGE_UP) {
      cate = JIAGE_DOWM;
      sort = "asc";
    } else if(this.type == JIAGE_DOWM) {
      cate = JIAGE_DOWM;
      sort = "desc";
    }
  
    MyRequestManager.getInstance().asBuilder()
      .url(C.COLLECT_BILLS_ACTIVITY)
      .addKeyValue("fullreduce_id", fullReduceId)
      .addKeyValue("cate", cate )
      .addKeyValue("sort", sort)
      .addKeyValue("page", page.pageNo )
      .model(new CollectBillsModel())
      .callback(new EasyCallBack<CollectBillsModel>(){
        
        @Override
        public void handle(CollectBillsModel m) {
          // The response's totalpage is stored into page, and the page number advances only on
          // success, so a failed request leaves the same page to be requested on the next pull.
          page.setPageSize(Common.string2int(m.totalpage));
          page.nextPage();
          // Must be stored before showList, which reads this field rather than m.
          collectBillsModel = m;
            showList();
          // Once the first page is shown, later pages of this load skip showTips.
          if(!addMore){
            addMore = true;
          }
        }
  
        @Override
        public void handlerError(MyTask task){
          ErrorBaseModel errorBaseModel = task.getErrorBaseModel();
          // Error code "8" shows the promotion-expired dialog, whose callback closes the screen;
          // any other error only ends the refresh.
          if (errorBaseModel != null && "8".equals(errorBaseModel.error_code)){
            DialogManager.getInstance().showPromotionsExpried(ActivityPattern.activity, new CallBack() {
              @Override
              public void handler(MyTask task) {
                finish();
              }
            });
          }
        }
        
        @Override
        public void handleFinally() {
          // Runs after both success and error, so the pull indicator does not stay spinning.
          pullRefreshView.refreshCompleteWithNoCareAnything();
        }
      })
      .post();
  }
  
  /**
   * Acts only for a logged-in user. It fetches the stored phone, shows it masked in the notice
   * dialog, and registers the chosen number against the given promotion id; clearing the number in
   * the dialog closes the activity without a request.
   */
  public void showManJianFinishDialog(final String manjianId){
    if (Common.isLogin(this)) {
      MyRequestManager.getInstance().requestPost(C.EQUIP_DETAILS_GET_USER_PHONE, new HashMap<String, Object>(), new PhoneModel(), new CallBack() {
        @Override
        public void handler(MyTask task) {
          final PhoneModel model = (PhoneModel)task.getResultModel();
          String result = "";
          // With no stored number the dialog starts with an empty string, so resultPhone is never
          // null.
          if(model != null && !TextUtils.isEmpty(model.mobile)) {
            result = Common.phoneCover(model.mobile);
          }
          final String resultPhone = result;
          DialogManager.getInstance().showManJianPhoneNotice(CollectBillsActivity.this, result, new DialogManager.OnTextClickListener() {
            @Override
            public void onClick(String phone) {
              if(phone.equals("")){
                finish();
                return;
              }
              String tel = null;
              // If the dialog text still equals the masked number, the real stored number is
              // validated and sent; otherwise the typed text is validated. An invalid number
              // leaves tel null, and no request is sent.
              if (resultPhone.equals(phone)) {
                if (Common.isPhoneNum(CollectBillsActivity.this , model.mobile)) {
                  tel = model.mobile;
                }
              } else {
                if (Common.isPhoneNum(CollectBillsActivity.this, phone)) {
                  tel = phone;
                }
              }
              if (!TextUtils.isEmpty(tel)) {
                HashMap<String, Object> params = new HashMap<>();
                // goods_id is a fixed string here; the promotion is identified by fullreduce_id.
                params.put("goods_id", "no id");
                params.put("mobile", tel);
                params.put("fullreduce_id", manjianId);
                MyRequestManager.getInstance().requestPost(C.MAN_JIAN_EQUIP_DETAILS_GOODS_NOTICE, params, new BaseModel(), new CallBack() {
                  @Override
                  public void handler(MyTask task) {
                    BaseModel baseModel = (BaseModel)task.getResultModel();
                    // A reply carrying a message is toasted and closes the screen. A reply without
                    // one shows a generic error and stays open, while a request error shows it and
                    // closes.
                    if (baseModel != null && !TextUtils.isEmpty(baseModel.msg)) {
                      Common.toast(baseModel.msg);
                      finish();
                    } else {
                      Common.toast("未知错误");
                    }
                  }
                  
                  @Override
                  public void handlerError(MyTask task) {
                    Common.toast("未知错误");
                    finish();
                  }
                });
              }
            }
          });
        }
        
        @Override
        public void handlerError(MyTask task) {
          Common.toast("获取失败");
        }
      });
    }
  }
  
  /**
   * Same flow as showManJianFinishDialog, but it registers a notice for one goods id and keeps the
   * screen open. An empty entry only prompts for a number, and the dialog stays up on every
   * failure.
   */
  public void showNoStockDialog(final String goodId){
    if (Common.isLogin(this)) {
      MyRequestManager.getInstance().requestPost(C.EQUIP_DETAILS_GET_USER_PHONE, new HashMap<String, Object>(), new PhoneModel(), new CallBack() {
        // Held in the callback object so the nested success handler can dismiss the dialog created
        // in handler.
        Dialog dialog = null;
        @Override
        public void handler(MyTask task) {
          final PhoneModel model = (PhoneModel)task.getResultModel();
          String result = "";
          if(model != null && !TextUtils.isEmpty(model.mobile)) {
            result = Common.phoneCover(model.mobile);
          }
          final String resultPhone = result;
          dialog = DialogManager.getInstance().showPhoneNotice(CollectBillsActivity.this, result, new DialogManager.OnTextClickListener() {
            @Override
            public void onClick(String phone) {
              if(phone.equals("")){
                ToastUtil.showBindMsg(ActivityPattern.activity, "请填写手机号");
                return;
              }
              String tel = null;
              if (resultPhone.equals(phone)) {
                if (Common.isPhoneNum(CollectBillsActivity.this , model.mobile)) {
                  tel = model.mobile;
                }
              } else {
                if (Common.isPhoneNum(CollectBillsActivity.this, phone)) {
                  tel = phone;
                }
              }
              if (!TextUtils.isEmpty(tel)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("goods_id", goodId);
                params.put("mobile", tel);
                MyRequestManager.getInstance().requestPost(C.EQUIP_DETAILS_GOODS_NOTICE, params, new BaseModel(), new CallBack() {
                  @Override
                  public void handler(MyTask task) {
                    BaseModel baseModel = (BaseModel)task.getResultModel();
                    if (baseModel != null && !TextUtils.isEmpty(baseModel.msg)) {
                      
                      // The dialog is dismissed only after the server confirms with a message.
                      if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                      }
  
                      Common.toast(baseModel.msg);
                    } else {
                      Common.toast("未知错误");
                    }
                  }
        
                  @Override
                  public void handlerError(MyTask task) {
                    Common.toast("未知错误");
                  }
                });
              }
            }
          });
        }
        
        @Override
        public void handlerError(MyTask task) {
          Common.toast("获取失败");
        }
      });
    }
  }
  
  /**
   * showTips runs first and returns at once for appended pages.
   */
  private void showList(){
    showTips();
    
    // A null adapter, on first load or after onHeaderRefresh, is replaced by a new one holding
    // this page; otherwise the page is appended to the existing rows.
    if(collectBillAdapter == null){
      collectBillAdapter = new CollectBillAdapter(this,collectBillsModel.list);
      collectBillAdapter.setAddCartListener(this);
      listview.setAdapter(collectBillAdapter);
    } else {
      collectBillAdapter.addList(collectBillsModel.list);
    }
    // Without a reduce block the subtotal and rule texts are cleared rather than left showing
    // older values.
    if(collectBillsModel.reduce != null) {
      xiaojiTv.setText("小计:¥" + collectBillsModel.reduce.amount);
      chooseCartTipTv.setText(collectBillsModel.reduce.reduceRule);
    } else {
      xiaojiTv.setText("");
      chooseCartTipTv.setText("");
    }
  }
  
  private void showTips() {
    if(addMore){
      return;
    }
    // remainingTime is parsed as a number. Zero or less hides the countdown row; any other value
    // starts the countdown view with it.
    int time = Common.string2int(collectBillsModel.remainingTime);
    if(time <= 0){
      daojishiLl.setVisibility(View.GONE);
    } else {
      daojishiLl.setVisibility(View.VISIBLE);
      daojishiV.setModel(time);
    }
  
    // Old tier labels are removed first so a reload does not duplicate them. Each levelStr entry
    // becomes one orange 12sp label, and the trailing spaces act as the gap between labels in the
    // flow layout.
    manjianTipsV.removeAllViews();
    for (int i = 0;i < collectBillsModel.levelStr.size();i ++){
      TextView tv = new TextView(this);
      tv.setTextColor(Color.parseColor("#ff5000"));
      tv.setTextSize(12);
      tv.setText(collectBillsModel.levelStr.get(i) + "    ");
      FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
      tv.setLayoutParams(params);
      manjianTipsV.addView(tv);
    }
  }
  
  /**
   * Highlights the active tab in black and greys the others. The price icon shows down for
   * JIAGE_DOWM, up for JIAGE_UP (the final else), and unselected for the other two tabs.
   */
  private void changeTabUI(){
    if(type == ZONGHE){
      zongheTv.setTextColor(Color.BLACK);
      xiaoliangTv.setTextColor(Color.parseColor("#8e8e8e"));
      jiageTv.setTextColor(Color.parseColor("#8e8e8e"));
      jiageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.price_unselect, 0);
    } else if(type == XIAOLIANG){
      xiaoliangTv.setTextColor(Color.BLACK);
      zongheTv.setTextColor(Color.parseColor("#8e8e8e"));
      jiageTv.setTextColor(Color.parseColor("#8e8e8e"));
      jiageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.price_unselect, 0);
    } else if(type == JIAGE_DOWM){
      jiageTv.setTextColor(Color.BLACK);
      xiaoliangTv.setTextColor(Color.parseColor("#8e8e8e"));
      zongheTv.setTextColor(Color.parseColor("#8e8e8e"));
      jiageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.price_down, 0);
    } else {
      jiageTv.setTextColor(Color.BLACK);
      xiaoliangTv.setTextColor(Color.parseColor("#8e8e8e"));
      zongheTv.setTextColor(Color.parseColor("#8e8e8e"));
      jiageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.price_up, 0);
    }
  }
  
  @Override
  protected void initViews() {
    backImg = (ImageView)findViewById(R.id.backImg);
    zongheTv = (TextView)findViewById(R.id.zonghe_tv);
    xiaoliangTv = (TextView)findViewById(R.id.xiaoliang_tv);
    jiageTv = (TextView)findViewById(R.id.jiage_tv);
    tipBar = (LinearLayout)findViewById(R.id.tip_bar);
    manjianTipsV = (FlowLayout) findViewById(R.id.mianjian_tip_tv);
    daojishiLl = (LinearLayout)findViewById(R.id.daojishi_ll);
    daojishiV = (OrderCountDownView) findViewById(R.id.daojishi_v);
    goCartLl = (LinearLayout)findViewById(R.id.go_cart_ll);
    xiaojiTv = (TextView)findViewById(R.id.xiaoji_tv);
    chooseCartTipTv = (TextView)findViewById(R.id.choose_cart_tip_tv);
    pullRefreshView = (PullToRefreshView) findViewById( R.id.mPullRefreshView );
    listview = (ListView)findViewById(R.id.listview);
    // The countdown is styled once here; showTips later only sets its time.
    daojishiV.setBg(R.drawable.collect_bill_bg3);
    daojishiV.setTextColor(Color.WHITE);
    daojishiV.setDotColor(Color.parseColor("#ff5000"));
    daojishiV.setTextSize(9);
    pullRefreshView.activeHeaderRefreshAnimation( true );
    pullRefreshView.activeFooterRefreshAnimation(true);
  }
  
  @Override
  public void onFooterRefresh(PullToRefreshView view) {
    // Marks the load as appended, so showList adds rows and skips tips, then fetches the page
    // after the last one loaded.
    addMore = true;
    getList(type);
  }
  
  @Override
  public void onHeaderRefresh(PullToRefreshView view) {
    // Everything a fresh load depends on is reset before getList: addMore so tips render again, a
    // new Page so the last-page check passes and numbering restarts, a null adapter so rows are
    // replaced rather than appended, and footer refresh re-enabled in case getList turned it off.
    addMore = false;
    // The old countdown is stopped here; the new response restarts it.
    daojishiV.cancel();
    page = new Page();
    manjianTipsV.removeAllViews();
    collectBillAdapter = null;
    pullRefreshView.setFooterRefresh(true);
    getList(type);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the countdown's pending ticks when the screen is destroyed.
    if(daojishiV != null) {
      daojishiV.cancel();
    }
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the promotion id so onCreate can reload the same promotion after recreation.
    outState.putString("id", fullReduceId);
  }
  
  @Override
  public void onAddCart() {
    String sort = "";
    int cate = this.type;
    if(this.type == JIAGE_UP) {
      cate = JIAGE_DOWM;
      sort = "asc";
    } else if(this.type == JIAGE_DOWM) {
      cate = JIAGE_DOWM;
      sort = "desc";
    }
  
    MyRequestManager.getInstance().asBuilder()
      .url(C.COLLECT_BILLS_ACTIVITY)
      .addKeyValue("fullreduce_id", fullReduceId)
      .addKeyValue("cate", cate )
      .addKeyValue("sort", sort)
      .addKeyValue("page", 0 )
      .model(new CollectBillsModel())
      .callback(new EasyCallBack<CollectBillsModel>() {
        @Override
        public void handle(CollectBillsModel m) {
          if(m.reduce != null) {
            xiaojiTv.setText("小计:¥" + m.reduce.amount);
            chooseCartTipTv.setText(m.reduce.reduceRule);
          }
        }
      })
      .postNoDialog();
  }
}

/*
 * Shows a month calendar of departure batches for one activity, lets the user pick a date and
 * per-spec quantities, then asks the server whether that activity can still be joined before
 * opening the participant-information screen. onCreate takes a PayModel from the intent, and
 * getListTimes fetches the batches, labels each one as a CalendarInfo with its status or price,
 * sorts them by date and hands them to the GridCalendarView. Either a date tap or the automatic
 * first selection sets currentBatchItem, batchId and startTime, and updateGuiGeView shows that
 * batch's specs. The confirm button fills the PayModel and posts the choice for a status check.
 * Only status "1" moves on, and matching results from the next screen are passed back to this
 * screen's caller.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.activityinfo.PayModel;
import com.zenromex.mobile.club.model.BatchListEntity;
import com.zenromex.mobile.club.model.SpecInfoListModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.activeline1902.adapter.ActiveGuiGeAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.ActiveStatusModel;
import com.zenromex.mobile.newhome.activeline1902.model.TopicSeriesBatchsListNewModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.calendar.CalendarInfo;
import com.zenromex.mobile.util.calendar.DateUtils;
import com.zenromex.mobile.util.calendar.DefaultWeekTheme;
import com.zenromex.mobile.util.calendar.GridCalendarView;
import com.zenromex.mobile.util.calendar.MonthView;
import com.zenromex.mobile.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/*
 * 日历页面（根据月份显示）
 * */
public class SericeCalendar508Activity extends LSBaseActivity
{
    
    private GridCalendarView gridCalendarView;
    private List<CalendarInfo> listInfo;
    /**
     * currentMonth is the entry the calendar opens on; info holds the entry found by the latest
     * date lookup.
     */
    private CalendarInfo currentMonth, info;
    private TopicSeriesBatchsListNewModel model;
    private int activityId, clubId;
    private Button btnOk;
    private SpecInfoListModel specModel;
    private MyListView guigeListview;
    private ActiveGuiGeAdapter activeGuiGeAdapter;
    /**
     * Batch for the selected date; its spec list carries the buy counts edited through the
     * adapter, which updateTotalPrice and goNextActivity read.
     */
    private BatchListEntity currentBatchItem;
    
    private BatchListEntity selectEntity;
    /**
     * Stays -1 until a date that has a batch is selected, and onClick ignores the button while it
     * is -1.
     */
    private int batchId = -1; // 选中的sepc的batchId
    private PayModel payModel;
    private String startTime;
    /**
     * Passed unchanged to the next screen; it is -1 when the intent has no such extra.
     */
    private int jihediIndex;
    
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        payModel = (PayModel) getIntent().getSerializableExtra("PAYMODEL");
        // Without an extra, a fresh PayModel is used, so the topicId and clubId read below are its
        // defaults.
        if (payModel == null)
            payModel = new PayModel();
        activityId = payModel.topicId;
        clubId = payModel.clubId;
        jihediIndex = getIntent().getIntExtra("jihedi_index", -1); // 集合地点默认选中 index
        
        setContentView(R.layout.activity_grid_calendar_view_new);
        initViews();
        
        setTitle("选择出发日期和人数");
        // The button is enabled at once; onClick itself guards against no selection.
        setBtnClick(true);
        
        // Runs after initViews because the response callback writes to gridCalendarView.
        getListTimes();
    }
    
    @Override
    protected void initViews()
    {
        super.initViews();
        
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        guigeListview = (MyListView)findViewById(R.id.guige_listview);
        buyTipTv = (TextView)findViewById(R.id.buy_tip_tv);
        gridCalendarView = (GridCalendarView) findViewById(R.id.gridMonthView);
        gridCalendarView.setWeekTheme(new DefaultWeekTheme());
        // Taps on dates that have no entry in listInfo are ignored; a matching entry replaces the
        // selected batch and its spec list.
        gridCalendarView.setDateClick(new MonthView.IDateClick()
        {
            @Override
            public void onClickOnDate(int year, int month, int day)
            {
                info = iscalendarInfo(year, month, day);
                if (info == null)
                    return;
                currentBatchItem = info.batch;
                String monthText = DateUtils.getMonth(currentBatchItem.settime)+"月";
                String dayText = getDay(currentBatchItem.settime)+"日";
                String timeText = " "+getTime(currentBatchItem.settime);
                batchId = currentBatchItem.batchId;
                startTime = currentBatchItem.starttime;
                updateGuiGeView();
            }
            
         
        });
        
    }
    private TextView buyTipTv;
    /**
     * Creates the adapter on the first selection, with an empty list, and registers a callback so
     * that quantity changes made in the list refresh the bought count; afterwards each call only
     * swaps in the selected batch's specs.
     */
    private void updateGuiGeView(){
        if (activeGuiGeAdapter == null)
        {
            activeGuiGeAdapter = new ActiveGuiGeAdapter(this, null);
            guigeListview.setAdapter(activeGuiGeAdapter);
            activeGuiGeAdapter.setCallBack(new CallBack() {
                @Override
                public void handler(MyTask value) {
                    updateTotalPrice();
                }
            });
        }
        updateTotalPrice();
        
        activeGuiGeAdapter.setList(currentBatchItem.guiGeBeanList);
        
    }
    private void updateTotalPrice(){
        // Sums buyNum over the current batch's specs. For example, two specs with 2 and 1 give
        // "已购买：3份", and no batch or an empty spec list gives 0.
        int totalNum = 0;
        if (currentBatchItem != null && currentBatchItem.guiGeBeanList != null &&
                currentBatchItem.guiGeBeanList.size() != 0) {
            for (BatchListEntity.GuiGeBean bean : currentBatchItem.guiGeBeanList) {
                totalNum += bean.buyNum;
                float price = Common.string2Float(bean.price);
                float t = bean.buyNum*price;
            }
        }
        buyTipTv.setText("已购买：" + totalNum + "份");
    }
    
    /**
     * true shows the orange "下一步" button and makes it clickable; false greys it out, shows "请选择规格"
     * and blocks clicks.
     */
    public void setBtnClick(boolean flag)
    {
        if (flag)
        {
            btnOk.setBackgroundResource(R.drawable.round_orange_bg);
            btnOk.setText("下一步");
            btnOk.setClickable(true);
        }
        else
        {
            btnOk.setBackgroundColor(Color.parseColor("#e2e2e2"));
            btnOk.setText("请选择规格");
            btnOk.setClickable(false);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_ok:{
                if(batchId ==-1)
                    return;
                goNextActivity(batchId);
            }
            
                break;
            
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops the calendar entries and selection references held by this activity.
        cleanList();
    }
    
    /********************
     * Request
     **********************/
    
    private void getListTimes()
    {
        LSRequestManager.getInstance().getDateAndBatchOfActive(activityId, new CallBack()
        {
            @Override
            public void handler(MyTask value)
            {
                model = (TopicSeriesBatchsListNewModel) value.getResultModel();
                // A null or empty response clears the calendar month and shows a toast, leaving
                // the rest of the state unchanged.
                if (model == null || model.batchList == null || model.batchList.size() == 0)
                {
                    gridCalendarView.setCurrentMonth(null);
                    Common.toast("没有可报名信息，请查看其他帖子");
                    return;
                }
                
                listInfo = new ArrayList<CalendarInfo>();
                for (int i = 0; i < model.batchList.size(); i++)
                {
                    BatchListEntity batch = model.batchList.get(i);
                    int[] date = { DateUtils.getYear(batch.starttime), DateUtils.getMonth(batch.starttime),
                            DateUtils.getDay(batch.starttime)
                    };
                    CalendarInfo info = null;
                    // Status precedence is ended (type 1), then signed up (type 2), then open
                    // (type 0). Only signed-up and open batches can become currentMonth, and the
                    // first one in server order wins.
                    if (batch.isEnd == 1)
                    {
                        info = new CalendarInfo(date[0], date[1], date[2], 1, "已截止", batch);
                        
                    }
                    else if(batch.isBaoming == 1){
                        info = new CalendarInfo(date[0], date[1], date[2], 2, "已报名", batch);
                        if (currentMonth == null)
                            currentMonth = info;
                    }
                    else
                    {
                        // Open batches without a price are left off the calendar entirely.
                        if (TextUtils.isEmpty(batch.price))
                            continue;
                        // With show_qi "1", a price "99" becomes the label "¥99起"; otherwise it is
                        // "¥99".
                        if("1".equals(batch.show_qi)){
                            info = new CalendarInfo(date[0], date[1], date[2], 0, "¥" + batch.price + "起", batch);
                        }else{
                            info = new CalendarInfo(date[0], date[1], date[2], 0, "¥" + batch.price, batch);
                        }
                        
                        if (currentMonth == null)
                            currentMonth = info;
                    }
                    
                    listInfo.add(info);
                }
                
                // Sorting into ascending date order makes the first and last entries the earliest
                // and latest dates for setLastDay.
                Collections.sort(listInfo, new Comparator<CalendarInfo>()
                {
                    
                    @Override
                    public int compare(CalendarInfo lhs, CalendarInfo rhs)
                    {
                        return getFirstSort(lhs, rhs);
                    }
                });
                
                // The list can still be empty here if every open batch lacked a price.
                if (listInfo.size() == 0)
                {
                    gridCalendarView.setCurrentMonth(null);
                    Common.toast("没有可报名信息，请查看其他帖子");
                    return;
                }
                
                // When currentMonth is still null at this point, the calendar opens on the latest
                // date and nothing is selected; otherwise that entry is selected at once through
                // getSpecs, just as a tap would select it.
                if (currentMonth == null && listInfo != null && listInfo.size() > 0)
                {
                    currentMonth = listInfo.get(listInfo.size() - 1);
                }
                else
                {
                    int y = currentMonth.year;
                    int m = currentMonth.month;
                    int d = currentMonth.day;
                    getSpecs(y, m, d);
                }
                
                // The calendar boundaries come from the sorted list's ends.
                gridCalendarView.setLastDay(listInfo.get(0), listInfo.get(listInfo.size() - 1));
                gridCalendarView.setCalendarInfos(listInfo);
                gridCalendarView.setCurrentMonth(currentMonth);
            }
            
            @Override
            public void handlerError(MyTask value)
            {
                super.handlerError(value);
            }
        });
    }
    /**
     * Does the same selection as a date tap, by looking the date up in listInfo; a date with no
     * entry changes nothing.
     */
    private void getSpecs(int y, int m, int d)
    {
        info = iscalendarInfo(y, m, d);
        if (info == null)
            return;
        currentBatchItem = info.batch;
        String month = DateUtils.getMonth(currentBatchItem.settime)+"月";
        String day = getDay(currentBatchItem.settime)+"日";
        String time = " "+getTime(currentBatchItem.settime);
        batchId = currentBatchItem.batchId;
        startTime = currentBatchItem.starttime;
        updateGuiGeView();

    }
    
   
    private void cleanList()
    {
        listInfo = null;
        currentMonth = null;
        info = null;
    }
    
    /**
     * Writes the batch, start time, spec info and total people into payModel before the status
     * request, so the next screen receives them through the intent.
     */
    private void goNextActivity(int batchId)
    {
        payModel.batchId = batchId;
        payModel.startTime = startTime;
        if(currentBatchItem!=null){
            payModel.img_url = currentBatchItem.getPostedGuigeInfo();
            payModel.selectNum = currentBatchItem.getTotalPeopleNum();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("tours_id", activityId);
        map.put("batch_id",batchId);
        if(currentBatchItem!=null){
            map.put("guige",currentBatchItem.getPostedGuigeInfo());
        }
        // Posts tours_id, batch_id and guige. Only when showErrorDialog returns true is
        // InputPersonsInfoForOrderActivity started, with request code 191.
        MyRequestManager.getInstance().requestPost(C.CHECK_ACTIVE_STATUS, map, new ActiveStatusModel(), new CallBack() {
            @Override
            public void handler(MyTask value) {
                ActiveStatusModel model = (ActiveStatusModel)value.getResultModel();
                // A null result ends the flow without any message.
                if(model ==null)
                    return;
                if(showErrorDialog(model)){
                    Intent intent = new Intent(ActivityPattern.activity, InputPersonsInfoForOrderActivity.class);
                    intent.putExtra("PAYMODEL", payModel);
                    intent.putExtra("jihedi_index", jihediIndex);
                    startActivityForResult(intent, 191);
                }
            }

            @Override
            public void handlerError(MyTask value) {
                super.handlerError(value);
            }
        });

    }

    /**
     * Returns true only for status "1" with at least one person selected. Status "2" is checked
     * before the selection and offers a dialog that goes back to NewHomeActivity with CLEAR_TOP.
     * After that, zero people gives a toast, "3" gives a dialog that closes this screen, "4" gives
     * a toast of the message, and any other status returns false with no feedback.
     */
    private boolean showErrorDialog(ActiveStatusModel model){
        String status = model.status;
        if("2".equals(status)){
            DialogManager.getInstance().showOneButtonDialog(model.msg, new CallBack() {
                @Override
                public void handler(MyTask value) {
                    Intent intent = new Intent(SericeCalendar508Activity.this, NewHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            return false;
        }
        if(currentBatchItem==null||currentBatchItem.getTotalPeopleNum()==0){
            Common.toast("请选择活动日期和规格");
            return false;
        }
        if("3".equals(status)){
            DialogManager.getInstance().showOneButtonDialog(model.msg, new CallBack() {
                @Override
                public void handler(MyTask value) {
                    finish();
                }
            });
            return false;
        }
        if("4".equals(status)){
            Common.toast(model.msg);
            return false;
        }
        if("1".equals(status))
            return true;
        return false;
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 997 passes OK up and closes this screen.
        if (requestCode == 997 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();
        }
        // Any OK result carrying back=192 is passed up with the same extra, so a chain of screens
        // can close back to the caller.
        if (resultCode == RESULT_OK)
        {
            if (data != null && data.getIntExtra("back", -1) == 192)
            {
                Intent intent = new Intent();
                intent.putExtra("back", 192);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
    
    /********************
     * 自己方法
     **********************/
    
    /**
     * 得到日历的bean 存在月份
     */
    protected CalendarInfo iscalendarInfo(int y, int m, int d)
    {
        // Scans the list in order and returns the first entry whose year, month and day match. It
        // returns null when the list is null or empty, or when no entry matches.
        if (listInfo == null || listInfo.size() == 0)
            return null;
        for (CalendarInfo info : listInfo)
            if (info.day == d && info.month == m && info.year == y)
                return info;
        
        return null;
    }
    
    /*********************
     * get
     ***********************/
    
    private String getPrice(String price)
    {
        // Keeps the integer part of a price string: "128.50" becomes "128", a string without a dot
        // is returned unchanged, and any exception, such as from a null input, gives "0".
        try
        {
            int dian = price.indexOf(".");
            if (dian == -1)
                return price;
            return price.substring(0, dian);
        }
        
        catch (Exception e)
        {
            return "0";
        }
    }
    
    /**
     * Compares only year and month, never day. Equal year and month returns item2, and a null
     * item2 returns item1.
     */
    private CalendarInfo getLastDay(CalendarInfo item1, CalendarInfo item2)
    {
        if (item2 == null)
            return item1;
        if (item1.year > item2.year)
            return item1;
        else if (item1.year == item2.year)
        {
            if (item1.month > item2.month)
                return item1;
            else
                return item2;
        }
        else
            return item2;
    }
    
    /**
     * Mirror of getLastDay that picks the earlier year and month; ties also return item2.
     */
    private CalendarInfo getFirstDay(CalendarInfo item1, CalendarInfo item2)
    {
        if (item2 == null)
            return item1;
        if (item1.year < item2.year)
            return item1;
        else if (item1.year == item2.year)
        {
            if (item1.month < item2.month)
                return item1;
            else
                return item2;
        }
        else
            return item2;
    }
    
    /**
     * Returns the token after the first space; for example "a b" gives "b". Empty input, or input
     * with no space, gives "".
     */
    public static String getTime(String t) {
        if(TextUtils.isEmpty(t))
            return "";
        String[] strs = t.split(" ");
        if(strs.length>1){
            return strs[1];
        }
        return "";
    }
    
    /**
     * Splits on dots, then splits the third part on a space. For "aaaa.bb.07 cc" it returns
     * string2int("07"). It returns 1 for empty input, fewer than three parts, or a third part with
     * nothing after a space.
     */
    public static int getDay(String t) {
        if(TextUtils.isEmpty(t))
            return 1;
        String[] strs = t.split("\\.");
        if(strs.length>2 && !TextUtils.isEmpty(strs[2])){
            strs = strs[2].split(" ");
            if(strs.length>1)
                return Common.string2int(strs[0]);
        }
       
        return 1;
    }
    /**
     * Ascending comparator on year, then month, then day. Equal dates give 0, and since
     * Collections.sort is stable they keep their server order.
     */
    private int getFirstSort(CalendarInfo lhs, CalendarInfo rhs)
    {
        if (lhs.year > rhs.year)
        {
            return 1;
        }
        else if (lhs.year < rhs.year)
        {
            return -1;
        }
        else
        {
            if (lhs.month > rhs.month)
                return 1;
            else if (lhs.month < rhs.month)
                return -1;
            else
            {
                if (lhs.day > rhs.day)
                    return 1;
                else if (lhs.day < rhs.day)
                    return -1;
                else
                    return 0;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Only payModel is saved; the calendar data is fetched again on restore.
        outState.putSerializable("PAYMODEL", payModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the ids from the saved PayModel, or from a fresh one if none was saved, and
        // reloads the batch list.
        payModel = (PayModel) savedInstanceState.getSerializable("PAYMODEL");
        if (payModel == null)
            payModel = new PayModel();
        activityId = payModel.topicId;
        clubId = payModel.clubId;

        setTitle("选择出发日期");
        setBtnClick(true);
        getListTimes();
    }
}

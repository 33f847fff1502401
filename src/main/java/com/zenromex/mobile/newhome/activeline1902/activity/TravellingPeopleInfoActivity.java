/*
 * Shows the user's saved traveller contacts in a pull-to-refresh list and, when started with the
 * "select" extra, lets one be picked and returned to the caller. onCreate reads the "POSITION" and
 * "select" extras, binds the views, picks which action bar is visible, then calls getList. getList
 * fetches contacts through AllContactsUtil and, on each response, rebuilds the adapter and the row
 * listeners. Tapping a row or an add button opens NewAddPeopleActivity for a result, and a
 * RESULT_OK return runs the same header-refresh path that clears the list and fetches again.
 * Long-pressing a row asks for confirmation, then deletes the entry on the server before removing
 * it from the adapter.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.adapter.ContactsListAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.ContactsListModel;
import com.zenromex.mobile.newhome.activeline1902.util.AllContactsUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;

/**
 * 常用出行人信息
 */
public class TravellingPeopleInfoActivity extends LSBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Pull-to-refresh container around the list; it is hidden when a fetch yields no contacts.
     */
    private PullToRefreshView pull_refresh_view;

    private ListView listView;

    /**
     * Latest response from getList. The item-click listener reads contacts from it by position, so
     * it must stay in step with the adapter's list.
     */
    private ContactsListModel model;
    /**
     * Rebuilt on every successful fetch and set to null by cleanList; onClick and
     * removeContactsInfo treat null as "nothing loaded yet".
     */
    private ContactsListAdapter adapter;

    /**
     * Inflated once in iniView and re-attached after each fetch.
     */
    private View footer;

    /**
     * Confirm bar, shown only in select mode.
     */
    private LinearLayout doubleLl;
    /**
     * Empty-state panel, shown when the fetch returns no contacts.
     */
    private RelativeLayout nullRl;

    /**
     * Request code shared by the add and edit launches, so onActivityResult reloads after either
     * one.
     */
    public static final int ADD_EDIT_CONTACTS = 999;

    /**
     * True when the caller wants a contact returned; it is passed to the adapter and decides which
     * action bar is shown.
     */
    private boolean select;

    private TextView newPeople;

    /**
     * Slot index from the caller's "POSITION" extra (-1 if absent), echoed back unchanged by
     * sendResult.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travelling_people_info_activity);

        currentPosition = getIntent().getIntExtra("POSITION", -1);

        select = getIntent().getBooleanExtra("select", false);
        // iniView must run before the visibility toggle below, because it assigns doubleLl and
        // newPeople.
        initViews();
        setTitle("常用出行人信息");
        iniView();

        // Select mode shows the confirm bar and hides the add button. Once data arrives, getList
        // sets newPeople visible again in either mode.
        if (select){
            doubleLl.setVisibility(View.VISIBLE);
            newPeople.setVisibility(View.GONE);
        }else {
            doubleLl.setVisibility(View.GONE);
            newPeople.setVisibility(View.VISIBLE);
        }

        getList();
    }

    private void iniView() {
        //刷新
        pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);

        TextView okTv = findViewById(R.id.okTv);
        okTv.setOnClickListener(this);

        pull_refresh_view.setOnFooterRefreshListener(this);
        pull_refresh_view.setOnHeaderRefreshListener(this);
        pull_refresh_view.activeHeaderRefreshAnimation(true);
        pull_refresh_view.activeFooterRefreshAnimation(true);

        listView = findViewById(R.id.list_info);

        doubleLl = findViewById(R.id.doubleLl);

        nullRl = findViewById(R.id.nullRl);
        // The empty panel and the add button both start hidden until getList decides which one to
        // show.
        nullRl.setVisibility(View.GONE);
        findViewById(R.id.addNewPeopleTv).setOnClickListener(this);
        newPeople = findViewById(R.id.newPeople);
        newPeople.setVisibility(View.GONE);
        newPeople.setOnClickListener(this);

        // Inflated without a parent so it can be attached as a list footer.
        footer = View.inflate(this, R.layout.listview_footer, null);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addNewPeopleTv:
            case R.id.newPeople:
                Intent intent = new Intent(activity, NewAddPeopleActivity.class);
                startActivityForResult(intent, ADD_EDIT_CONTACTS);
                break;
            case R.id.okTv:
                if (adapter == null || adapter.selectPosition == -1){
                    Common.toast("请选择联系人");
                    return;
                }
                sendResult(adapter.selectPosition);
                break;
        }
    }

    /**
     * On success, shows the empty state for a null model, a null list or zero entries; otherwise
     * it installs a fresh adapter and rebinds the listeners. On error it only stops the refresh
     * animation.
     */
    private void getList() {
        AllContactsUtil.getInstance().getContactsList(new CallBack() {
            @Override
            public void handler(MyTask task) {
                // The spinner is stopped first so it ends on every path, including the empty-state
                // early return.
                pull_refresh_view.refreshCompleteWithNoCareAnything();
                model = (ContactsListModel) task.getResultModel();

                if (model == null || model.contactsList == null || model.contactsList.size() == 0){
                    nullRl.setVisibility(View.VISIBLE);
                    pull_refresh_view.setVisibility(View.GONE);
                    newPeople.setVisibility(View.GONE);
                    return;
                }
                nullRl.setVisibility(View.GONE);
                newPeople.setVisibility(View.VISIBLE);
                pull_refresh_view.setVisibility(View.VISIBLE);

                //填充ListView数据
                adapter = new ContactsListAdapter(ActivityPattern.activity, model.contactsList, select);

                listView.setAdapter(adapter);

                // 设置 footer
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footer);
                }

                listView.addFooterView(footer, null, false);
                // getList requests no page, so the footer "load more" refresh is switched off.
                pull_refresh_view.setFooterRefresh(false);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(TravellingPeopleInfoActivity.this, NewAddPeopleActivity.class);
                        intent.putExtra("INFO", model.contactsList.get(position));
                        startActivityForResult(intent, ADD_EDIT_CONTACTS);
                    }
                });

                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is deleted only after the user confirms. Returning true consumes
                        // the long press, so no normal click also fires.
                        DialogManager.getInstance().startAlert(ActivityPattern.activity,
                                "提示", "删除本条数据",
                                true, "删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeContactsInfo(position);
                            }
                        }, true, "取消", null);

                        return true;
                    }
                });
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                pull_refresh_view.refreshCompleteWithNoCareAnything();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add/edit screen reloads the list; a cancelled return
        // leaves it as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_EDIT_CONTACTS){
                this.onHeaderRefresh(pull_refresh_view);
            }
        }
    }

    /**
     * Detaches the adapter so the old rows disappear while the new fetch is pending.
     */
    private void cleanList(){
        if (listView != null){
            listView.setAdapter(null);
        }

        if (adapter != null){
            adapter = null;
        }
    }

    /**
     * Looks up the contact's id through the adapter, asks the server to delete it, and removes the
     * row locally only in the success callback. It does nothing if there is no adapter or no item
     * at that position.
     */
    private void removeContactsInfo(final int position){
        if (adapter == null){
            return;
        }

        ContactsListModel.ContactsList info = (ContactsListModel.ContactsList) adapter.getItem(position);
        if (info == null){
            return;
        }

        AllContactsUtil.getInstance().removeContactsInfo(info.id, new CallBack() {
            @Override
            public void handler(MyTask task) {
                // Checked again because a refresh may have set adapter to null while the delete
                // request was in flight.
                if (adapter != null){
                    adapter.removeAt(position);
                }
            }
        });
    }

    /**
     * Copies the contact's enroll fields into a NewApplyUpData, with the document type filling
     * both cardTypes and cardTypeId. It returns that data with the caller's position as RESULT_OK
     * and then finishes.
     */
    private void sendResult(int position){
        Intent intent = new Intent();
        ContactsListModel.ContactsList item = (ContactsListModel.ContactsList) adapter.getItem(position);

        NewApplyUpData applyUpData = new NewApplyUpData();
        applyUpData.sex = item.enrollSex;
        applyUpData.cardTypes = item.enrollDocumentType;
        applyUpData.cardTypeId = item.enrollDocumentType;
        applyUpData.mobile = item.enrollMobile;
        applyUpData.name = item.enrollName;
        applyUpData.credentials = item.enrollCredentials;
        applyUpData.borth = item.enrollBirthday;

        intent.putExtra("INFO", applyUpData);
        intent.putExtra("POSITION", currentPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void leftAction() {
        super.leftAction();
        finish();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull reloads without clearing the current rows.
        pull_refresh_view.refreshCompleteWithNoCareAnything();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull clears the current rows and then fetches again; onActivityResult also uses
        // this path after an add or edit.
        pull_refresh_view.refreshCompleteWithNoCareAnything();
        cleanList();
        getList();
    }
}

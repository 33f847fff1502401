/*
 * Lets the user pick a location and returns the chosen entry to the caller as the MODEL extra with
 * RESULT_OK. A pull-down refresh resets paging and starts a load, and a pull-up loads the next
 * page. Each load goes straight to the server request when an image location string was passed in.
 * Otherwise it first asks for the coarse-location permission, gets coordinates once through
 * LocationUtil and stores them on the shared request. Pages of results fill one adapter whose
 * first row is an added entry, and a pick returned by the search screen is passed back unchanged.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel.LocationlistsEntity;
import com.zenromex.mobile.newhome.discover.dynamic.request.RequestDynamicLocationPictrue;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.LocationUtil;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.view.MaxListFooter;

import java.util.Iterator;

public class DynamicLocationActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    private DynamicLocationModel model;
    private RelativeLayout titleLeft;
    private TextView etSearch;
    private PullToRefreshView pullRefreshView;
    private ListView listView;
    private LocationUtil location;//获取定位信息
    /**
     * Request code for the search screen; onActivityResult matches it to pass that screen's pick
     * back to this screen's caller.
     */
    private final int searchs = 1000;
    /**
     * A latitude of 0 doubles as "no fix yet": getList only asks LocationUtil while it is 0, so
     * once a fix arrives, later pages reuse it.
     */
    private double Latitude= 0;
    private double Longitude = 0;
    /**
     * Replaced by cleanList on every header refresh, which runs before any load; getLocationInfo
     * sends nothing once isLastPage is true.
     */
    private Page page;
    private DynamicLocationAdapter adapter;
    /**
     * Entry selected before this screen opened, or null; it is used to mark that entry in the list
     * and to drop its duplicates from later pages.
     */
    private LocationlistsEntity currentLication;
    private MaxListFooter footer;
    /**
     * Shared by every load, so the image location and near coordinates set on it apply to each
     * page request.
     */
    private RequestDynamicLocationPictrue request = new RequestDynamicLocationPictrue();
    private TextView tvTips;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_location_pictrue);

        // A null MODEL only means nothing is preselected; an empty LOCATIONINFO sends getLocation
        // down the permission-and-location path.
        currentLication = (LocationlistsEntity)getIntent().getSerializableExtra("MODEL");
        request.setImageLocation(getIntent().getStringExtra("LOCATIONINFO"));

        initViews();
        // Created before the first refresh because cleanList and the load callback both work with
        // it.
        footer = new MaxListFooter(this);
        // The first load takes the same reset-and-load path as a pull-down.
        onHeaderRefresh(pullRefreshView);
    }

    @Override
    protected void initViews() {
        tvTips = findViewById(R.id.tvTips);
        empty = findViewById(R.id.empty);
        titleLeft = findViewById(R.id.title_left);
        titleLeftImage = findViewById(R.id.title_left_img);
        etSearch = findViewById(R.id.etSearch);
        pullRefreshView = findViewById(R.id.pull_refresh_view);
        listView = findViewById(R.id.listView);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        // Both clicks go to onClick below; etSearch acts as a button that opens the search screen.
        etSearch.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_left://取消
                leftAction();
                break;
            case R.id.etSearch://点击进入搜索
                Intent intent = new Intent(this,DynamicLocationSearchActivity.class);
                // Latitude and Longitude are still 0 here if no fix has been obtained.
                intent.putExtra("latitude",Latitude);
                intent.putExtra("longitude",Longitude);
                intent.putExtra("LOCATIONINFO",request.getImageLocation());
                intent.putExtra("MODEL",currentLication);
                startActivityForResult(intent,searchs);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A pick made on the search screen is returned straight to this screen's caller,
                // which also closes this screen.
                case searchs:
                    LocationlistsEntity model = (LocationlistsEntity)data.getSerializableExtra("MODEL"); //发送 在此处处理
                    if (model != null) {
                        sendResult(model);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void leftAction() {
        super.leftAction();
        finish();
    }

    /**
     * Resolves coordinates before loading: a stored nonzero latitude goes straight to
     * getLocationInfo; otherwise it shows a waiting dialog, starts LocationUtil and continues in
     * its callback.
     */
    private void getList() {
        if(Latitude!=0){
            getLocationInfo();
            return;
        }
        DialogManager.getInstance().startWaiting(activity,null,"数据加载中...");
        location = LocationUtil.getinstance();
        location.setGlocation(new LocationUtil.getLocation() {
            @Override
            public void Location(double latitude, double longitude, String addr) {
                DialogManager.getInstance().stopWaitting();
                Latitude = latitude;
                Longitude = longitude;
                // Stored on the shared request so every later page is queried near this fix.
                request.setNearLocation(latitude+"", longitude+"");


                // A zero latitude counts as a failed fix: no request is sent, and the toast below
                // is shown instead.
                if(latitude !=0 ){
                    getLocationInfo();
                }
                // One fix is enough, so updates stop and the reference is dropped, leaving
                // onDestroy nothing to stop.
                if (location != null) {
                    location.stopLocation();
                }
                location = null;
                if(latitude==0){
                    Common.toast(ActivityPattern.activity,"获取定位失败");
                }

            }
        });
        location.getLocation();
    }

    /**
     * Requests page page.getPageNo() with the current request settings; request.post() at the end
     * sends it, and the callback fills or extends the list.
     */
    private void getLocationInfo() {

        if(page.isLastPage())
            return;
        if(request == null)
            request = new RequestDynamicLocationPictrue();

        request.getInfo(page.getPageNo(), new EasyCallBack<DynamicLocationModel>() {
            @Override
            public void handle(DynamicLocationModel model) {

                // An empty first page shows the empty view; an empty later page still advances the
                // page counter and appends nothing.
                if(Common.isEmpty(model.locationlists)&& page.getPageNo() == 0){
                    empty.setVisibility(View.VISIBLE);
                }else {
                    // Only the first response sets the header text and stores totalPage through
                    // setPageSize.
                    if(page.getPageNo() == 0){
                        tvTips.setText(model.title);
                        page.setPageSize(model.totalPage);
                    }
                    page.nextPage();

                    // Once the last page has loaded, the footer is shown and pull-up is turned
                    // off; the count check stops the footer from being added twice.
                    if(page.isLastPage() && listView.getFooterViewsCount()==0){
                        listView.addFooterView( footer);
                        pullRefreshView.setFooterRefresh(false);
                    }

                    // adapter is null only for the first page after cleanList, so the added row
                    // goes in once, at index 0; setVisibleLocation makes the adapter draw that row
                    // without image or address.
                    if(adapter == null){
                        LocationlistsEntity locationlistsEntity = new LocationlistsEntity();
                        locationlistsEntity.name = "不显示定位";
                        model.locationlists.add(0,locationlistsEntity);
                        adapter = new DynamicLocationAdapter(ActivityPattern.activity, model.locationlists);
                        adapter.setVisibleLocation(true);

                        if (currentLication != null){
                            adapter.setSelectName(currentLication.name,currentLication.address);
                        }
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                                // Taps on the footer arrive with a position equal to the adapter
                                // count and are ignored; with 5 rows, for example, the footer is
                                // position 5.
                                if (position >= adapter.getCount()) {
                                    return;
                                }
                                sendResult((LocationlistsEntity)adapter.getItem(position));
                            }
                        });
                    }else{

                        // Later pages drop entries whose name and address both match the
                        // preselected entry before they are appended.
                        if (currentLication != null){
                            Iterator<LocationlistsEntity> it = model.locationlists.iterator();
                            while (it.hasNext()){
                                LocationlistsEntity entity = it.next();
                                if (entity.name.equals(currentLication.name) && entity.address.equals(currentLication.address)){
                                    it.remove();
                                }
                            }
                        }

                        adapter.addList(model.locationlists);
                    }
                }
            }
        });
        request.post();
    }

    @Override
    protected void onDestroy() {
        // Stops a location lookup still in progress and clears its callback so it cannot act on
        // this finished activity.
        if (location != null) {
            location.stopLocation();
            location.setGlocation(null);
            location = null;
        }
        super.onDestroy();
    }

    /**
     * Used both by list taps and by search results: it returns the entry as MODEL with RESULT_OK
     * and closes the screen.
     */
    private void sendResult(LocationlistsEntity model) {
        Intent intent = new Intent();
        intent.putExtra("MODEL",model);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Resets for a fresh first page: a new Page, and no adapter, so the next response builds one
     * with the added row; the footer is removed and pull-up is enabled again.
     */
    private void cleanList() {
        tvTips.setText("");
        empty.setVisibility(View.GONE);
        page = new Page();
        adapter = null;
        if(listView.getFooterViewsCount() != 0){
        listView.removeFooterView( footer);
        }
        pullRefreshView.setFooterRefresh(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The spinner is closed at once and loading goes on in the background; without an image
        // location, the permission is checked again before each page.
        pullRefreshView.onFooterRefreshComplete();
        getLocation();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullRefreshView.onHeaderRefreshComplete();
        cleanList();
        getLocation();
    }

    /**
     * With an image location string, the request needs no coordinates; otherwise coarse-location
     * permission is needed, and a refusal only shows the empty view.
     */
    private void getLocation() {
        if(Common.notEmpty(request.getImageLocation())){
            getLocationInfo();
            return;
        }
        // Created once and kept so onRequestPermissionsResult can pass the system's reply to it.
        if(runtimePermissionsManagers == null)
        runtimePermissionsManagers = new RuntimePermissionsManager(this,false);
        runtimePermissionsManagers.workwithPermission(Manifest.permission.ACCESS_COARSE_LOCATION, new RuntimePermissionsManager.RequestCallback() {

            @Override
            public void requestSuccess(){
                getList();
            }

            @Override
            public void requestFailed() {
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's reply to the manager created in getLocation; before that manager
        // exists, there is nothing to notify.
        if(runtimePermissionsManagers != null)
        runtimePermissionsManagers.handle(requestCode,permissions, grantResults);
    }

}

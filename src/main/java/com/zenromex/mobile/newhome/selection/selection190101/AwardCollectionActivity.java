/*
 * Screen with two tabs: a SlidingTabLayout over a ViewPager whose pages are
 * AwardCollectionFragment instances given type "0" and "1". Switching pages asks the selected
 * fragment to load only if it has not yet received any data. The activity also owns the
 * runtime-permission manager that receives permission results. It offers a hook for a saved
 * poster, and a dialog that sends the user to this app's system settings when storage permission
 * is missing.
 */
package com.zenromex.mobile.newhome.selection.selection190101;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.AwardCollectionVpAdapter;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AwardCollectionActivity extends ActivityPattern1 {

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private AwardCollectionFragment allFragment, longFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_collection_activity);
        initview();
    }

    private void initview() {
        slidingTabLayout = findViewById(R.id.tab_ll);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.titleLeft_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View leftView = findViewById(R.id.leftView);
        View rightView = findViewById(R.id.rightView);
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("精选福利");
        tabTitles.add("长期征集");

        // Integer division. For example, with Common.WIDTH 1080 and Common.dip2px(104) returning
        // 312, padding is (1080 - 312) / 6 = 128. The same value pads the tabs and sets the widths
        // of the spacer views on each side.
        int padding = (Common.WIDTH - Common.dip2px(104))/6;
        slidingTabLayout.setPadding(padding,padding);
        ViewGroup.LayoutParams lp0  = leftView.getLayoutParams();
        lp0.width = padding;
        leftView.setLayoutParams(lp0);
        ViewGroup.LayoutParams lp1  = rightView.getLayoutParams();
        lp1.width = padding;
        rightView.setLayoutParams(lp1);

        slidingTabLayout.setData(tabTitles);


        //viewpager
        final List fragments = new ArrayList<>();

        //0 1
        allFragment = new AwardCollectionFragment();
        // setType also sends a request at once. The fragment's views do not exist yet, so it only
        // resets the page, and its callback drops any response that arrives before its initView
        // runs.
        allFragment.setType("0");
        fragments.add(allFragment);

        longFragment = new AwardCollectionFragment();
        longFragment.setType("1");
        fragments.add(longFragment);

        // The order in fragments sets the page positions: 0 is the type "0" fragment and 1 is type
        // "1", matching the switch below.
        viewPager.setAdapter(new AwardCollectionVpAdapter(getSupportFragmentManager(),fragments));
        // Binds the tabs to the pager, starting on page 0.
        slidingTabLayout.setViewPager(viewPager,0);

        // Calling setType again resets the first fragment's paging and sends another request for
        // type "0".
        allFragment.setType("0");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Load the selected page's list if it has not loaded yet
                switch (i) {
                    case 0:
                        // isInitState turns true only after a non-empty response, so a page whose
                        // loads were empty or failed is requested again each time it is selected.
                        if (!allFragment.isInitState()){
                            allFragment.getList();
                        }
                        break;
                    case 1:
                        if (!longFragment.isInitState()){
                            longFragment.getList();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });




    }

    /**
     * Null until getRuntimePermissionsManager has run; permission results that arrive before then
     * are not forwarded.
     */
    private RuntimePermissionsManager runtimePermissionsManager;

    public RuntimePermissionsManager getRuntimePermissionsManager() {

        // Each call creates a new manager and replaces the previous one, so only the latest
        // receives results in onRequestPermissionsResult.
        runtimePermissionsManager = new RuntimePermissionsManager(this, false);

        return runtimePermissionsManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(runtimePermissionsManager!=null)
            runtimePermissionsManager.handle(requestCode,permissions,grantResults);
    }


    /**
     * Hands the saved image's path to ImageUtil.saveImageOK.
     */
    public void savePosterOK(String path){
        ImageUtil.saveImageOK(activity,path);
    }

    public void showNoPermissionDialog() {

        // Built on LSBaseActivity.activity. It cannot be dismissed by back or outside taps, so one
        // of its two buttons must close it.
        final Dialog dialog = new Dialog(LSBaseActivity.activity, R.style.CustomDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The content is set after show; the view lookups below need it in place first.
        dialog.setContentView(R.layout.open_permission_dialog);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_content= dialog.findViewById(R.id.tv_content);
        Button cancel = dialog.findViewById(R.id.cancel);
        Button ok = dialog.findViewById(R.id.ok);
        tv_content.setText("下一步操作需要开启存储权限，不开启将无法正常工作！");
        cancel.setText("取消");
        ok.setText("开启");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Opens the system application-details settings screen for this app, addressed by
                // a package: URI built from getPackageName().
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
            }
        });
    }

}

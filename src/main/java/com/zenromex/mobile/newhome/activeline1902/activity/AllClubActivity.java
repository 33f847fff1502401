/*
 * Shows clubs grouped by tag in a tab strip over a ViewPager. On create, and again each time btnOk
 * is tapped, it posts to the club-tags URL with no parameters. A successful response rebuilds the
 * tag, title and fragment lists, makes one AllClubFragment per tag id, sets a new pager adapter
 * and binds the tabs, starting at the tab whose id matches the "id" extra. Each fragment's list is
 * requested when its page is selected, plus once directly for a first tab at index 0. A failure
 * without error text hides tabs and pager and shows the error view.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.activeline1902.fragment.AllClubFragment;
import com.zenromex.mobile.newhome.activeline1902.model.ClubTagModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter;
import com.zenromex.mobile.util.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AllClubActivity extends ActivityPattern1 {

    /**
     * Assigned by AllClubActivity_ViewBinding through ButterKnife.bind, so these fields must not
     * be private.
     */
    @BindView(R.id.back)            ImageView back;
    @BindView(R.id.title)           TextView title;
    @BindView(R.id.tab)             SlidingTabLayout tab;
    @BindView(R.id.vp)              ViewPager vp;
    @BindView(R.id.btn_ok)          Button btnOk;

    private List<String> strings=new ArrayList<>();
    private List<ClubTagModel.TagsBean> tags=new ArrayList<>();
    private List<AllClubFragment> fragments =new ArrayList<>();
    private MyBaseFragmentAdapter adapter;
    /**
     * Tab to open first; it stays 0 when the id extra is empty or matches no tag, and it is not
     * reset between reloads.
     */
    private int position=0;
    private String id;
    private ClubTagModel tagModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);
        ButterKnife.bind(this);
        initViewAndData();
        requestClubTags();
    }

    private void initViewAndData(){
        id=getIntent().getStringExtra("id");
        back.setOnClickListener(view -> finish());
        btnOk.setOnClickListener(view -> {
            requestClubTags();
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int position) {
                // Every selection, including returning to a page seen before, asks that fragment
                // to request its list again.
                fragments.get(position).requestList();
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void requestClubTags(){
        MyRequestManager.getInstance().requestPost(C.ALL_CLUB_TAGS, null, new ClubTagModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                tagModel = (ClubTagModel) task.getResultModel();
                // A response without tags returns early and leaves the current views as they are.
                if (tagModel.tags==null){
                    return;
                }
                tab.setVisibility(View.VISIBLE);
                vp.setVisibility(View.VISIBLE);
                findViewById(R.id.bg_error).setVisibility(View.GONE);
                // tags, strings and fragments are cleared and rebuilt from
                // the response.
                tags.clear();
                tags.addAll(tagModel.tags);
                strings.clear();
                fragments.clear();
                for (int i=0;i<tags.size();i++){
                    strings.add(tags.get(i).name);
                    // E.g. id "7" with tag ids "3", "7", "9" gives position 1; with duplicate ids
                    // the last match wins.
                    if (!TextUtils.isEmpty(id)&&tags.get(i).id.equals(id)){
                        position=i;
                    }
                }
                for (int i=0;i<tags.size();i++){
                    fragments.add(AllClubFragment.newInstance(tags.get(i).id));
                }
                // Titles come from tags by index, so they stay aligned with fragments, which is
                // built in the same order.
                adapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), (List) fragments) {
                    @Override
                    public String getTitle(int i) {
                        return tags.get(i).name;
                    }
                };
                vp.setAdapter(adapter);
                tab.setData(strings);
                tab.setViewPager(vp,position);
                // ViewPager does not report its initial page 0 through onPageSelected, so that
                // tab's list is requested here; the empty check keeps get(0) off an empty list.
                if (position==0&&!fragments.isEmpty()){
                    fragments.get(position).requestList();
                }
            }

            @Override
            public void handlerError(MyTask task) {
                // Only a failure with no task, no error model or empty error text switches to the
                // error view; a failure carrying a message leaves the existing tabs in place.
                if (task==null||task.getErrorBaseModel()==null||TextUtils.isEmpty(task.getErrorBaseModel().error)){
                    tab.setVisibility(View.GONE);
                    vp.setVisibility(View.GONE);
                    findViewById(R.id.bg_error).setVisibility(View.VISIBLE);
                }
            }
        });
    }


}

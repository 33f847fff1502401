/*
 * Shows the full brand list with a letter side index and a floating letter title. onCreate wires
 * the views, the scroll and search listeners and the hot-word fetch, then calls getList. When
 * getList's request returns, its callback builds the side letters and the letter-to-row map from
 * divider rows (brandId "-1") and sets the adapter and header image. indexIs later reads that map
 * to jump the list. Header refresh clears the adapter and reloads through getList.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.model.PinPaiModel;
import com.zenromex.mobile.search.util.RequestManager;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌分类列表
 */
public class AllPinPaiListActivity extends LSBaseActivity implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, SideIndexListView.SlideIndexListener {

    /**
     * The header image row is added in initViews, so list positions are brandlist indexes plus
     * getHeaderViewsCount.
     */
    SideIndexListView listView;
    private TextView title_tv,tvSearch;

    PinPaiModel pinPaiModel;

    PinPaiListAdapter pinPaiListAdapter;

    ImageView headerImg;
    View headerView;
    /**
     * Last side-index slot jumped to, with -1 for none, so a repeat of the same slot does nothing;
     * header refresh resets it.
     */
    int currentIndex = -1;
    int test = 0;
    private LinearLayout view_search;
    
    /**
     * Only a placeholder: getList replaces it with the letters of the divider rows before handing
     * it to the side index.
     */
    String[] slideChars = new String[] { "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * Divider letter to its index in brandlist, filled by initSideKeys; a repeated letter keeps
     * the later index.
     */
    HashMap<String, Integer> keys = new HashMap<String, Integer>();
    String url = C.BRAND_NEW_ALL_LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_pin_pai_list_new);
        initViews();
        setTitle("品牌分类");

        // Asks the list's parent not to intercept touch events meant for the list.
        listView.getParent().requestDisallowInterceptTouchEvent(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                // Only ever set to true here, once a finger drag starts.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    listView.isScroll = true;
                }
            }
            
            @Override
            public void onScroll(AbsListView arg0, int firstIndex, int arg2,
                    int arg3) {
                // Turns the first visible adapter position into a brandlist index, clamped to 0
                // while the header shows; with one header and position 5 visible, index is 4.
                int index = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
           title_tv.setVisibility(View.VISIBLE);
                      // Skips the title until a non-empty model has loaded.
                      if(pinPaiModel!=null&&pinPaiModel.brandlist!=null&&pinPaiModel.brandlist.size()>0){
                          String key = pinPaiModel.brandlist.get(index).order;
                          title_tv.setText(key);
                      }
            }
        });
        RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.equip, new CallBack() {
            
            @Override
            public void handler(MyTask my) {
                String searchWord = my.getresult();
                if(Common.notEmpty(searchWord)){
                    // The hint changes only when the callback returns a non-empty word.
                    tvSearch.setText("大家都在搜\""+searchWord+"\"");
                }
            }
        });
        
        view_search.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                ActivityUtil.goSearchActivity(AllPinPaiListActivity.this, 3, null);
            }
        });
        // Runs after initViews, because the callback uses listView and headerImg.
        getList();
    }

    /**
     * Posts with no parameters and parses into a PinPaiModel; a null result leaves the screen as
     * it was.
     */
    private void getList() {
        MyRequestManager.getInstance().requestPost(url, null,
                new PinPaiModel(), new CallBack() {

                    @Override
                    public void handler(MyTask task) {
                        pinPaiModel = (PinPaiModel) task.getResultModel();
                        if (pinPaiModel == null)
                            return;
                        // Built first so the side index gets the loaded letters, not the A–Z
                        // default.
                        slideChars = getSideChars();

                        // An existing adapter keeps its old list, so onHeaderRefresh nulls it to
                        // force one built on the new brandlist.
                        if (pinPaiListAdapter == null) {
                            pinPaiListAdapter = new PinPaiListAdapter(
                                    AllPinPaiListActivity.this,
                                    pinPaiModel.brandlist);
                        }
                        listView.setAdapter(pinPaiListAdapter);
                        listView.setSideChars(slideChars);
                        listView.setSlideIndexListener(AllPinPaiListActivity.this);
                        if (TextUtils.isEmpty(pinPaiModel.topimg)) {
                            headerImg.setVisibility(View.GONE);
                        } else {
                            headerImg.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    pinPaiModel.topimg, headerImg,
                                    ImageUtil.getListImageBG());
                        }
                        // Runs last and needs a non-null pinPaiModel, which the guard above
                        // ensures.
                        initSideKeys();
                    }
                });
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (SideIndexListView) findViewById(R.id.listview);
        headerView = View.inflate(this, R.layout.pinpai_list_header, null);
        headerImg = (ImageView) headerView.findViewById(R.id.listview_item_img);
        // The header is added here, before getList sets an adapter.
        listView.addHeaderView(headerView);
        title_tv = (TextView) findViewById(R.id.title_tv);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        view_search = (LinearLayout)findViewById(R.id.ll_search);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {

        // Forgets the last letter so the same letter can be jumped to again after reload.
        currentIndex = -1;
        if (pinPaiListAdapter != null) {
            pinPaiListAdapter.clean();
            pinPaiListAdapter = null;
        }
        getList();

    }

    /**
     * Walks brandlist in order and records each divider row under its order letter; every brandId
     * must be non-null here.
     */
    public void initSideKeys() {
        int size = pinPaiModel.brandlist.size();
        for (int i = 0; i < size; i++) {
            if (pinPaiModel.brandlist.get(i).brandId.equals("-1")) {
                keys.put(pinPaiModel.brandlist.get(i).order, i);
            }
        }
    }

    @Override
    public void indexIs(int index) {
        // Letters with no divider row are ignored; with "C" at slot 2 mapped to row 14 and one
        // header, the list selects position 15.
        if (currentIndex != index) {
            String word = slideChars[index];

            if (keys.get(word) == null) {
                return;
            }

            int position = keys.get(word);
            listView.setSelection(position + listView.getHeaderViewsCount());

            Common.log("index= " + index + "  word=" + word + " position= "
                    + position);
            currentIndex = index;
        }

    }

    @Override
    public void indexCharIs(String word) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes activity-level touches to the list's side-index hit test and ignores its result.
        listView.isSlideContains(event);
        return super.onTouchEvent(event);
    }

    /**
     * Returns divider letters in list order; an empty brandlist gives a zero-length array.
     */
    public String[] getSideChars() {
        List<String> chars = new ArrayList<String>();

        for (PinPaiModel.PinPaiEntry entry : pinPaiModel.brandlist) {
            if ("-1".equals(entry.brandId))
                chars.add(entry.order);
        }
        String[] sideChars = new String[chars.size()];
        chars.toArray(sideChars);

        return sideChars;
    }

    /**
     * Empty, because getList loads the whole list in one request and has no page to fetch.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

}

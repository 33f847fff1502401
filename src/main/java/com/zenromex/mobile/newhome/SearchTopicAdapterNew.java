/*
 * Binds search topic results into rows of the search_topic_item layout. convert loads the cover
 * image, the title, a "createdate 发布于 club" line and the text, and sets a row click that records
 * statistics and opens the topic. Holder looks up the four views once per row. The keyword sent
 * with the click comes from the SearchParamBean given to the third constructor and is null with
 * the other two, including the list constructor that SearchPageFragment uses.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.SearchModelNew;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.search.SearchParamBean;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class SearchTopicAdapterNew extends BaseQuickAdapter<SearchModelNew.TypeTopic,SearchTopicAdapterNew.Holder> {

    public SearchTopicAdapterNew( @Nullable List<SearchModelNew.TypeTopic> data ) {
        super(R.layout.search_topic_item, data);
    }

    public SearchTopicAdapterNew() {
        super(R.layout.search_topic_item);
    }
    private SearchParamBean bean;
    public SearchTopicAdapterNew(SearchParamBean bean) {
        super(R.layout.search_topic_item);
        this.bean=bean;
    }

    @Override
    protected void convert( Holder helper , SearchModelNew.TypeTopic item ) {

        // mContext is cast to Activity, so the adapter's context must be an Activity.
        GlideUtil.getInstance().getGifImageRound((Activity) mContext, item.images, helper.pic1);

        helper.title1.setText(item.title);
        String s;
        // A null or empty clubname shows 未知, so the row reads "<createdate> 发布于 未知".
        if (item.clubname != null && !item.clubname.equals(""))
            s = item.clubname;
        else
            s = "未知";
        helper.publicTime.setText(String.format("%s 发布于 %s", item.createdate, s));
        helper.content.setText(item.content);

        Holder holder = (Holder)helper;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statistics values are set before goTopicNew, so they are already in place
                // when the topic opens.
                ComeFrom.getInstance().setFromEquip("JX_search_article_id","" + item.id);
                Statistics.INSTANCE.setStatisticsEntityPosition("main_search_result_topics_list");
                Common.goTopicNew (new TopicBean(mContext,Common.string2int(item.category),
                        item.id,item.webview,"search",bean != null ? bean.keyWords : null,item.pv_log));
            }
        });
    }

    /**
     * Caches the row's four views, found in the constructor, so convert does not search the layout
     * on each bind.
     */
    class Holder extends BaseViewHolder {
        private RoundCornerImageView pic1;
        private TextView publicTime;
        private TextView content;
        private TextView title1;

        public Holder( View itemView ) {
            super(itemView);
            pic1 = (RoundCornerImageView) itemView.findViewById(R.id.pic1);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            publicTime = (TextView) itemView.findViewById(R.id.public_time_tv);
            content = (TextView) itemView.findViewById(R.id.content1);
        }
    }

}

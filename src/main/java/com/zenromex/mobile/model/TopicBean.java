/*
 * Bundles what is needed to open a topic: an Android Context, topic id, category, web url, source
 * and keyword, plus the inherited pv_log statistics entity. Five constructors cover different
 * subsets of these. Any field a constructor does not take keeps its default, 0 for ints and null
 * for references.
 */
package com.zenromex.mobile.model;

import android.content.Context;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;

public class TopicBean extends BaseModel {

    /**
     * The Context is held directly, so a TopicBean that outlives its screen keeps that Context
     * reachable too.
     */
    public Context context;

    public int topicId;

    public int catgory;

    public String weburl;

    public String from;

    public String keyword;

    /**
     * Leaves catgory at 0 and weburl, from and keyword null.
     */
    public TopicBean(Context context, int topicId,StatisticsEntity pv_log) {
        this.context = context;
        this.topicId = topicId;
        this.pv_log = pv_log;
    }



    /**
     * Sets no pv_log, so it keeps its inherited initial value.
     */
    public TopicBean(Context context, int catgory, int topicId, String weburl) {
        this.context = context;
        this.catgory = catgory;
        this.topicId = topicId;
        this.weburl = weburl;
    }

    public TopicBean(Context context, int catgory, int topicId, String weburl,StatisticsEntity pv_log) {
        this.context = context;
        this.catgory = catgory;
        this.topicId = topicId;
        this.weburl = weburl;
        this.pv_log = pv_log;
    }

    public TopicBean(Context context, int catgory, int topicId, String weburl, String from, String keyword) {
        this.context = context;
        this.catgory = catgory;
        this.topicId = topicId;
        this.weburl = weburl;
        this.from = from;
        this.keyword = keyword;
    }
    public TopicBean(Context context, int catgory, int topicId, String weburl, String from, String keyword,StatisticsEntity pv_log) {
        this.context = context;
        this.catgory = catgory;
        this.topicId = topicId;
        this.weburl = weburl;
        this.from = from;
        this.keyword = keyword;
        this.pv_log=pv_log;
    }

}

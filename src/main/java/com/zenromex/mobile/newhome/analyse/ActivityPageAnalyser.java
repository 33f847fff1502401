/*
 * Measures how long a page stays open and posts the duration to the endpoint in C.PAGE_VISIT_TIME.
 * startTime copies the caller's page type and id into one reused parameter object and stamps the
 * current time. commitTime turns that stamp into elapsed milliseconds, posts the parameters and
 * clears them. Calls must alternate start then commit: a commit with no start, or a second commit,
 * is skipped because time is zero, and a second start before commit overwrites the first.
 */
package com.zenromex.mobile.newhome.analyse;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;
import java.util.Map;

public class ActivityPageAnalyser
{
    String url = C.PAGE_VISIT_TIME;

    private TimeAnalyseParam timeAnalyseParam;//避免重新申请内存

    /**
     * 开始时间统计
     * @param timeAnalyseParam 统计需要的参数
     */
    public void startTime(TimeAnalyseParam timeAnalyseParam)
    {
        if(timeAnalyseParam == null)//跳过外部错误
            return;

        if(this.timeAnalyseParam == null)
            this.timeAnalyseParam = new TimeAnalyseParam();

        this.timeAnalyseParam.clear();
        // copyValues also copies the caller's time, but the next line replaces it, so the time
        // field of the argument has no effect.
        this.timeAnalyseParam.copyValues(timeAnalyseParam);
        this.timeAnalyseParam.time = System.currentTimeMillis();//记录开始时的时间
    }

    /**
     * 结束时间统计用于提交
     */
    public void commitTime()
    {
        if(timeAnalyseParam == null || timeAnalyseParam.time == 0)//跳过外部错误
            return;

        // Started at 1,000,000 ms and committed at 1,004,500 ms, this gives a stopTime of 4,500
        // ms.
        timeAnalyseParam.time = System.currentTimeMillis() - timeAnalyseParam.time;//记录结束时的数据并生成时间数据
        Common.log("=====" + timeAnalyseParam.time + "=====" + timeAnalyseParam.pageType + "=====" + timeAnalyseParam.mainId);
        MyRequestManager.getInstance().requestPostNoDialog(url, timeAnalyseParam.asMap(), new BaseModel(), null);
        // Clearing sets time to zero, which turns any repeated commit into a no-op until the next
        // startTime.
        timeAnalyseParam.clear();
    }

    /**
     * 页面停留时间统计参数
     */
    public static class TimeAnalyseParam implements IAnalyseParam
    {
        public static final String PAGE_TYPE_GOODS = "goods";
        public static final String PAGE_TYPE_TOPIC = "topic";
        public static final String PAGE_TYPE_DYNAMIC = "dynamic";
        public static final String PAGE_TYPE_COMMUNITY = "community";

        public String pageType;
        public long time;
        public String mainId;

        private void clear()
        {
            pageType = "";
            time = 0;
            mainId = "";
        }

        @Override
        public Map<String, Object> asMap()
        {
            // The page type and id go out under type and id, and the elapsed milliseconds under
            // stopTime.
            HashMap<String, Object> params = new HashMap<>();

            params.put("type",pageType);
            params.put("stopTime",time);
            params.put("id",mainId);

            return params;
        }

        private void copyValues(TimeAnalyseParam timeAnalyseParam)
        {
            this.pageType = timeAnalyseParam.pageType;
            this.mainId = timeAnalyseParam.mainId;
            this.time = timeAnalyseParam.time;
        }
    }
}

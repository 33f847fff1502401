/*
 * Posts page-visit events to the endpoint in C.USER_VISIT_BEHAVIOR. BehaviorParams has a private
 * constructor, so outside callers get one from getAParams, fill its public fields and pass it to
 * commitVisit. A null record is skipped.
 */
package com.zenromex.mobile.newhome.analyse;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;
import java.util.Map;

public class VisitBehaviorAnalyser
{
    String url = C.USER_VISIT_BEHAVIOR;

    public void commitVisit(BehaviorParams behaviorParams)
    {
        if(behaviorParams == null)
            return;

        postRequest(behaviorParams);
    }

    /**
     * 上传数据
     * @param behaviorParams 上传的数据
     */
    private void postRequest(BehaviorParams behaviorParams)
    {
        MyRequestManager.getInstance().requestPostNoDialog(url, behaviorParams.asMap(), new BaseModel(), null);
    }


    public BehaviorParams getAParams()
    {
        return new BehaviorParams();
    }

    /**
     * 用户访问行为分析
     */
    public class BehaviorParams implements IAnalyseParam {

        public static final String VISIT_TYPE_TOPIC = "topic";
        public static final String VISIT_TYPE_DYNAMIC = "dynamic";
        public static final String VISIT_TYPE_GOODS = "goods";

        //来源页
        public String pageSource;
        //浏览类型
        public String visitType;
        //主键
        public String mainId;
        //关键字
        public String keyword;
        //当前页面id
        public String page_id;

        /**
         * Private, yet reachable from the enclosing analyser, which is how getAParams can build
         * it.
         */
        private BehaviorParams() { }

        @Override
        public Map<String, Object> asMap()
        {
            // Keys differ from field names: visitType goes out as type and mainId as id, and unset
            // fields are sent as null values.
            Map<String, Object> map = new HashMap<>();
            map.put("page_source", pageSource);
            map.put("type", visitType);
            map.put("id", mainId);
            map.put("keyword", keyword);
            map.put("page_id", page_id);

            return map;
        }
    }
}

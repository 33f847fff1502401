/*
 * Posts one recommendation feedback record, built from the public fields of FeedbackParam, to the
 * endpoint in C.RECOMMEND_DATA_RECALL; a null record is skipped.
 */
package com.zenromex.mobile.newhome.analyse;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;
import java.util.Map;

public class DataAnalyser
{
    String url = C.RECOMMEND_DATA_RECALL;

    /**
     * Each call posts at once; nothing is batched or kept on the analyser between calls.
     */
    public void commitRecallData(FeedbackParam feedbackParam)
    {
        if(feedbackParam == null)
            return;

        MyRequestManager.getInstance().requestPostNoDialog(url, feedbackParam.asMap(), new BaseModel(), null);
    }

    /**
     * 数据收集需要的数据
     */
    public static class FeedbackParam implements IAnalyseParam{

        public String place;
        public String origin;
        public String origin_id;
        public String origin_name;
        public String type;
        public String data_type;
        public String id;
        public String page; // 页码
        public String index; // 第几个item

        @Override
        public Map<String, Object> asMap()
        {
            // All nine keys are always present, named as the fields are; a field left unset goes
            // in as a null value, which HashMap allows.
            Map<String, Object> map = new HashMap<>();
            map.put("place",place);
            map.put("origin", origin);
            map.put("origin_id", origin_id);
            map.put("origin_name", origin_name);
            map.put("type", type);
            map.put("data_type", data_type);
            map.put("id",id);
            map.put("page", page);
            map.put("index", index);
            return map;
        }
    }
}

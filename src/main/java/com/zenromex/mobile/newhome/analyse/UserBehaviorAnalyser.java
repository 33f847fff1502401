/*
 * Builds and posts user interaction events of the praise, reply, share, attention and mall_cart
 * kinds to the endpoint in C.USER_INTERACTION_BEHAVIOR. A caller asks getParam for a parameter
 * object by behavior type, fills its public fields, and passes it to commit, which posts its asMap
 * result. The parameter classes are inner classes, so each is tied to an analyser instance and is
 * built through getParam or an outer instance. Every asMap fixes its own type key.
 */
package com.zenromex.mobile.newhome.analyse;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;
import java.util.Map;

public class UserBehaviorAnalyser
{
    public final static String BEHAVOIR_TYPE_PRAISE = "praise";
    public final static String BEHAVOIR_TYPE_REPLY = "reply";
    public final static String BEHAVOIR_TYPE_SHARE = "share";
    public final static String BEHAVOIR_TYPE_ATTENTION = "attention";
    public final static String BEHAVOIR_TYPE_MALL_CART = "mall_cart";

    String url = C.USER_INTERACTION_BEHAVIOR;

    /**
     * A null parameter is dropped without a request; that includes the null getParam returns for
     * an unknown type.
     */
    public void commit(IAnalyseParam behaviorParams)
    {
        if(behaviorParams == null)
            return;

        postRequest(behaviorParams);
    }

    /**
     * Maps the type string to an index and the index to a new object, so BEHAVOIR_TYPE_SHARE gives
     * a ShareParams. An unknown string leaves the index at -1 and returns null. A null argument
     * throws NullPointerException, because a switch on a String dereferences it.
     */
    public IAnalyseParam getParam(String paramType)
    {
        int index = -1;
        switch(paramType)
        {
            case BEHAVOIR_TYPE_PRAISE:
                index = 0;break;
            case BEHAVOIR_TYPE_REPLY:
                index = 1;break;
            case BEHAVOIR_TYPE_SHARE:
                index = 2;break;
            case BEHAVOIR_TYPE_ATTENTION:
                index = 3;break;
            case BEHAVOIR_TYPE_MALL_CART:
                index = 4;break;
        }

        switch(index)
        {
            case 0:
                return new LikeParams();
            case 1:
                return new ReplyParams();
            case 2:
                return new ShareParams();
            case 3:
                return new AttentionParams();
            case 4:
                return new AddCartParams();
        }

        return null;
    }

    /**
     * 提交接口
     * @param iAnalyseParam
     */
    private void postRequest(IAnalyseParam iAnalyseParam)
    {
        // The map is built from the fields at this moment, so later changes to the parameter
        // object do not reach this request.
        MyRequestManager.getInstance().requestPostNoDialog(url, iAnalyseParam.asMap(), new BaseModel(), null);
    }

    /**
     * 分析点赞行为
     */
    public class LikeParams implements IAnalyseParam
    {
        //点赞对象

        public final static String DATA_TYPE_TOPIC = "topic";
        public final static String DATA_TYPE_DYNAMIC = "dynamic";
        public final static String DATA_TYPE_REPLY = "reply";
        public String dataType;
        /**
         * Defaults to an empty string; LikeParams itself does not send it, but ReplyParams
         * inherits it and sends the empty string when it is left unset.
         */
        public String behaviorType = "";
        public String toUid;
        public String bodyId;


        @Override
        public Map<String, Object> asMap()
        {
            Map<String, Object> params = new HashMap<>();
            // The type key is fixed here, so dataType, toUid and bodyId are the fields a caller
            // fills.
            params.put("type", BEHAVOIR_TYPE_PRAISE);
            params.put("data_type", dataType);
            params.put("to_uid", toUid);
            params.put("body_id", bodyId);

            return params;
        }
    }

    /**
     * 分析回复行为需要的数据
     */
    public class ReplyParams extends LikeParams
    {
        public ReplyParams() { }

        @Override
        public Map<String, Object> asMap()
        {
            // Starts from the like map, overwrites type with reply and adds behaviorType under
            // behavior.
            Map<String, Object> params = super.asMap();
            params.put("type", BEHAVOIR_TYPE_REPLY);
            params.put("behavior", behaviorType);

            return params;
        }
    }

    /**
     * 分析分享行为
     */
    public class ShareParams implements IAnalyseParam
    {
        public static final String SHARE_TYPE_FRIEND_CIRCLE = "friend_circle";//朋友圈
        public static final String SHARE_TYPE_FRIEND = "friend";            //朋友
        public static final String SHARE_TYPE_PLACARD = "placard";          //海报

        public static final String DATA_TYPE_TOPIC = "topic";
        public static final String DATA_TYPE_DYNAMIC = "dynamic";
        public static final String DATA_TYPE_GOODS = "goods";

        //分享类型
        public String shareType;
        //条目唯一id
        public String bodyId;
        //主条目类型
        public String dataType;
        //来源
        private String behaviorType = "";   //这个不会被赋值会使用默认值


        @Override
        public Map<String, Object> asMap()
        {
            // Unlike the like map, this one sends share_type and a behavior key and no to_uid.
            Map<String, Object> params = new HashMap<>();
            params.put("type", BEHAVOIR_TYPE_SHARE);
            params.put("share_type", shareType);
            params.put("data_type", dataType);
            params.put("body_id", bodyId);
            params.put("behavior", behaviorType);

            return params;
        }
    }

    /**
     * 关注
     */
    public class AttentionParams implements IAnalyseParam
    {
        public static final String DATA_TYPE_TOPIC = "topic";
        public static final String DATA_TYPE_DYNAMIC = "dynamic";

        //关注的uid
        public String toUid;
        //关注来源
        public String behaviorType;
        //条目类型
        public String dataType;
        //条目主键
        public String bodyId;


        @Override
        public Map<String, Object> asMap()
        {
            // behaviorType has no default here, so an unset value goes out as null under behavior,
            // unlike ReplyParams and ShareParams, which send an empty string.
            Map<String, Object> params = new HashMap<>();
            params.put("type", BEHAVOIR_TYPE_ATTENTION);
            params.put("to_uid", toUid);
            params.put("data_type", dataType);
            params.put("body_id", bodyId);
            params.put("behavior", behaviorType);

            return params;
        }
    }

    /**
     * 加车
     */
    public class AddCartParams implements IAnalyseParam
    {
        //条目唯一id
        public String bodyId;
        //加车商品的价格
        public String goodsPrice;
        //加车商品名字
        public String goodsName;
        public String goodsProduct;
        //加车商品属性
        public String goodsAttr;


        @Override
        public Map<String, Object> asMap()
        {
            // Sends no data_type or behavior key; the goods fields go out as strings exactly as
            // set, price included.
            Map<String, Object> params = new HashMap<>();
            params.put("type", BEHAVOIR_TYPE_MALL_CART);
            params.put("body_id", bodyId);
            params.put("goods_price", goodsPrice);
            params.put("goods_name", goodsName);
            params.put("goods_product", goodsProduct);
            params.put("goods_attr", goodsAttr);

            return params;
        }
    }


}

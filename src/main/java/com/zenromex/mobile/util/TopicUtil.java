/*
 * Maps a string jump type ("topic" or "dynamic") to a TopicEnum and either opens the matching
 * screen with a TopicBean or just returns the enum. The enum's int value is what goes into the
 * TopicBean. Any other type shows a toast naming it, and a null type makes the switch throw
 * NullPointerException.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.Context;

import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;

// 跳转主题专用工具类
public class TopicUtil {
    // 跳转主题
    public static void goTopic(Context ctx, String type, String id, StatisticsEntity statistic) {

        TopicEnum enm = null;

        switch (type) {

            case "topic":

                enm = TopicEnum.topic;

                // For "topic", the bean carries the value 3 and the id converted by
                // Common.string2int.
                Common.goTopicNew(new TopicBean(ctx, enm.getValue(), Common.string2int(id), null, statistic));


                break;

            case "dynamic":

                enm = TopicEnum.dynamic;

                ActivityUtil.goDongtaiInfoActivity(new TopicBean(ctx, enm.getValue(), Common.string2int(id), null, statistic));

                break;

            default:

                // The context is cast to Activity here, so an unknown type with a non-Activity
                // context throws ClassCastException.
                Common.toast((Activity) ctx, "找不到" + type + "跳转类型");

                break;

        }
    }

    // 找出对应的枚举类型
    public static TopicEnum getType(Context ctx, String type) {

        TopicEnum enm = null;

        switch (type) {

            case "topic":
                enm = TopicEnum.topic;
                break;

            case "dynamic":
                enm = TopicEnum.dynamic;
                break;

            default:

                Common.toast((Activity) ctx, "找不到" + type + "跳转类型");

                break;

        }

        // Stays null for any unrecognised type, so callers must check before calling getValue.
        return enm;
    }

    public enum TopicEnum {

        /**
         * The key matches the strings accepted by goTopic and getType, and the value is the int
         * that goes into TopicBean.
         */
        dynamic("dynamic", 6),
        topic("topic", 3),
        ;


        private int value;
        private String key;

        TopicEnum(String key, int value) {

            this.key = key;

            this.value = value;
        }

        public int getValue() {

            return value;
        }

        public String getKey() {

            return key;
        }

    }
}

/*
 * Gates a test screen: while Common.isTest() holds and Common.isDoubleClick() reports true, verify
 * compares the ints recorded through setResultListInfo with the fixed sequence 1,1,1,2,3,3 and
 * opens TextActivity on an exact match. verifyFourClick opens the same screen with no sequence
 * when Common.isFourClick() reports true.
 */
package com.zenromex.mobile.util.test;

import android.content.Context;

import com.zenromex.mobile.util.Common;

import java.util.ArrayList;

public class TestUtil {

    public ArrayList<Integer> tagList = new ArrayList();
    public ArrayList<Integer> resultList = new ArrayList<>();


    public TestUtil() {
        tagList.add(1);
        tagList.add(1);
        tagList.add(1);

        tagList.add(2);

        tagList.add(3);
        tagList.add(3);
    }

    /**
     * 设置测试信息
     *
     * @param result
     */
    public void setResultListInfo(int result) {
        resultList.add(result);
    }


    /**
     * 验证结果 显示测试页面
     *
     * @param context
     */
    public boolean verify(Context context) {
        //不是测试模式
        if (!Common.isTest()) {
            return false;
        }

        //双击
        if (!Common.isDoubleClick()) {
            return false;
        }

        boolean boo = true;
        int tagSize = tagList.size();
        // A length mismatch, or any call that gets past both checks, empties resultList so the
        // next attempt starts fresh; calls stopped by the two checks keep it.
        if (resultList.size() != tagSize) {
            resultList.clear();
            return false;
        }
        for (int i = 0; i < tagSize; i++) {
            // Example: results 1,1,1,2,3,2 differ at index 5, so nothing opens and false is
            // returned.
            if (tagList.get(i) != resultList.get(i)) {
                boo = false;
                break;
            }
        }


        resultList.clear();
        if (boo) {
            TextActivity.Companion.goTextActivity(context);
        }

        return boo;

    }

    /**
     * 四连击 显示测试页面
     *
     * @param context
     */
    public void verifyFourClick(Context context) {
        //不是测试模式
        if (!Common.isTest()) {
            return;
        }

        //四连击
        if (!Common.isFourClick()) {
            return;
        }

        TextActivity.Companion.goTextActivity(context);
    }

}

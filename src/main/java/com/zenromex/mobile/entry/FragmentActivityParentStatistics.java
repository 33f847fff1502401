/*
 * A FragmentActivity version of ActivityParentStatistics with the same lifecycle flow. onCreate
 * prepares the from and next models, onPostCreate names the page and sends or stores the reports,
 * and onDestroy sends the go-back report. Unlike the plain activity version, setCurrentPageName
 * here takes only a name and leaves both page ids as they are.
 */
package com.zenromex.mobile.entry;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.comefrom.StatisticsModel;

public class FragmentActivityParentStatistics extends FragmentActivity {

    protected StatisticsModel statisticsModelFrom;// from页面数据
    protected StatisticsModel statisticsModelNext;// next页面需要的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before any hook, so both fields exist for subclasses as long as they call
        // super.onCreate first.
        statisticsModelFrom = Statistics.INSTANCE.getStatisticsModel();
        statisticsModelNext = new StatisticsModel();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!needStatistics()){
            return;
        }


        String currentName;
        // The page name falls back to the runtime class's simple name unless getCurrentPageName
        // returns a non-empty value.
        currentName = getClass().getSimpleName();
        String pageCurrentName = getCurrentPageName();
        if (Common.notEmpty(pageCurrentName)){
            currentName = pageCurrentName;
        }
        statisticsModelFrom.setPageCurrent(currentName);
        statisticsModelNext.setPageFrom(currentName);

        String pageCurrentId = getCurrentPageId();
        // A null or empty id from the hook keeps whatever id the from model already had, and that
        // id becomes the next model's from id.
        if (Common.notEmpty(pageCurrentId)){
            statisticsModelFrom.setPageCurrentId(pageCurrentId);
        }
        statisticsModelNext.setPageFromId(statisticsModelFrom.getPageCurrentId());

        // 调用该方法会自动发送上报
        if (!isInitAutoSendStatistics()){
            // Only the next model is stored in the singleton here, and no report is sent.
            Statistics.INSTANCE.setStatisticsModel(statisticsModelNext);
            return;
        }

        Statistics.INSTANCE.sendPageGoNext(statisticsModelFrom,statisticsModelNext);
    }

    /**
     * 设置页面名称
     * @param name
     */
    protected void setCurrentPageName(String name){
        // An empty name does nothing. A non-empty name renames both models and sends go-next
        // again, while the ids from onPostCreate stay unchanged.
        if (Common.notEmpty(name)){
            statisticsModelFrom.setPageCurrent(name);
            statisticsModelNext.setPageFrom(name);
            Statistics.INSTANCE.sendPageGoNext(statisticsModelFrom,statisticsModelNext);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!needStatistics()){
            return;
        }
        // A non-empty back position is stored on the from model before the go-back report is sent.
        String backPostion = getBackPostion();
        if (Common.notEmpty(backPostion)){
            statisticsModelFrom.setPagePositionBack(backPostion);
        }
        Statistics.INSTANCE.sendPageGoBack(statisticsModelFrom);
    }

    /**
     * 向子类提供的方法
     */
    protected boolean needStatistics(){
        // Returning false turns off both the onPostCreate and onDestroy reports.
        return true;
    }

    protected String getBackPostion(){
        return "";
    }

    /**
     * 设置页面名称
     */
    protected String getCurrentPageName(){
        return "";
    }

    /**
     * 设置页面ID
     */
    protected String getCurrentPageId(){
        return null;
    }

    /**
     * 调用该方法会根据传入的数据自动上报
     */
    protected boolean isInitAutoSendStatistics(){
        return true;
    }
}

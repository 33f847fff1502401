/*
 * Base activity that records page-to-page navigation with two models: one taken from the shared
 * Statistics singleton for the page that opened this one, and a new one prepared for the next
 * page. onCreate sets up both models, onPostCreate fills in this page's name and id and then
 * either sends a go-next report or only stores the next model in the singleton, and onDestroy
 * sends a go-back report. Subclasses steer this through the overridable hooks below.
 */
package com.zenromex.mobile.entry;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.comefrom.StatisticsModel;

public class ActivityParentStatistics extends Activity {

    protected StatisticsModel statisticsModelFrom;// from页面数据
    protected StatisticsModel statisticsModelNext;// next页面需要的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both models are set before any hook runs, so subclasses must call super.onCreate before
        // touching either field.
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
        // The class's simple name is the default page name; for example, a subclass whose
        // getCurrentPageName returns "" is reported under its own class name.
        currentName = getClass().getSimpleName();
        String pageCurrentName = getCurrentPageName();
        if (Common.notEmpty(pageCurrentName)){
            currentName = pageCurrentName;
        }
        statisticsModelFrom.setPageCurrent(currentName);
        statisticsModelNext.setPageFrom(currentName);

        // A null or empty id leaves the from model's existing id in place, and that id is then
        // copied to the next model.
        String pageCurrentId = getCurrentPageId();
        if (Common.notEmpty(pageCurrentId)){
            statisticsModelFrom.setPageCurrentId(pageCurrentId);
        }
        statisticsModelNext.setPageFromId(statisticsModelFrom.getPageCurrentId());

        // 调用该方法会自动发送上报
        if (!isInitAutoSendStatistics()){
            // With auto sending off, nothing is sent here; setCurrentPageName can send the report
            // later.
            Statistics.INSTANCE.setStatisticsModel(statisticsModelNext);
            return;
        }

        Statistics.INSTANCE.sendPageGoNext(statisticsModelFrom,statisticsModelNext);
    }

    /**
     * 设置页面名称
     * @param name
     * @param id 页面id
     */
    protected void setCurrentPageName(String name,String id){
        // An empty name makes this call do nothing. Otherwise it overwrites the values set in
        // onPostCreate, even with a null id, and sends again, so calling it after an automatic
        // send gives a second go-next report.
        if (Common.notEmpty(name)){
            statisticsModelFrom.setPageCurrent(name);
            statisticsModelFrom.setPageCurrentId(id);

            statisticsModelNext.setPageFrom(name);
            statisticsModelNext.setPageFromId(id);

            Statistics.INSTANCE.sendPageGoNext(statisticsModelFrom,statisticsModelNext);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!needStatistics()){
            return;
        }
        // A non-empty back position is written into the from model before the go-back report is
        // sent.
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
        // Returning false skips the reports in both onPostCreate and onDestroy, but onCreate still
        // creates the models.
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

/*
 * Fragment base that prepares the same from and next statistics models as the activity bases and
 * sends every visibility change to a visible state to one hook. It does not name pages or send
 * reports itself. The name, id and auto-send hooks are declared for subclasses but are not called
 * anywhere in this class.
 */
package com.zenromex.mobile.entry;

import android.app.Fragment;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.comefrom.StatisticsModel;

public class FragmentParentBaseStatistics extends Fragment {

    protected StatisticsModel statisticsModelFrom;// from页面数据
    protected StatisticsModel statisticsModelNext;// next页面需要的数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When needStatistics returns false, both model fields stay null, so subclasses must check
        // for null before using them.
        if (!needStatistics()){
            return;
        }

        statisticsModelFrom = Statistics.INSTANCE.getStatisticsModel();
        statisticsModelNext = new StatisticsModel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both hide/show switching and pager visibility hints end in setIsVisible, so a subclass
        // can react to either one in a single place.
        if (!hidden){
            setIsVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            setIsVisible();
        }
    }

    /**
     * This is an empty hook for subclasses, and it is called only when the fragment becomes
     * visible, never when it is hidden.
     */
    protected void setIsVisible(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 调用该方法会根据传入的数据自动上报
     */
    protected boolean isInitAutoSendStatistics(){
        return true;
    }

    /**
     * 向子类提供的方法
     */
    protected boolean needStatistics(){
        return true;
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
}

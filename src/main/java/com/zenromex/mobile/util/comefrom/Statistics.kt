/*
 * Holds one shared StatisticsModel for the page context and one shared StatisticsRequestModel, and
 * turns page navigation into stats posts. Going forward swaps the shared model to the next page's
 * model and posts the current one. Going back makes the given model the shared one, posts it, then
 * clears its position and id. The setters only change fields of the shared model, which the next
 * refresh or navigation call then sends.
 */
package com.zenromex.mobile.util.comefrom

import com.zenromex.mobile.util.Common

object Statistics {

    var statisticsModel: StatisticsModel = StatisticsModel()
    var statisticsRequestModel: StatisticsRequestModel = StatisticsRequestModel()

    //统计进入下一级页面
    fun sendPageGoNext(current: StatisticsModel, next: StatisticsModel)
    {
        statisticsModel = next
        statisticsRequestModel.goNextPage(current)
    }

    fun sendPageGoBack(current: StatisticsModel)
    {
        statisticsModel = current
        statisticsRequestModel.goBackPage(current)
        // Cleared only after the post, so the back event still carries them but later events from
        // this model do not.
        current.pagePosition = null
        current.pageCurrentId = null
    }

    fun onRefreshPage()
    {
        statisticsRequestModel.onRefreshPage(statisticsModel)
    }

    fun setHomeInfoTabChanged(tabTitle: String){
        statisticsModel.pageFrom = tabTitle
    }

    fun setStatisticsEntitiyPosition(entity: StatisticsEntity?) {
        if(entity != null && statisticsModel != null)
        {
            statisticsModel.pagePosition = entity.position
        }
    }

    fun setStatisticsEntitiyPositionAndId(entity: StatisticsEntity?, next: String?) {
        statisticsModel.pageCurrentId = next
        if(entity != null && statisticsModel != null)
        {
            statisticsModel.pagePosition = entity.position

            if(Common.notEmpty(entity.current_id)){
                statisticsModel.pageFromId = entity.current_id
            }
        }
    }

    fun setStatisticsEntitiyPositionAndId(position: String?, next: String?) {
        statisticsModel.pagePosition = position
        statisticsModel.pageCurrentId = next
    }

    fun setStatisticsEntityPosition(position: String?){
        statisticsModel.pagePosition = position
    }

    fun setStatisticsEntityId(next: String?){
        statisticsModel.pageCurrentId = next
    }

    fun setHomeTabChanged(changes:StatisticsModel?,tabTitle: String){

        if(changes != null)
        {
            var cc = changes.pageCurrent
            changes.pageCurrent = tabTitle
            // Example: a model whose pageCurrent is null gets position launch; one already on a
            // tab moves that tab into pageFrom and gets position tab.
            changes.pagePosition = "launch"

            if(cc != null) {
                changes.pageFrom = cc
                changes.pagePosition = "tab"
            }

            //确保下一次点击跳转时用tab的值
            statisticsModel.pageFrom = tabTitle
            statisticsRequestModel.goNextPage(changes)
        }


    }

    fun sendAdStaticsEntityPosition(entity: StatisticsEntity?) {
        val head = StatisticsModel()
        if(entity != null)
        {
            head.pagePosition = entity.position
            head.pageFromId = entity.current_id
            head.pageFrom = entity.current_p
        }


        // A fresh request and model are used, so this one-off post leaves the shared model and
        // request as they were.
        var request = StatisticsRequestModel()
        request.goNextPage(head)
    }

}

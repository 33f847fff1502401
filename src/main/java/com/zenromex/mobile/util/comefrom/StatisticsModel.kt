/*
 * Carries the page context of one stats event and builds the parameter maps sent for next, back
 * and refresh events. Every map starts from refer_type plus position when pagePosition is set. The
 * next map reports pageCurrent and pageCurrentId as current and pageFrom and pageFromId as source.
 * The back map swaps those roles and always sets position to back. The refresh map sends only the
 * pageFrom pair as current, with position refresh. Null fields are left out of the map rather than
 * sent.
 */
package com.zenromex.mobile.util.comefrom

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

import java.util.HashMap

class StatisticsModel : BaseModel(),Cloneable
{
    var url = "https://wxapp.stats-service.example/collects/platData"

    var pageCurrent: String? = null
    var pageFrom: String? = null
    var pagePosition: String? = null
    var pageCurrentId: String? = null
    var pageFromId: String? = null
    var pagePositionBack: String = "back"
    private var referType: String = "1"

    init {

        // The endpoint is switched only when both the test check and the test host flag are true;
        // otherwise the default set above is kept.
        if(Common.isTest() && C.TESTHOST)
        {
            url = "https://simwxapp.stats-service.example/collects/platData"
        }
    }

    private fun getCommonMap(): HashMap<String, Any>
    {
        var map = HashMap<String, Any>()
        //refer_type设备来源类型
        map.put("refer_type", this.referType)

        if(pagePosition != null)
        {
            //触发位置
            map.put("position", pagePosition!!)
        }
        return map
    }

    fun getBackMap(): HashMap<String, Any>
    {

        val map = getCommonMap()

        if(pageCurrent != null)
        {
            //点击位置(来源)
            map.put("from_p", pageCurrent!!)
        }
        if(pageCurrentId != null)
        {
            //点击id(来源)
            map.put("from_id", pageCurrentId!!)
        }

        if(pageFrom != null)
        {
            //当前位置
            map.put("current_p", pageFrom!!)
        }

        if(pageFromId != null)
        {
            //当前id
            map.put("current_id", pageFromId!!)
        }

        // Put after the common map is built, so it replaces any pagePosition value already stored
        // under position.
        map.put("position", pagePositionBack)
        return map
    }

    fun getNextMap(): HashMap<String, Any>
    {

        val map = getCommonMap()

        if(pageCurrent != null)
        {
            //当前位置
            map.put("current_p", pageCurrent!!)
        }
        if(pageCurrentId != null)
        {
            //当前id
            map.put("current_id", pageCurrentId!!)
        }

        if(pageFrom != null)
        {
            //点击位置(来源)
            map.put("from_p", pageFrom!!)
        }

        if(pageFromId != null)
        {
            //点击id(来源)
            map.put("from_id", pageFromId!!)
        }

        return map
    }

    fun getRefreshMap(): HashMap<String, Any>
    {

        val map = getCommonMap()

        if(pageFrom != null)
        {
            //当前位置
            map.put("current_p", pageFrom!!)
        }

        if(pageFromId != null)
        {
            //当前id
            map.put("current_id", pageFromId!!)
        }

        // Likewise overwrites pagePosition, so a refresh event always reports refresh as its
        // position.
        map.put("position", "refresh")
        return map
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun toString(): String {
        return "StatisticsModel(url='$url', pageCurrent=$pageCurrent, pageFrom=$pageFrom, pagePosition=$pagePosition, pageCurrentId=$pageCurrentId, pageFromId=$pageFromId, referType='$referType')"
    }

}

/*
 * Posts one stats event per call. Each method points the request at the model's url, gives it a
 * fresh BaseModel for the result, loads the matching map from StatisticsModel, logs that map and
 * calls postNoDialog, so each call replaces the previous call's map.
 */
package com.zenromex.mobile.util.comefrom

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.model.BaseRequestModel
import com.zenromex.mobile.util.Common

class StatisticsRequestModel : BaseRequestModel()
{

    fun goNextPage(model: StatisticsModel):Unit {
        setUrl(model.url)
        setResultModel(BaseModel())
        setMap(model.getNextMap())
        Common.log1("goNext=${map}")
        postNoDialog()
    }

    fun goBackPage(model: StatisticsModel):Unit {
        setUrl(model.url)
        setResultModel(BaseModel())
        setMap(model.getBackMap())
        Common.log1("goback=${map}")
        postNoDialog()
    }

    fun onRefreshPage(model: StatisticsModel):Unit {
        setUrl(model.url)
        setResultModel(BaseModel())
        setMap(model.getRefreshMap())
        Common.log1("refresh=${map}")
        postNoDialog()
    }
}

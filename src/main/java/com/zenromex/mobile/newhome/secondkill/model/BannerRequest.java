/*
 * Sets up a request to the C.SECOND_KILL_BANNERS address that parses its reply into SKBannerModel.
 */
package com.zenromex.mobile.newhome.secondkill.model;

import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.model.BaseRequestModel;
import com.zenromex.mobile.util.C;

public class BannerRequest extends BaseRequestModel {

    public BannerRequest(){

        url = C.SECOND_KILL_BANNERS;

        setResultModel(new SKBannerModel());
    }

    public <T> void get(EasyCallBack<T> cb){

        // The callback is stored before get() runs, so the inherited request has it when it
        // starts.
        setCallBack1(cb);

        get();
    }
}

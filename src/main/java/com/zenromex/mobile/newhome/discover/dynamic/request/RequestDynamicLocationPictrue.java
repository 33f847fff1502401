/*
 * Builds a paged request for the location list, with optional filters. The constructor fixes the
 * URL and result model. The setters store filters, and getInfo registers the callback and adds the
 * page, the user id and whichever filters are non-empty as parameters, so the setters must be
 * called before getInfo.
 */
package com.zenromex.mobile.newhome.discover.dynamic.request;

import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.model.BaseRequestModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

public class RequestDynamicLocationPictrue extends BaseRequestModel {

    private String imageLocation;
    private String nearLocation;
    private String longlatstr;

    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public String getNearLocation() {
        return nearLocation;
    }

    public void setNearLocation(String latitude, String longitude) {
        // Builds the JSON by concatenation: ("31.2", "121.5") gives { "latitude":"31.2",
        // "longitude":"121.5"}.
        this.nearLocation = "{ \"latitude\":\"" + latitude + "\", \"longitude\":\"" + longitude + "\"}";
    }

    public String getLonglatstr() {
        return longlatstr;
    }

    public void setLonglatstr(String longlatstr) {
        this.longlatstr = longlatstr;
    }

    /**
     * Every instance targets C.DYNAMIC_LOCATION_LIST_NEW and parses into a DynamicLocationModel.
     */
    public RequestDynamicLocationPictrue() {
        setUrl(C.DYNAMIC_LOCATION_LIST_NEW);
        setResultModel(new DynamicLocationModel());
    }

    /**
     * Filter fields are read at call time; a setter called after this has no effect on these
     * parameters.
     */
    public void getInfo(int page, EasyCallBack<DynamicLocationModel> callBack) {
        setCallBack1(callBack);
        addKeyValues("page", page);
        addKeyValues("user_id", Common.getUserIdEncrypt());

        // Each filter is added only when Common.notEmpty accepts it.
        if (Common.notEmpty(imageLocation))
            addKeyValues("image_location", imageLocation);
        if (Common.notEmpty(nearLocation))
            addKeyValues("near_location", nearLocation);
        if (Common.notEmpty(longlatstr))
            addKeyValues("longlatstr", longlatstr);

    }

}

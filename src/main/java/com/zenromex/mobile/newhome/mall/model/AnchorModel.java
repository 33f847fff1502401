/*
 * Model holding a list of titled anchors, each with string position and index; without
 * @SerializedName, JSON keys must equal the field names.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class AnchorModel extends BaseModel {

    public List<TitleAndPosition> title_list;

    public class TitleAndPosition implements Serializable {
        public String title;
        public String position;
        public String index;
    }
}

/*
 * Paged welfare list response: a total, a page number and the benefit items. Each BenefitItem is
 * Serializable, so a single item can be written with Java serialization apart from the list.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 福利列表
 */
public class BenefitListModel extends BaseModel {

    public int welfareTotal;
    public int welfarePage;
    public ArrayList<BenefitItem> lists;

    public static class BenefitItem implements Serializable {

        public int flag;
        public int type;
        public int welfare_id;
        public String readme;
        public int id;
        public String title;
        public String enddate;
        public String thumb;
        public String content;
    }
}

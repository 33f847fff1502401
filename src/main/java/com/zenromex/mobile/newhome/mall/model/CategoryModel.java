/*
 * Gson fills title and the category list; each entry is an empty subclass of
 * CategoryModelNew.CategoryEntity, so it carries exactly that class's fields.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * The same category tabs as CategoryModelNew, for EquipCategoryListActivity.
 */
public class CategoryModel extends BaseModel {

    @SerializedName("title")
    public String title;
    @SerializedName("category")
    public List<CategoryEntity> category;

    public static class CategoryEntity extends CategoryModelNew.CategoryEntity {
    }
}

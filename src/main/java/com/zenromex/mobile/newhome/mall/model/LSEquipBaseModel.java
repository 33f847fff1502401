/*
 * Contract for paged goods-list responses: subclasses expose their item list and their total page
 * count.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public abstract class LSEquipBaseModel <T extends EquipEntity> extends BaseModel {

    abstract public List <T> getEquipList();

    abstract public int getTotalPage();
}

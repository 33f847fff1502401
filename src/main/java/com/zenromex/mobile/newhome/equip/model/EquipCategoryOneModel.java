package com.zenromex.mobile.newhome.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * First-level categories in groups; the list shows them flattened, the last of each group marked.
 */
public class EquipCategoryOneModel extends BaseModel {

	@SerializedName("category")
	public List<CategoryGroup> category;

	/**
	 * The entries of every group in order, each group's last entry with isLast set.
	 */
	public List getAllEntitys() {
		List<CategoryEntity> all = new ArrayList<>();
		if (category == null) return all;
		for (CategoryGroup group : category) {
			if (group.categoryEntitys == null) continue;
			for (int i = 0; i < group.categoryEntitys.size(); i++) {
				CategoryEntity entity = group.categoryEntitys.get(i);
				entity.isLast = i == group.categoryEntitys.size() - 1;
				all.add(entity);
			}
		}
		return all;
	}

	public static class CategoryGroup {
		@SerializedName("name")
		public String name;
		@SerializedName("list")
		public List<CategoryEntity> categoryEntitys;
	}

	public static class CategoryEntity {
		@SerializedName("id")
		public String id;
		@SerializedName("name")
		public String name;
		@SerializedName("type")
		public String type;
		public boolean isLast = false;
	}
}

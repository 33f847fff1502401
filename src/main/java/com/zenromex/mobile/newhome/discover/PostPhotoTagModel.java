/*
 * Holds photo upload tags parsed from JSON under either "taglist" or "taglists", and turns the ids
 * of the tags the user selected into a JSON array string.
 */
package com.zenromex.mobile.newhome.discover;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片批量上传标签 model
 */
public class PostPhotoTagModel extends BaseModel {


	@SerializedName("taglist")
	private List<PhotoTag> tagList;
	public void setTagList(List<PhotoTag> tagList) {
		this.tagList = tagList;
	}

	@SerializedName("taglists")
	private List<PhotoTag> taglists;
	public List<PhotoTag> getTaglists() {
		return taglists;
	}

	public void setTaglists(List<PhotoTag> taglists) {
		this.taglists = taglists;
	}

	public PostPhotoTagModel() {
		super();

	}

	/**
	 * Collects the ids of selected tags in list order; with none selected, it serializes an empty
	 * list.
	 */
	public String getTagJson(){
		List<String> ids = new ArrayList<String>();

		if (!Common.isEmpty(getTagList())) {
			for (PhotoTag tag : getTagList()) {
				if(tag.selected){
					ids.add(tag.id);
				}
			}
		}

		String json = ParserUtil.getGsonString(ids);

		return json;
	}
	/**
	 * Falls back to taglists when taglist is null or empty, so either JSON key can supply the
	 * tags.
	 */
	public List<PhotoTag> getTagList() {
		if (tagList == null || tagList.size() == 0) {
			return taglists;
		}
		return tagList;
	}



	/**
	 * id and name come from JSON; selected is set only on the client.
	 */
	public class PhotoTag implements Serializable
	{
        @SerializedName("id")
		public String id;

        @SerializedName("name")
		public String name;
		/**
		 * 是否被选择了, 使用 bool 标记. json没有
		 */
		public boolean selected = false;
	}
}

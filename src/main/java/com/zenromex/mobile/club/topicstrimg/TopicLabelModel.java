/*
 * Holds labels, each a name and id with a mutable isSelect flag; TopicLabel is static, so it needs
 * no enclosing model instance.
 */
package com.zenromex.mobile.club.topicstrimg;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class TopicLabelModel extends BaseModel {

	public static class TopicLabel {
		
		public String name;
		public String id;
		public boolean isSelect;
	}

	public List<TopicLabel> labels;

}

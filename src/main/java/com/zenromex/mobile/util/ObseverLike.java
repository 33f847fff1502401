/*
 * Keeps a shared list of like callbacks, each tagged with a LikeType, and passes one stored MyTask
 * to the callbacks that match a type. Callers register with addItem, set the task with setObject,
 * then call handlerAall. getInstance lazily creates the shared instance on first use.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;

public class ObseverLike {
	
	public enum LikeType
	{
		Nothing
		,Topic
		,Reply
	}
	
	protected interface LikeCallBackI
	{
		public boolean handler(MyTask o);
	}
	
	public static class LikeCallBack implements LikeCallBackI
	{

		@Override
		public boolean handler(MyTask o)
		{
			// The default does not consume the event; returning true stops dispatch to callbacks
			// registered earlier.
			return false;
		}
		
		private LikeType type = LikeType.Nothing;

		public LikeCallBack(LikeType type)
		{
			this.type = type;
		}
		
		public LikeType getType()
		{
			return type;
		}

		public void setType(LikeType type) {
			this.type = type;
		}
	}
	
	private static ObseverLike instance;

	private ArrayList<LikeCallBack> list;
	private MyTask o;
	
	public void setObject(MyTask o) {
		this.o = o;
	}

	public ObseverLike()
	{
		if(list == null)
			list = new ArrayList<LikeCallBack>();
	}
	
	public static ObseverLike getInstance()
	{
		if(instance == null)
			instance = new ObseverLike();
		
		return instance;
	}
	
	public void addItemFirst(LikeCallBack item)
	{
		// Replaces the whole list and drops every earlier registration, so item becomes the only
		// callback.
		list = new ArrayList<LikeCallBack>();
		list.add(item);
	}
	
	public void addItem(LikeCallBack item)
	{
		if(list == null)
			list = new ArrayList<LikeCallBack>();
		
		// Duplicates are checked with equals, which LikeCallBack does not override, so the same
		// instance is never added twice.
		if(list.contains(item))
			return;
		
		list.add(item);
	}
	
	public void addItem(LikeCallBack item, LikeType type)
	{
		if(list == null)
			list = new ArrayList<LikeCallBack>();
		
		if(list.contains(item))
			return;
		
		// The type is overwritten only on insertion; an item already present keeps its old type.
		item.setType(type);
		
		list.add(item);
	}
	
	public void removeItem(LikeCallBack item)
	{
		if( list == null || item == null)
			return;
		
		list.remove(item);
	}
	
	public void handlerAall(LikeType type)
	{
		if(list == null)
			return;
		
		// Walks from newest to oldest, and a true result stops the walk. Example: with [A(Topic),
		// B(Reply), C(Topic)] and type Topic, C runs first, and A runs only if C returns false.
		for(int i = list.size()-1; i >=0; i--)
		{
			LikeCallBack item = list.get(i);
			if(item.getType() != type)
				continue;
			
			if(item.handler(o))
				return;
		}
	}

	public void clean()
	{
		// After clean, handlerAall does nothing until addItem or addItemFirst builds a new list.
		list = null;
	}
}

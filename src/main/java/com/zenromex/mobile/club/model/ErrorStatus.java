package com.zenromex.mobile.club.model;

/**
 * Implemented by ErrorBaseModel, which delegates to ErrorModelStatus.
 */
public interface ErrorStatus {

	/**
	 * 根据code做不同的事
	 */
	public void doSomeThing();
	
	/**
	 * 是否为关闭页面的错误
	 * @return
	 */
	public boolean isFinish();
	
	/**
	 * 是否为错误界面
	 * @return
	 */
	public boolean isErrorView();
	
}

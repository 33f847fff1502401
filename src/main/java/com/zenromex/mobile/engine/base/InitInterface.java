/*
 * Declares three setup hooks: loading data, wiring listeners and supplying a layout id.
 */
package com.zenromex.mobile.engine.base;

public interface InitInterface {
	public void initData();
	public void setListener();
	public int getLayoutId();
}

package com.zenromex.mobile.model;

/**
 * 标记接口
 */
public interface Interface4KeepBean {

}

/*
 * Contract for adding client header values either to a parameter map or to a request URL's query
 * string.
 */
package com.zenromex.mobile.util;

import java.util.Map;

/**
 * 客户端信息，token和时间戳相关接口 
 * 为增快接口调用速度，对客户端信息不在调用接口的时候都写在requestUrl中
 * 只需要在需要携带客户端信息的时候调用assembleHeads(value)方法即可
 */
public interface RequestHeadInterface {

	Map<String,Object> assembleHeads(Map<String,Object> maps);
	
	String assembleHeads(String requestURL);
}

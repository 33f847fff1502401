/*
 * Contract for turning a JSON string into an instance of the given bean class.
 */
package com.zenromex.mobile.json;

public interface IDataParse<T>
{
	T toBean(String jsonStr, Class<T> beanClass);
}

/*
 * Contract for turning an analytics record into the key-value map that analysers post as request
 * parameters.
 */
package com.zenromex.mobile.newhome.analyse;

import java.util.Map;

public interface IAnalyseParam
{
    Map<String, Object> asMap();
}

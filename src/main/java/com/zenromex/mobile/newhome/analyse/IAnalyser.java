package com.zenromex.mobile.newhome.analyse;

/**
 * 数据提交方法
 * 接口
 */
public interface IAnalyser
{
    /**
     * 最终提交
     * @param url 接口地址
     * @param iAnalyseParam 提交需要用到的数据包装类
     */
    void commit(String url, IAnalyseParam iAnalyseParam);
}

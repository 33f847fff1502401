package com.zenromex.mobile.kf.easemob.helpdesk.filedownload;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 文件下载接口
 */
public interface FileService {

    //实现网络请求，返回Call对象
    @GET
    Call<ResponseBody> loadFile(@Url String url);
}

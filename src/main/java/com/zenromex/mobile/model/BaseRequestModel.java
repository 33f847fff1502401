/*
 * Collects a URL, request parameters, a result model and a callback through chained setters, then
 * hands them to the MyRequestManager singleton in one call. post and postNoDialog send the
 * parameter map. get and getNoDialog pass only url, model and callback, so parameters added with
 * addKeyValues do not reach those calls. Set url, result model and callback before calling a send
 * method.
 */
package com.zenromex.mobile.model;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.util.MyRequestManager;

import java.io.Serializable;
import java.util.HashMap;

public class BaseRequestModel implements Serializable {

    protected HashMap<String, Object> map = new HashMap<>();
    protected String url;
    /**
     * This object is passed as the model to MyRequestManager; it is set directly or through
     * setCallBackNoSetResultModel.
     */
    protected Object resultModel;
    protected CallBack callBack;
    protected Class<?> clz;

    public BaseRequestModel() {

    }

    public BaseRequestModel resetMap(){
        map = new HashMap<>();
        return this;
    }

    public BaseRequestModel addKeyValues(String key, Object object) {
        // map can be null after setMap(null), so it is recreated here instead of throwing
        // NullPointerException.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, object);
        return this;
    }

    protected HashMap<String, Object> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    protected void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    public BaseRequestModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public BaseRequestModel setResultModel(Object resultModel) {
        this.resultModel = resultModel;
        return this;
    }

    /**
     * This public setter takes EasyCallBack. The protected overload takes any CallBack, and
     * setCallBack1 adds a type parameter. All three write the same field.
     */
    public BaseRequestModel setCallBack(EasyCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    protected BaseRequestModel setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    protected <T> BaseRequestModel setCallBack1(EasyCallBack<T> callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Despite its name, this sets resultModel to a new instance of clz made through its
     * no-argument constructor. If that fails, the trace is printed, resultModel keeps its previous
     * value and the callback is still stored.
     */
    public BaseRequestModel setCallBackNoSetResultModel(Class<?> clz, EasyCallBack callBack) {
        try {
            setResultModel(clz.newInstance());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        this.callBack = callBack;
        return this;
    }

    public void post() {
        MyRequestManager.getInstance()
                .asBuilder()
                .url(url)
                .callback(callBack)
                .map(getMap())
                .model(resultModel)
                .post();
    }

    public void postNoDialog() {
        MyRequestManager.getInstance()
                .asBuilder()
                .url(url)
                .callback(callBack)
                .map(getMap())
                .model(resultModel)
                .postNoDialog();
    }

    public void get() {
        MyRequestManager.getInstance().requestGet(url, resultModel, callBack);
    }

    public void getNoDialog() {
        MyRequestManager.getInstance()
                .asBuilder()
                .url(url)
                .callback(callBack)
                .model(resultModel)
                .getNoDialog();
    }

}

/*
 * Keeps a single static listener slot through which a chosen brand filter is passed on. register
 * replaces any earlier listener, unRegister clears the slot, and update does nothing while no
 * listener is registered.
 */
package com.zenromex.mobile.newhome.mall.equip;

public class PinPaiFilterObserver {
    private static ObserverInterface searchObserver;

    /**
     * 通知刷新接口
     * @param object 刷新数据
     */
    public static void update(PinpaiFilterModel object){
        if(searchObserver!=null){
            searchObserver.update(object);
        }
    }

    /**
     *注册
     */
    public static void register(ObserverInterface observer){

        searchObserver = observer ;

    }

    /*调用反注册方法*/
    public static void unRegister(){
        searchObserver = null;
    }


    /**
     * 注册监听
     */
    public interface ObserverInterface {
        void update(PinpaiFilterModel object) ;
    }
}

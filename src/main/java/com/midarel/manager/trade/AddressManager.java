/*
 * Wraps the address endpoints of TradeService for listing, reading, saving and deleting delivery
 * addresses, and hands each result back to a ServerResponseListener on the Android main thread.
 * One eagerly built instance keeps the TradeService it takes from TradeManager, so TradeManager
 * must be able to supply it when this class loads. Every public method builds the same chain: the
 * service call, a map through HttpResultFunc to the payload type, the request run on the io
 * scheduler, delivery on the main thread, and a ProgressSubscriber whose callbacks forward to the
 * listener. Saving first flattens a ContactInfo into a string map and then writes the returned id
 * back into that ContactInfo.
 */
package com.midarel.manager.trade;

import android.content.Context;

import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.http.service.TradeService;
import com.midarel.model.trade.ContactInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressManager {

    /**
     * Created when the class is loaded, so getInstance needs no locking and every caller shares
     * this instance and its service.
     */
    private static AddressManager manager = new AddressManager();

    private TradeService tradeService;

    private AddressManager(){
        // The service reference is fetched once and kept, and every request from this instance
        // goes through it.
        tradeService = TradeManager.getInstance().getTradeService();
    }

    public static AddressManager getInstance(){
        return manager;
    }

    /**
     * 获取收货地址列表
     */
    public void getConcaterInfoList(Context ctx, ServerResponseListener<ArrayList<ContactInfo>> listener) {
        // subscribeOn puts the network request on the io scheduler and observeOn moves the
        // callbacks onto the main thread, so the listener may update views directly. The list
        // reaches the listener as delivered, with no filtering. The last subscriber argument is
        // false here but true in the save, detail and delete calls.
        tradeService.getContactList()
                .map(new HttpResultFunc<ArrayList<ContactInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ArrayList<ContactInfo>>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<ContactInfo>>() {
                    @Override
                    public void onNext(ArrayList<ContactInfo> infos) {
                        listener.onSuccess(infos);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code,msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, ctx, false));
    }

    /**
     * 保存地址
     * ContactInfo中的内容是Map的点儿，Map中的内容参照ContactInfo
     */
    public void saveAddressInfo(Context ctx, final ContactInfo info,final ServerResponseListener<Boolean> listener ){
        //把联系人对象转化为Map
        HashMap<String,String> map = transSaveInfoToMap(info);
        // The request carries only the non-blank fields from the map. On success the caller's info
        // object is changed in place to hold the delivery id the server returned, and the listener
        // gets just true, so callers read the new id from info rather than from the callback.
        tradeService.saveAddressInfo(map)
                .map(new HttpResultFunc<ContactInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ContactInfo>(new ProgressSubscriber.SubscriberOnNextListener<ContactInfo>() {
                    @Override
                    public void onNext(ContactInfo contactInfo) {
                        //把服务器返回的联系人Id设置进去
                        info.setDeliveryId(contactInfo.getDeliveryId());
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code,msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, ctx, true));
    }

    /**
     * 把联系人对象转化为Map
     */
    private HashMap<String,String> transSaveInfoToMap(ContactInfo person){
        // person must not be null, since its getters are called directly. Each field that
        // CommonUtils.isBlank reports as blank is left out rather than sent empty. For example, a
        // contact with realName and mobile filled but no deliveryId yields a map with only the
        // realName and mobile keys.
        HashMap<String ,String> map = new HashMap<String, String>();
        if(!CommonUtils.isBlank(person.getDeliveryId()))
            map.put("deliveryId",person.getDeliveryId());
        if(!CommonUtils.isBlank(person.getRealName()))
            map.put("realName",person.getRealName());
        if(!CommonUtils.isBlank(person.getMobile()))
            map.put("mobile",person.getMobile());
        if(!CommonUtils.isBlank(person.getProvince()))
            map.put("province",person.getProvince());
        if(!CommonUtils.isBlank(person.getCity()))
            map.put("city",person.getCity());
        if(!CommonUtils.isBlank(person.getCounty()))
            map.put("county",person.getCounty());
        if(!CommonUtils.isBlank(person.getAddress()))
            map.put("address",person.getAddress());
        // isDefault is held as a String, so it goes into the map as given, with no conversion.
        if(!CommonUtils.isBlank(person.getIsDefault()))
            map.put("isDefault",person.getIsDefault());
        return map;
    }


    /**
     * 获取单个收货地址详情
     */
    public void getAddressInfo(Context ctx, String deliveryId,final ServerResponseListener<ContactInfo> listener){
        // Both an onNext and a failure listener are given to the subscriber here, so the
        // listener's onFailed or onError is called when the request fails.
        tradeService.getAddressInfo(deliveryId).map(new HttpResultFunc<ContactInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ContactInfo>(new ProgressSubscriber.SubscriberOnNextListener<ContactInfo>() {
                    @Override
                    public void onNext(ContactInfo s) {
                         // The fetched ContactInfo is passed on unchanged, and unlike
                         // saveAddressInfo nothing the caller owns is modified.
                         listener.onSuccess(s);
                    }

                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code,msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, ctx, true));
    }

    /**
     * 删除收货地址
     */
    public void deleteAddressInfo(Context ctx, String deliveryId,final ServerResponseListener<Boolean> listener){
        // deliveryId is sent as given, with no blank check here. The String payload of the
        // response is dropped, and the listener only learns that the delete succeeded, as true.
        tradeService.deleteAddressInfo(deliveryId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code,msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, ctx, true));


    }



}

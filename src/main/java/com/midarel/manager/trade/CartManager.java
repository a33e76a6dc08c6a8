/*
 * Wraps the cart endpoints of TradeService so screens can list the cart, add an item, remove one,
 * and change an item's property or quantity. The single instance is built when the class loads and
 * keeps the TradeService taken from TradeManager. Each public method runs its request on the io
 * scheduler and maps the response through HttpResultFunc. It then delivers the result to a
 * ProgressSubscriber on the main thread, whose success, failure and error callbacks forward to the
 * listener. Every call passes false as the subscriber's last argument.
 */
package com.midarel.manager.trade;

import android.content.Context;

import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.http.service.TradeService;
import com.midarel.model.trade.CartInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CartManager {
	
	/**
	 * Built eagerly at class load, and the private constructor keeps it the only instance.
	 */
	private static CartManager mCartManager = new CartManager();
    private TradeService tradeService;
	private CartManager(){
        // TradeManager must already provide its service when this class first loads, since the
        // reference is taken only here.
        tradeService = TradeManager.getInstance().getTradeService();
	}
	
	public static CartManager getInstance(){
		return mCartManager;
	}
	
	public void getCartList(Context ctx, final ServerResponseListener<List<CartInfo>> listener){
        // The cart list reaches the listener on the main thread exactly as the service returned
        // it.
        tradeService.getCartList()
                .map(new HttpResultFunc<List<CartInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<CartInfo>>(new ProgressSubscriber.SubscriberOnNextListener<List<CartInfo>>() {
                    @Override
                    public void onNext(List<CartInfo> infos) {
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
	
	public void addCartItem(final Context ctx, String productId, String propertyId, String quantity,final ServerResponseListener<Boolean> listener){
        // productId, propertyId and quantity are passed through as strings, and no check is made
        // on them here. The String payload of the response is dropped, and only true is reported.
        tradeService.addCartItem(productId, propertyId, quantity)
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
                }, ctx, false));

    }
	
	public void removeCartItem(final Context ctx, String cartId, final ServerResponseListener<Boolean> listener){
        // Removal targets a cart entry by cartId, not a product id. The response payload is
        // dropped, and success is reported as true.
        tradeService.removeCartItem(cartId)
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
                }, ctx, false));
    }

	public void updateCartItem(final Context ctx, String cartId, String propertyId, String quantity,final ServerResponseListener<String> listener){
        // Unlike the add and remove calls, this one passes the String returned by the server on to
        // the listener, so the caller receives the service payload rather than a flag.
        tradeService.updateCartItem(cartId, propertyId, quantity)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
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
                }, ctx, false));

    }
}

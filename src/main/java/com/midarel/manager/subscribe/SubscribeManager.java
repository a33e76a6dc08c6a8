/*
 * Wraps the subscription endpoints of SubscribeService: hot labels and keywords, saving and
 * cancelling subscriptions, listing them and switching push notifications. Each public method
 * follows the same path: build the Retrofit Observable, unwrap the server envelope with
 * HttpResultFunc, wrap the caller's ServerResponseListener in a ProgressSubscriber given the
 * context and a progress flag, then run the request on the io scheduler and deliver results on the
 * Android main thread. Write operations discard the response body and report true on success. The
 * single instance holds no state besides the service proxy, so its methods do not depend on being
 * called in any particular order.
 */
package com.midarel.manager.subscribe;

import android.content.Context;

import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.http.service.SubscribeService;
import com.midarel.model.purchase.BookInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubscribeManager{

	private static SubscribeManager subscribeManager = new SubscribeManager();
	/**
	 * Returns the instance created at class initialisation; there is no lazy creation or reset.
	 */
	public static SubscribeManager getInstance(){
		return subscribeManager;
	}
	/**
	 * Created once with the singleton and shared by every request.
	 */
	private SubscribeService subscribeService = RetrofitServiceManager.getInstance().create(SubscribeService.class);

	/**
	 * Private so getInstance is the only way to obtain the manager.
	 */
	private SubscribeManager(){

	}
	
	/**
	 * 获取标签热词
	 * @param context
	 * @param listener
	 */
	public void getHotBookLabel(final Context context, final ServerResponseListener<ArrayList<String>> listener){
		// The "3" argument is sent unchanged; getHotBookKeywords passes the same value to a
		// different endpoint.
		Observable observable = subscribeService.getHotBookLabelList("3")
		.map(new HttpResultFunc<ArrayList<String>>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<String>>()
		{
			@Override
			public void onNext(ArrayList<String> list)
			{
				listener.onSuccess(list);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, true);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * 保存订阅标签
	 * @param context
	 * @param labels
	 * @param bookid
	 * @param listener
	 */
	public void saveBook(final Context context, List<String> labels, String bookid, final ServerResponseListener<Boolean> listener){
		// The labels are passed to CommonUtils.join with "," as separator and sent as one
		// parameter alongside bookid; labels must not be null, since toArray is called on it.
		String keyWordCategory = CommonUtils.join(labels.toArray(new String[labels.size()]), ",");
		Observable observable = subscribeService.saveBookLabel(bookid, keyWordCategory)
		.map(new HttpResultFunc<String>());
		// The String payload is ignored; reaching onNext is itself the success signal, so the
		// listener always receives true.
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>()
		{
			@Override
			public void onNext(String list)
			{
				listener.onSuccess(true);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, true);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * 获取订阅列表
	 * @param context
	 * @param listener
	 */
	public void getBookList(Context context, final ServerResponseListener<List<BookInfo>> listener){
		// Delivers the list as received, and runs with the progress flag off, unlike the write
		// calls.
		Observable observable = subscribeService.getBookList()
		.map(new HttpResultFunc<ArrayList<BookInfo>>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<BookInfo>>()
		{
			@Override
			public void onNext(ArrayList<BookInfo> list)
			{
				listener.onSuccess(list);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, false);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * Overload taking only bookId; the four-argument version also sends extraId to a separate
	 * service method.
	 */
	public void cancelBook(Context context, String bookId, final ServerResponseListener<Boolean> listener){
		Observable observable = subscribeService.cancelBook(bookId)
		.map(new HttpResultFunc<String>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>()
		{
			@Override
			public void onNext(String list)
			{
				listener.onSuccess(true);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, true);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	public void updatePushStatus(Context context, String id, boolean isOpen, final ServerResponseListener<Boolean> listener){
		// Maps isOpen to the service's status string: true sends "0", false sends "1".
		Observable observable = subscribeService.updatePushState(id, isOpen ? "0" : "1")
				.map(new HttpResultFunc<String>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>()
		{
			@Override
			public void onNext(String list)
			{
				listener.onSuccess(true);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, true);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * 取消订阅
	 * @param context
	 * @param bookId
	 * @param extraId
	 * @param listener
	 */
	public void cancelBook(Context context, String bookId, String extraId, final ServerResponseListener<Boolean> listener){
		// Same flow as the three-argument cancelBook, with extraId passed through to the service.
		Observable observable = subscribeService.cancelBook(bookId, extraId)
				.map(new HttpResultFunc<String>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>()
		{
			@Override
			public void onNext(String list)
			{
				listener.onSuccess(true);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, true);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * 资源订阅-详情
	 * @param context
	 * @param listener
	 */
	public void getBookList(Context context, String retailerId, final ServerResponseListener<ArrayList<BookInfo>> listener){
		// The response is a PageData page; only pageData.getList() reaches the listener and the
		// rest of the page object is dropped.
		Observable observable = subscribeService.getBookList(retailerId)
		.map(new HttpResultFunc<PageData<BookInfo>>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<PageData<BookInfo>>()
		{
			@Override
			public void onNext(PageData<BookInfo> pageData)
			{
				listener.onSuccess(pageData.getList());
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, false);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * 资源订阅-热词
	 * @param context
	 * @param listener
	 */
	public void getHotBookKeywords(Context context, final ServerResponseListener<ArrayList<String>> listener){
		// Sends the same "3" argument as getHotBookLabel, to the keyword endpoint.
		Observable observable = subscribeService.getHotBookKeywords("3")
		.map(new HttpResultFunc<ArrayList<String>>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<String>>()
		{
			@Override
			public void onNext(ArrayList<String> list)
			{
				listener.onSuccess(list);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, true);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * 保存资源订阅 - 关键词
	 * @param context
	 * @param listener
	 */
	public void saveBookKeywords(Context context, String retailerId, String keywordCategory, String keywordNames, final ServerResponseListener<Boolean> listener){
		// saveBookKeywords and saveBookCategory call the same saveBook service method and differ
		// only in this first argument, "1" here and "0" there; the other three parameters pass
		// through unchanged.
		Observable observable = subscribeService.saveBook("1", retailerId, keywordCategory, keywordNames)
				.map(new HttpResultFunc<String>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>()
		{
			@Override
			public void onNext(String list)
			{
				listener.onSuccess(true);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, true);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * 保存资源订阅 - 分类
	 * @param context
	 * @param listener
	 */
	public void saveBookCategory(Context context, String retailerId, String keywordCategory, String keywordNames, final ServerResponseListener<Boolean> listener){
		// The leading "0" is the only difference from saveBookKeywords.
		Observable observable = subscribeService.saveBook("0", retailerId, keywordCategory, keywordNames)
				.map(new HttpResultFunc<String>());
		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>()
		{
			@Override
			public void onNext(String list)
			{
				listener.onSuccess(true);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError()
			{
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg)
			{
				listener.onFailed(code, msg);
			}
		},context, true);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

}

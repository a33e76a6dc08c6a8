/*
 * Keeps the product category tree and two fabric-processing trees in memory, fetching them through
 * ProductService with RxJava and reporting through ServerResponseListener callbacks delivered on
 * the Android main thread. The main tree is looked up in three places in turn: the in-memory list,
 * then a JSON copy in SharedPreferences when the stored config version still matches, and
 * otherwise a fresh download that refreshes both copies and then saves the config. The fabric
 * trees have no stored copy and must be fetched before the name lookups that index into them. One
 * eagerly created instance holds all of this state.
 */
package com.midarel.manager.sort;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.LogUtil;
import com.midarel.manager.config.AppConfigManager;
import com.midarel.manager.http.service.ProductService;
import com.midarel.model.base.AppConfigInfo;
import com.midarel.model.product.CategoryInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SortDataManager {
	/**
	 * Created when the class is first initialised, so the constructor's call to
	 * MyApplication.app() needs the application object to exist by then.
	 */
	private static SortDataManager	sortDataManager = new SortDataManager();
	public static SortDataManager getInstance() {
		return sortDataManager;
	}

	private ProductService productService = RetrofitServiceManager.getInstance().create(ProductService.class);
	/**
	 * Root level of the category tree; getCategoryTree passes this list object itself, not a copy,
	 * to its listener.
	 */
	private List<CategoryInfo>	firstArray;
	/**
	 * Flattened fabric tree filled by getFabricSortTree and read through getFabricArray.
	 */
	private ArrayList<CategoryInfo>	fabricArray;
	/**
	 * Children of the first fabric root, filled by getAddProFabricSortTree and indexed by
	 * findFullNameByCateCode4Yb.
	 */
	private ArrayList<CategoryInfo>	addFabricArray;
	
	private SortDataManager(){
		firstArray = new ArrayList<>();
		fabricArray = new ArrayList<>();
		addFabricArray = new ArrayList<>();
		// The preference name is a compile-time constant, so it is usable here even though the
		// instance is built during class initialisation; preferences has no field initialiser, so
		// this assignment stands.
		preferences = MyApplication.app().getSharedPreferences(PRO_CATE_PRE_NAME, Context.MODE_PRIVATE);
	}
	
	//获取分类树
	private void getAllCateGory(final Context context, final ServerResponseListener<Boolean> listener , boolean appendProgress){

		// On success the tree replaces the contents of firstArray and is stored as JSON before the listener is
		// told, so the stored value is already set when callers react.
		Observable observable = productService.getAllCategory()
		.map(new HttpResultFunc<ArrayList<CategoryInfo>>());

		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<CategoryInfo>>()
		{
			@Override
			public void onNext(ArrayList<CategoryInfo> categoryInfoArrayList)
			{
				// Replaces rather than appends, so overlapping downloads leave a single copy.
				firstArray.clear();
				firstArray.addAll(categoryInfoArrayList);
				saveCategoryTreeLocal(categoryInfoArrayList);
				listener.onSuccess(true);
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError(){
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg) {
				listener.onFailed(code, msg);
			}
		},context, appendProgress);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}	
	
	public void	getCategoryTree(Context context, final ServerResponseListener<List<CategoryInfo>> listener){
		// The in-memory copy is used whenever it is non-empty and no version check is made, so
		// once filled it is served for the rest of the process; a download that returns an empty
		// tree leaves it empty, so the next call skips this branch.
		if (!firstArray.isEmpty()){
			//对象里有数据直接使用
			LogUtil.d("SortDataManager", "the sort data is cached");
			listener.onSuccess(firstArray);
		}else {
			//对象里没有数据，判断是否有本地数据
			final AppConfigInfo appCfgInfo = AppConfigManager.getInstance().getProCategoryCfgInfo();
			// Checks only that a non-empty JSON string is stored, not that it parses.
			if (!hasLocalCategoryTree()){
				//本地没有，说明是首次下载，直接下载，存储本地
				LogUtil.d("SortDataManager", "the sort data is first loaded");
				getAllCateGory(context, new ServerResponseListener<Boolean>()
				{
					@Override
					public void onSuccess(Boolean category)
					{
						//成功下载到数据
						listener.onSuccess(firstArray);
						if (appCfgInfo != null){
							AppConfigManager.getInstance().saveConfig(appCfgInfo);
						}
					}

					@Override
					public void onFailed(String code, String msg)
					{
						listener.onFailed(code, msg);
					}

					@Override
					public void onError()
					{
						listener.onError();
					}
				}, false);
			}else{
				//本地有数据
				if (appCfgInfo != null && !AppConfigManager.getInstance().compareConfigVersion(AppConfigManager.AppConfigType.APP_PRO_CATEGORY, appCfgInfo)){
					//有版本号并且版本号一致，则调用本地数据
					LogUtil.d("SortDataManager", "the sort data is local loaded");
					// Replaces the field with the parsed list; hasLocalCategoryTree has just
					// confirmed the stored string is non-empty, so the null return of
					// getCategoryTreeLocal is not reached here.
					firstArray = getCategoryTreeLocal();
					listener.onSuccess(firstArray);
				}else {
					//版本号不同， 请求更新， 同时更新本地数据
					LogUtil.d("SortDataManager", "the sort data is update");
					getAllCateGory(context, new ServerResponseListener<Boolean>()
					{
						@Override
						public void onSuccess(Boolean category)
						{
							listener.onSuccess(firstArray);
							if (appCfgInfo != null){
								AppConfigManager.getInstance().saveConfig(appCfgInfo);
							}
						}

						@Override
						public void onFailed(String code, String msg)
						{
							listener.onFailed(code, msg);
						}

						@Override
						public void onError()
						{
							listener.onError();
						}
					}, false);
				}
			}
		}
	}

	/**
	 * 请求面料加工类型树
	 * @param context
	 */
	public void getFabricSortTree(Context context, final ServerResponseListener<Boolean> listener, boolean appendProgress){
		Observable observable = productService.getFabricSortTree()
				.map(new HttpResultFunc<ArrayList<CategoryInfo>>());

		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<CategoryInfo>>()
		{
			@Override
			public void onNext(ArrayList<CategoryInfo> categoryInfoArrayList)
			{
				// A null or empty response calls no listener method, so the caller gets no
				// callback and fabricArray keeps its previous contents.
				if (categoryInfoArrayList != null && !categoryInfoArrayList.isEmpty()){
					// Flattens the response into the children of the first root entry followed by
					// the second root entry itself, when the response has one.
					fabricArray.clear();
					// For a response [A, B] where A has children a1 and a2, fabricArray becomes
					// [a1, a2, B].
					fabricArray.addAll(categoryInfoArrayList.get(0).getList());
					if (categoryInfoArrayList.size() > 1){
						fabricArray.add(categoryInfoArrayList.get(1));
					}
					listener.onSuccess(true);
				}
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError(){
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg) {
				listener.onFailed(code, msg);
			}
		},context, appendProgress);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * 加工类型树，只取第一项的子列表
	 * @param context
	 * @param listener
	 * @param appendProgress
	 */
	public void getAddProFabricSortTree(Context context, final ServerResponseListener<Boolean> listener, boolean appendProgress){
		// Uses the same endpoint as getFabricSortTree but fills a separate list, so the two views
		// of the fabric tree do not overwrite each other.
		Observable observable = productService.getFabricSortTree()
				.map(new HttpResultFunc<ArrayList<CategoryInfo>>());

		Observer observer = new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<CategoryInfo>>()
		{
			@Override
			public void onNext(ArrayList<CategoryInfo> categoryInfoArrayList)
			{
				// As in getFabricSortTree, an empty response produces no callback.
				if (categoryInfoArrayList != null && !categoryInfoArrayList.isEmpty()){
					addFabricArray.clear();
					addFabricArray.addAll(categoryInfoArrayList.get(0).getList());
					listener.onSuccess(true);
				}
			}
		}, new ProgressSubscriber.SubscriberOnFailedListener()
		{
			@Override
			public void onError(){
				listener.onError();
			}

			@Override
			public void onFailed(String code, String msg) {
				listener.onFailed(code, msg);
			}
		},context, appendProgress);
		//添加数据监听器
		observable.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}
	
	/**
	 * position indexes firstArray, so the tree must be loaded and position in range. The first six
	 * characters of cateCode select the second level, and a code of nine or more characters is
	 * then matched whole against that entry's children; e.g. "001002003" finds child "001002" and
	 * then grandchild "001002003" and yields main-middle-sub, while "001002" yields main-middle.
	 */
	public String findFullNameByCateCode(int position, String cateCode){
		String mainName = firstArray.get(position).getName();
		String middleName = "";
		String subName = "";
		if (cateCode.length() >= 6){
			String middleCategory = cateCode.substring(0, 6);
			for (CategoryInfo category : firstArray.get(position).getList()) {
				if (category.getId().equals(middleCategory)){
					middleName = category.getName();
					// Codes of six to eight characters stop at the second level.
					if (cateCode.length() < 9){
						break;
					}
					for (CategoryInfo leg3 : category.getList()) {
						if (leg3.getId().equals(cateCode)){
							subName = leg3.getName();
							break;
						}
					}
					break;
				}
			}
				
		}
		// A second level that finds no match also hides the third, because the third is only
		// searched under a matched second.
		if (middleName.isEmpty()){
			return mainName;
		}else if (subName.isEmpty()){
			return mainName + "-" + middleName;
		}else{
			return mainName + "-" + middleName + "-" + subName;
		}
	}

	/**
	 * position here indexes the children of the root whose id is "018", not firstArray; a missing
	 * root or an out-of-range position yields an empty string instead of throwing.
	 */
	public String findFullNameByCateCode4Pattern(int position, String cateCode){
		CategoryInfo oneLegInfo = null;
		for (CategoryInfo category : firstArray) {
			if ("018".equals(category.getId()))
			{
				if (category.getList() != null && category.getList().size() > position)
				{
					oneLegInfo = category.getList().get(position);
				}else
				{
					return "";
				}

				break;
			}
		}
		if (oneLegInfo == null){
			return "";
		}
		String mainName = oneLegInfo.getName();
		String subName = "";
		// There is no middle level here: a code of at least nine characters is matched directly
		// against the children of the chosen entry.
		if (cateCode.length() >= 9)
		{
			for (CategoryInfo leg3 : oneLegInfo.getList())
			{
				if (leg3.getId().equals(cateCode))
				{
					subName = leg3.getName();
					break;
				}
			}
		}

		if (subName.isEmpty()){
			// Every non-empty result starts with the fixed 面料加工 label.
			return "面料加工" + "-" + mainName;
		}else {
			return "面料加工" + "-" + mainName + "-" + subName;
		}
	}

	/**
	 * Indexes addFabricArray, so getAddProFabricSortTree must have succeeded first and position
	 * must be in range; codes shorter than nine characters give just the entry's name.
	 */
	public String findFullNameByCateCode4Yb(int position, String cateCode){
		CategoryInfo oneLegInfo = addFabricArray.get(position);
		String mainName = oneLegInfo.getName();
		String subName = "";
		if (cateCode.length() >= 9) {
			for (CategoryInfo info : oneLegInfo.getList()) {
				if (info.getId().equals(cateCode)) {
					subName = info.getName();
					break;
				}
			}

		}

		if (subName.isEmpty()){
			return mainName;
		}else {
			return mainName + "-" + subName;
		}
	}


	/**
	 * Returns the live list, which a later getFabricSortTree clears and refills in place.
	 */
	public ArrayList<CategoryInfo> getFabricArray()
	{
		return fabricArray;
	}

	public ArrayList<CategoryInfo> getAddFabricArray()
	{
		return addFabricArray;
	}

	public static final String PRO_CATE_PRE_NAME = ".pro.category";
	public static final String KEY_PRO_CATE = "category";
	private SharedPreferences preferences;
	/**
	 * A missing key and an empty stored string both count as no stored tree.
	 */
	private boolean	hasLocalCategoryTree(){
		return !preferences.getString(KEY_PRO_CATE, "").isEmpty();
	}

	private void	saveCategoryTreeLocal(ArrayList<CategoryInfo> categoryInfoArrayList){
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so hasLocalCategoryTree sees the new value immediately.
		preferences.edit().putString(KEY_PRO_CATE, JSON.toJSONString(categoryInfoArrayList)).apply();
	}

	private List<CategoryInfo> getCategoryTreeLocal(){
		String json = preferences.getString(KEY_PRO_CATE, "");
		if (json.isEmpty())
			return null;
		else{
			return JSON.parseArray(json, CategoryInfo.class);
		}
	}
	
}

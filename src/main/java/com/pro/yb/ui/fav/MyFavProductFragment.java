/*
 * Shows the logged-in account's favourited products in a pull-to-refresh list, loaded page by page
 * through ProductManager. initData creates the list, the page cursor and the EventBus
 * registration. initUI then binds the adapter to that same list. getFavProductList fills the list,
 * replacing its contents for a first-page request and appending otherwise, and resetEmptyLinear
 * then settles the refresh state and the empty view. Tapping a row opens the product detail route,
 * behind a password dialog for private products of another company. Any posted FavProductEvent
 * edits the list in place.
 */
package com.pro.yb.ui.fav;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.data.yb.event.FavProductEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.ProductInfo;
import com.midarel.nim.util.NIMUtils;
import com.midarel.pro.R;
import com.midarel.pro.ui.adapter.ProductListAdapter;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFavProductFragment extends BaseFragment {
	private static final String TAG = "MyFavProductFragment";
	
	public ListView listView;
	public ProductListAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	private QfcLoadView loadView;
	/**
	 * Shared by reference with the adapter and only mutated in place, so notifyDataSetChanged is
	 * enough to show changes.
	 */
	private ArrayList<ProductInfo> productList;
    /**
     * Cursor sent with each request; a fresh MspPage asks for the first page, and each successful
     * response replaces it with the server's page.
     */
    private MspPage currentPage;
	
	@Override
	public void initData() {
        // Paired with the unregister in onDestroy; it must happen before any FavProductEvent can
        // arrive.
        EventBus.getDefault().register(this);

		// Must exist before initUI, because the adapter keeps this exact instance.
		productList = new ArrayList<ProductInfo>();
        currentPage = new MspPage();
	}

	@Override
	public void initUI() {
		pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		// Pull-down reloads and pull-up fetches the next page; resetEmptyLinear narrows this to
		// pull-down only once no further page exists.
		pullToRefreshListView.setMode(Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		adapter = new ProductListAdapter(context, productList);
		listView.setAdapter(adapter);
		
		loadView = new QfcLoadView(pullToRefreshListView);
		// Stays in the loading state until the first resetEmptyLinear switches to the empty view
		// or the content.
		loadView.showLoading();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position - 1 skips the pull-to-refresh header row
				final ProductInfo info = productList.get(position - 1);
				// A private product opens directly only when the cached company id is present and
				// equals the product's own; otherwise navigation waits on the dialog's positive
				// button.
				if(info.getIsPrivate().equals("1")) {
					if(CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId())) {
						new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId())
								.builder()
								.setPositionListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Bundle bundle = new Bundle();
										bundle.putString("id", info.getId());
										ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
										
										// After the dialog is confirmed, the list is reloaded from
										// its first page.
										currentPage = new MspPage();
										getFavProductList();
										adapter.notifyDataSetChanged();
									}
								}).show();
						return;
					}
				}
				
				Bundle bundle = new Bundle();
				bundle.putString("id", info.getId());
				ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
				
			}
		});
		
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				LongClickAlertDialog longClickAlertDialog = new LongClickAlertDialog(getActivity()).builder();
				longClickAlertDialog.setInitViewGone();
				longClickAlertDialog.addView("联系他", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The same header offset as in the click handler maps the row to its
						// product.
						NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), productList.get(position - 1).getIm().getAccid());
					}
				});

				longClickAlertDialog.addView("删除", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row is not removed here; on success the posted event reaches this
						// fragment's own subscriber, which removes the item by id.
						ProductManager.getInstance().disFavProduct(context, LoginManager.getInstance().getUser().getAccountId(), productList.get(position - 1).getId(), new ServerResponseListener<Boolean>() {
							@Override
							public void onSuccess(Boolean object) {
								EventBus.getDefault().post(new FavProductEvent(false, productList.get(position - 1)));
								ToastUtil.showToast("取消收藏成功~");
							}

							@Override
							public void onFailed(String code, String message) {
								ToastUtil.showToast("取消收藏失败~");
							}

							@Override
							public void onError() {

							}
						});
					}
				});

				longClickAlertDialog.show();
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
		
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				// Resetting the cursor makes onSuccess clear old items; pull-up keeps the cursor
				// so the next page is appended.
				currentPage = new MspPage();
				getFavProductList();
			}
			
			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				getFavProductList();
			}
		});
	}
	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_only_list;
	}
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so the list is refreshed, not extended.
        currentPage = new MspPage();
        getFavProductList();
    }

	private void getFavProductList() {
		ProductManager.getInstance().getFavProductList(context, LoginManager.getInstance().getUser().getAccountId(), currentPage, new MspServerResponseListener<ArrayList<ProductInfo>>() {

			@Override
			public void onSuccess(ArrayList<ProductInfo> productInfoList, MspPage page) {
				// On a null result the list and the page stay as they were, and resetEmptyLinear
				// still ends the refresh.
				if(productInfoList != null) {
					// Compares against the page that was requested: page 0 replaces the list and
					// any later page appends.
					if(currentPage.getCurrentPage() == 0) {
						productList.clear();
					}
					productList.addAll(productInfoList);
					// The server's page drives both the next pull-up request and the hasNext check
					// in resetEmptyLinear.
					currentPage = page;
					adapter.notifyDataSetChanged();
					resetEmptyLinear();
				}else {
					resetEmptyLinear();
				}
			}

            @Override
            public void onFailed(String code, String message) {
                ToastUtil.showToast(message);

                resetEmptyLinear();
			}

            @Override
            public void onError() {
				resetEmptyLinear();
			}
		});
	}
	
	/**
	 * Called on every outcome, success, failure or error, so the refresh indicator always ends.
	 * FinishRefresh runs the mode switch in its callback: a page whose hasNext is false leaves
	 * only pull-down, so pull-up cannot request past the end. The empty view or the list is then
	 * chosen from the current item count.
	 */
	private void resetEmptyLinear() {
		new FinishRefresh(pullToRefreshListView, new DataResponseListener() {
			@Override
			public void response(Object object) {
				if(!currentPage.isHasNext()) {
					pullToRefreshListView.setMode(Mode.PULL_FROM_START);
				}else {
					pullToRefreshListView.setMode(Mode.BOTH);
				}
			}
		}).execute();
		
		if(productList.isEmpty()) {
			loadView.showEmpty();
		}else {
			loadView.restore();
		}
	}
	
	/**
	 * The bundle is attached as fragment arguments, but nothing shown here reads them.
	 */
	public static Fragment newInstance(Bundle bundle) {
    	MyFavProductFragment fragment = new MyFavProductFragment();
    	fragment.setArguments(bundle);
    	return fragment;
	}

	@Override
	public boolean isTracker() {
		return true;
	}

	@Override
	public String getTrackerName() {
		return "产品收藏列表页";
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FavProductEvent event) {
        // Guards against an event that arrives before initData has created the list.
        if(productList == null){
            return;
        }
        // An uncollect event removes only the first item whose id matches. A collect event inserts
        // at the top without checking ids, so an item that is already listed would appear twice.
        if(!event.isCollect()) {
            for(Iterator<ProductInfo> iterator = productList.iterator(); iterator.hasNext();){
                ProductInfo info = iterator.next();
                if(info.getId().equals(event.getInfo().getId())){
                    iterator.remove();
                    break;
                }
            }
        }else {
            productList.add(0, event.getInfo());
        }
        // Refreshes the empty or content view, since the change can empty the list or make it
        // non-empty.
        resetEmptyLinear();
        adapter.notifyDataSetChanged();
    }
}

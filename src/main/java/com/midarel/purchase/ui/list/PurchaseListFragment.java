/*
 * Shows a paged, pull-to-refresh list of purchase requests whose kind (fabric, pattern or the
 * user's subscriptions) comes from the KEY_LIST_TYPE argument. initData reads that type and
 * creates the page and list state, and bindBaseUI then builds the adapter over that list and
 * starts the first request. The shared dataResponseListener merges each server page into
 * purchaseInfoList, which the adapter displays. Pulling down resets currentPage to restart paging,
 * while pulling up reuses the page last returned. EventBus events update favourite and quote flags
 * in place or reload the subscription list.
 */
package com.midarel.purchase.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.data.yb.event.BookEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.eventbus.events.QuoteSuccessEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.purchase.ui.adapter.NewPurchaseSearchAdapter;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.trade.R;
import com.midarel.trade.databinding.PurFragmentMarketListBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 面料、加工及我的订阅采购列表页
 */
public class PurchaseListFragment extends BaseBindFragment implements AdapterView.OnItemClickListener {

	public static final String TYPE_PATTERN_LIST = "pattern";
	public static final String TYPE_FABRIC_LIST = "fabric";
	/**
	 * Argument key whose value selects both the request made in searchList and the adapter mode;
	 * any other value gets a mode-0 adapter and triggers no request.
	 */
	public static final String KEY_LIST_TYPE = "listType";
    public static final String TYPE_ABOUT_ME_LIST = "aboutMe";

	/**
	 * Page state sent with each request; it is replaced by the page returned on success, and by a
	 * fresh MspPage whenever the list must restart.
	 */
	private MspPage currentPage;
	/**
	 * The adapter is built over this same instance, so it is changed in place and followed by
	 * notifyDataSetChanged rather than reassigned.
	 */
	private ArrayList<NewPurchaseInfo> purchaseInfoList;
	private NewPurchaseSearchAdapter adapter;
	private PurFragmentMarketListBinding listBinding;
	private QfcLoadView loadView;

	private String listType = "";

	@Override
	public int getFragmentLayout() {
		return R.layout.pur_fragment_market_list;
	}

	@Override
	public void initData() {
		EventBus.getDefault().register(this);
		currentPage = new MspPage();
		purchaseInfoList = new ArrayList<NewPurchaseInfo>();
		// getArguments is dereferenced directly, so the fragment must be created with a bundle, as
		// newInstance does; a missing key falls back to an empty type.
		listType = getArguments().getString(KEY_LIST_TYPE, "");

	}

	@Override
	public void bindBaseUI(ViewDataBinding viewDataBinding) {
		listBinding = (PurFragmentMarketListBinding) viewDataBinding;

		loadView = new QfcLoadView(listBinding.list);
		loadView.showLoading();
		searchList();
		listBinding.emptyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToRecommend();
			}
		});
		// BOTH enables pull-down to reload and pull-up to load more; the response handlers narrow
		// it to PULL_FROM_START once no next page remains.
		listBinding.list.setMode(PullToRefreshBase.Mode.BOTH);
		listBinding.list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
				// A fresh page restarts paging; onSuccess clears the old entries when the page
				// held at that moment reports page 0.
				currentPage = new MspPage();
				PurchaseListFragment.this.searchList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
				// Reuses the page stored by the last successful response without resetting it.
				PurchaseListFragment.this.searchList();
			}
		});

		// The integer given to the adapter separates fabric (1), pattern (2) and subscription or
		// unknown lists (0); the label string is passed only for the three known types.
		switch (listType) {
		case TYPE_FABRIC_LIST:
			adapter = new NewPurchaseSearchAdapter(purchaseInfoList, getActivity(), 1,"面料需求列表页");
			break;
		case TYPE_PATTERN_LIST:
			adapter = new NewPurchaseSearchAdapter(purchaseInfoList, getActivity(), 2,"加工需求列表页");
			break;
        case TYPE_ABOUT_ME_LIST:
            adapter = new NewPurchaseSearchAdapter(purchaseInfoList, getActivity(), 0,"我的订阅列表页");
            break;
		default:
			adapter = new NewPurchaseSearchAdapter(purchaseInfoList, getActivity(), 0);
			break;
		}
		listBinding.list.setAdapter(adapter);
		listBinding.list.setOnItemClickListener(this);
	}

	public static Fragment newInstance(Bundle bundle) {
		PurchaseListFragment fragment = new PurchaseListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions above 1 map to the entry at position minus one, e.g. position 3 opens the
		// detail of index 2 with its id as a string; position 1 opens a further list chosen by
		// type, and position 0 does nothing.
		if (position > 1) {
			Bundle bundle = new Bundle();
			bundle.putString("tradeInfoId", purchaseInfoList.get(position - 1).getId() + "");
			CommonUtils.jumpTo(getActivity(), PurchaseDetailActivity.class,
					bundle);
		} else if (position == 1) {
			switch (listType) {
			case TYPE_FABRIC_LIST:
				Bundle bundleFabric = new Bundle();
				CommonUtils.jumpTo(context, HotPurchaseListActivity.class,
						bundleFabric);
				break;
			case TYPE_PATTERN_LIST:
				Bundle bundle = new Bundle();
				// The pattern list opens the same hot list as fabric, but with a category code in
				// the bundle.
				bundle.putString("cateCode", "018");
				CommonUtils.jumpTo(context, HotPurchaseListActivity.class,
						bundle);
				break;
			default:
				// Both the subscription list and unknown types go to TexturePurchaseListActivity.
				CommonUtils.jumpTo(context, TexturePurchaseListActivity.class);
				break;
			}
		}
	}

	private void searchList() {

		// Fabric and pattern share one channel request that differs only in the channel name; an
		// unknown type sends nothing, so no listener callback runs.
		switch (listType) {
		case TYPE_FABRIC_LIST:
			PurchaseManager.getInstance().getPurchaseChannelList(getActivity(),
					"fabric", currentPage, dataResponseListener);
			break;
		case TYPE_PATTERN_LIST:
			PurchaseManager.getInstance().getPurchaseChannelList(getActivity(),
					"pattern", currentPage, dataResponseListener);
			break;
        case TYPE_ABOUT_ME_LIST:
            PurchaseManager.getInstance().getAboutMePurchaseList(getActivity(),currentPage,
                    dataResponseListener);
            break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the adapter's share helper only when it exists.
		if (adapter.shareHelper != null) {
			adapter.shareHelper.callback(requestCode, resultCode, data);
		}
	}

	/**
	 * Shared by every request; each callback restores the load view, shows the empty area when the
	 * list holds at most one entry, and sets the pull mode once the refresh finishes.
	 */
	private MspServerResponseListener<ArrayList<NewPurchaseInfo>> dataResponseListener = new MspServerResponseListener<ArrayList<NewPurchaseInfo>>() {

		@Override
		public void onSuccess(ArrayList<NewPurchaseInfo> newPurchaseInfos, MspPage page) {
			// Checked against the page held before the response, so a reset page replaces the list
			// and any later page appends to it.
			if (currentPage.getCurrentPage() == 0) {
				purchaseInfoList.clear();
			}
			if (newPurchaseInfos != null) {
				purchaseInfoList.addAll(newPurchaseInfos);
			}
			// Stored before the pull-mode check below, which reads isHasNext on this returned
			// page.
			currentPage = page;
			loadView.restore();
			// Only more than one entry hides the empty area; with zero or one entry it stays
			// visible.
			if (purchaseInfoList.size() > 1) {
				listBinding.emptyLinear.setVisibility(View.GONE);
			} else {
				listBinding.emptyLinear.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			new FinishRefresh(listBinding.list, new DataResponseListener() {
				@Override
				public void response(Object data) {
					// With no next page pull-up is disabled; otherwise both directions stay
					// enabled.
					if (currentPage != null && !currentPage.isHasNext()) {
						listBinding.list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						listBinding.list.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
			}).execute();
		}

		@Override
		public void onFailed(String code, String msg) {
			// On failure the list and currentPage stay as they were, so a later pull asks for the
			// same page again.
			loadView.restore();
			if (purchaseInfoList.size() > 1) {
				listBinding.emptyLinear.setVisibility(View.GONE);
			} else {
				listBinding.emptyLinear.setVisibility(View.VISIBLE);
			}

			new FinishRefresh(listBinding.list, new DataResponseListener() {
				@Override
				public void response(Object data) {
					if (currentPage != null && !currentPage.isHasNext()) {
						listBinding.list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						listBinding.list.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
			}).execute();
		}

		@Override
		public void onError() {
			// Handled like onFailed: existing entries stay and only the views are reset.
			loadView.restore();
			if (purchaseInfoList.size() > 1) {
				listBinding.emptyLinear.setVisibility(View.GONE);
			} else {
				listBinding.emptyLinear.setVisibility(View.VISIBLE);
			}
			new FinishRefresh(listBinding.list, new DataResponseListener() {
				@Override
				public void response(Object data) {
					if (currentPage != null && !currentPage.isHasNext()) {
						listBinding.list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						listBinding.list.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
			}).execute();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData so the bus drops this fragment once it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(FavPurchaseEvent favPurchaseEvent) {

		// Only the first entry with a matching id is updated, isCollect becoming 1 for a favourite
		// and 0 otherwise; the adapter is redrawn even when nothing matched.
		if (purchaseInfoList != null) {
			for (NewPurchaseInfo info : purchaseInfoList) {
				if (info.getId().equals(favPurchaseEvent.getId())) {
					if (favPurchaseEvent.isFav()) {
						info.setIsCollect("1");
					} else {
						info.setIsCollect("0");
					}
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onEventMainThread(BookEvent event) {
		// Only the subscription list reloads; it hides the empty area and shows loading before
		// restarting from a fresh page.
		if (BookEvent.Action.refresh.equals(event.getAction()) && TYPE_ABOUT_ME_LIST.equals(listType)) {
			currentPage = new MspPage();
			listBinding.emptyLinear.setVisibility(View.GONE);
			loadView.showLoading();
			searchList();
		}
	}


	/**
	 * 报价成功后将对应采购标记为已报价并刷新列表
	 */
	@Subscribe
	public void onEventMainThread(QuoteSuccessEvent quoteSuccessEvent) {

		if (purchaseInfoList != null) {
			for (NewPurchaseInfo info : purchaseInfoList) {
				// Marks only the first matching entry as quoted; no entry is ever unmarked here.
				if (info.getId().equals(quoteSuccessEvent.getId())) {
					info.setIsQuote("1");
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 跳转推荐二级页面
	 */
	private void jumpToRecommend (){
		// Adds the recommend fragment into R.id.main under its own tag, with a second tag argument
		// and slide-in and slide-out animations.
		BookRecommendFragment bookRecommendFragment = (BookRecommendFragment) BookRecommendFragment.newInstance(new Bundle());
		FragmentMangerHelper.addFragment(fm, R.id.main, bookRecommendFragment, "BookRecommendFragment", "BookFragment", R.anim.move_bottom_in, R.anim.move_bottom_out);
	}
}

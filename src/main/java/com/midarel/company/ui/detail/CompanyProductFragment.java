/*
 * Lists a company's products in a pull-to-refresh grid that loads one page at a time from
 * ProductManager. initData reads the company id and creates the backing list, and initUI then
 * wires the adapter, the refresh listeners and the item clicks before starting the first load.
 * Every reply to searchProduct ends in resetEmptyLinear, which finishes the refresh, allows or
 * blocks pulling up by whether another page exists, and shows either the empty hint or the grid.
 * Tapping a private product from another company first asks for a password in a dialog.
 */
package com.midarel.company.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.company.R;
import com.midarel.company.adapter.CompProductGridAdapter;
import com.midarel.company.ui.widget.CompVerifyPsdDialog;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.ProductInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

public class CompanyProductFragment extends BaseFragment {

	private String companyId;

	private QfcLoadView loadView;
	private PullToRefreshGridView proGridView;
	private CompProductGridAdapter gridAdapter;
	private MspPage currentPage;
	private ArrayList<ProductInfo> proList;

	@Override
	public void initData() {
		// proList must exist before initUI runs, because the adapter is built on this same list
		// and only gets change notices.
		companyId = getArguments().getString("id");
		proList = new ArrayList<>();
	}

	@Override
	public void initUI() {
		proGridView = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
		loadView = new QfcLoadView(proGridView);
		loadView.setEmptyHint("该企业还未上传面料产品");

		gridAdapter = new CompProductGridAdapter(getActivity(), proList);
		proGridView.setAdapter(gridAdapter);

		// Starts with both pull directions on; resetEmptyLinear narrows this to pull-down only
		// once the last page is reached.
		proGridView.setMode(PullToRefreshBase.Mode.BOTH);
		proGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				searchProduct(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				searchProduct(false);
			}
		});
		proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProductInfo info = proList.get(position);
				// Asks for the password when the product is private and the cached company is
				// missing or is not this company, so owners open their own private products
				// directly.
				if (info.getIsPrivate().equals("1")
						&& (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
						|| !companyId.equals(CacheDataManager.getInstance().getCompanyId()))) {
					new CompVerifyPsdDialog(context, CompanyManager.getInstance().getCompanyInfo().getTitle(), companyId).builder()
							.setPositionListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Bundle bundle = new Bundle();
									bundle.putString("id", info.getId());
									ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
									// Marks the item public in memory only, so later taps skip the
									// dialog until the list is reloaded.
									info.setIsPrivate("0");
									gridAdapter.notifyDataSetChanged();
								}
							}).show();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("id", info.getId());
					ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
				}
			}
		});
		// Shows the loading state and fetches the first page as a fresh search.
		loadView.showLoading();
		searchProduct(true);
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.comp_fragment_detail_product;
	}

	public static Fragment newInstance(Bundle bundle) {
		Fragment fragment = new CompanyProductFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private void resetEmptyLinear(){
		new FinishRefresh(proGridView, new DataResponseListener() {
			@Override
			public void response(Object data) {
				// With no next page, pulling up is switched off; otherwise both directions remain
				// on.
				if (!currentPage.isHasNext())
					proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				else
					proGridView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}).execute();

		if(proList.isEmpty())
			loadView.showEmpty();
		else
			loadView.restore();
	}

	private void searchProduct(final boolean isFirst) {
		// A fresh search starts from a new page object, while a pull-up reuses the page returned
		// by the last successful reply.
		if(isFirst)
			currentPage = new MspPage();
		ProductManager.getInstance()
				.searchCompProductList(context, companyId, currentPage, new MspServerResponseListener<ArrayList<ProductInfo>>() {
					@Override
					public void onSuccess(ArrayList<ProductInfo> resultList, MspPage mspPage) {
						// A null result leaves the list and the page unchanged, but still
						// finishes the refresh.
						if(resultList != null){
							if (isFirst)
								proList.clear();
							proList.addAll(resultList);
							// Stamps the company id on every item in the list, including those
							// from earlier pages.
							for(ProductInfo productInfo : proList){
								productInfo.setCompanyId(companyId);
							}

							// Saving the server's page here is what lets the next pull-up ask for
							// the page that follows.
							currentPage = mspPage;

							gridAdapter.notifyDataSetChanged();
							resetEmptyLinear();
						} else {
							resetEmptyLinear();
						}
					}

					@Override
					public void onFailed(String errorCode, String error) {
						resetEmptyLinear();
					}

					@Override
					public void onError() {
						resetEmptyLinear();
					}
				});
	}


}

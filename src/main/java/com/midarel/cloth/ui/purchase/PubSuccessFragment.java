/*
 * Shows the screen reached after a purchase is published: buttons to open the purchase detail, go
 * back to the main screen or open a fuller search, plus a grid of matches for the uploaded
 * picture. initData reads the arguments and builds one UploadPicSearchPic request that both search
 * paths reuse. initUI chooses product mode when "purchaseType" is "fabric" and pattern mode
 * otherwise, wires the matching adapter and item clicks, then starts that mode's search. Each
 * search runs in two steps: JackPicSearchTask posts the picture and returns product ids, then
 * those ids are joined into one comma string and passed to ProductManager or PatternManager, which
 * fill the list behind the adapter. The shared task field lets the reset helpers close the task's
 * loading dialog once a result or failure arrives, and the id lists decide whether the load view
 * shows the empty state or the grid.
 */
package com.midarel.cloth.ui.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.data.model.pattern.PatternInfo;
import com.data.model.pattern.PatternSearchForm;
import com.data.yb.manager.PatternManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pro.yb.ui.adapter.ProductGridAdapter;
import com.midarel.cloth.hi.R;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.net.http.upload.JackPicSearchTask;
import com.midarel.lib.net.http.upload.model.UploadPicSearchPic;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.ProductSearchForm;
import com.midarel.pattern.ui.product.adapter.PatternPicSearchGridAdapter;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;
import com.midarel.purchase.ui.detail.MyPurchaseDetailActivity;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PubSuccessFragment extends BaseFragment implements View.OnClickListener {
    private String purchaseId, purchaseType;
    private TextView detailBtn, rtnMainBtn, moreBtn, recTitleTv;
    private PullToRefreshGridView recGridView;
    private QfcLoadView loadView;
    private ProductGridAdapter gridProductAdapter;
    private PatternPicSearchGridAdapter gridFlowerAdapter;
    private UploadPicSearchPic uploadSearchPic;
    /**
     * Latest image search task, kept so the callbacks and reset helpers can dismiss its loading
     * dialog after the follow-up lookup ends.
     */
    private JackPicSearchTask task;
    private ArrayList<PatternInfo> flowerList;
    private ArrayList<ProductInfo> productList;
    /**
     * Paging state for the product lookup; searchProduct(isMore, isNew) replaces it when isNew is
     * true.
     */
    private MspPage currentPage;
    /**
     * Ids returned by the image search; whether these lists are empty, not how many records were
     * loaded, decides between the empty state and the grid.
     */
    private ArrayList<String> productIds, flowerIds;


    /**
     * The bundle must carry "tradeInfoId", "purchaseType" and "imageUrl"; initData, initUI and
     * onClick read them from the arguments.
     */
    public static Fragment newInstance(Bundle bundle) {
        PubSuccessFragment fragment = new PubSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Assumes arguments were set through newInstance; without a bundle this throws.
        purchaseId = getArguments().getString("tradeInfoId");
        purchaseType = getArguments().getString("purchaseType");
        uploadSearchPic = new UploadPicSearchPic("");
        uploadSearchPic.setIsProductsId("1");
        uploadSearchPic.setDeviceId(CacheDataManager.getInstance().getDeviceId());
        // getUser() must return a non-null user here or initData throws.
        uploadSearchPic.setUid(LoginManager.getInstance().getUser().getAccountId());
        uploadSearchPic.setPicUrl(getArguments().getString("imageUrl"));
        flowerList = new ArrayList<>();
        productList = new ArrayList<>();
        productIds = new ArrayList<>();
        flowerIds = new ArrayList<>();
        currentPage = new MspPage();
    }

    @Override
    public void initUI() {
        detailBtn = (TextView) rootView.findViewById(R.id.view_detail_tv);
        rtnMainBtn = (TextView) rootView.findViewById(R.id.rtn_main_tv);
        moreBtn = (TextView) rootView.findViewById(R.id.rec_more_tv);
        detailBtn.setOnClickListener(this);
        rtnMainBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);

        recTitleTv = (TextView) rootView.findViewById(R.id.rec_title_tv);
        recGridView = (PullToRefreshGridView) rootView.findViewById(com.midarel.search.R.id.rec_grid);
        // Pull-to-refresh is turned off, so the grid shows one result set with no refresh or
        // load-more gesture.
        recGridView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The load view wraps the grid and stays in its loading state until a search callback
        // calls showEmpty or restore.
        loadView = new QfcLoadView(recGridView);
        loadView.showLoading();

        // purchaseType must be non-null; any value other than "fabric", including "flower", takes
        // the pattern branch.
        if (purchaseType.equals("fabric")) {
            recTitleTv.setText("为您匹配的面料");
            gridProductAdapter = new ProductGridAdapter(context, productList);
            recGridView.setAdapter(gridProductAdapter);
            recGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final ProductInfo info = productList.get(position);
                    // A private item ("1") needs a password dialog unless the cached company id is
                    // set and matches the item's company. For example, isPrivate "1" with a blank
                    // cached id opens the dialog, while isPrivate "0" goes straight to the detail
                    // page.
                    if (info.getIsPrivate().equals("1") &&
                            (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) ||
                                    !info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                        // Navigation happens only from the dialog's positive listener, so
                        // dismissing the dialog any other way leaves the user on this screen.
                        new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId()).builder().setPositionListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", info.getId());
                                ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                                // The host activity is finished after navigating, so back does not
                                // return to this success screen.
                                getActivity().finish();
                            }
                        }).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", info.getId());
                        ARouterHelper.build("/activity_product/detail").with(bundle).navigation();

                        getActivity().finish();
                    }
                }
            });
            searchProduct();
        } else {
            recTitleTv.setText("为您匹配的花型");
            gridFlowerAdapter = new PatternPicSearchGridAdapter(context, flowerList);
            recGridView.setAdapter(gridFlowerAdapter);
            recGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Pattern items are opened by their productId under the "productId" key on the
                    // pattern detail route, unlike products, which use "id".
                    final PatternInfo info = flowerList.get(position);
                    if (info.getIsPrivate().equals("1") &&
                            (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) ||
                                    !info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                        new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId()).builder().setPositionListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("productId", info.getProductId());
                                ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();
                                getActivity().finish();
                            }
                        }).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", info.getProductId());
                        ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();
                        getActivity().finish();
                    }
                }
            });
            searchFlower();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_purchase_success;
    }

    @Override
    public void onClick(View view) {

        // The detail and home branches each finish the activity after navigating; "more" instead
        // swaps the search fragment into R.id.content_full and keeps the activity open.
        int id = view.getId();
        if (id == R.id.view_detail_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("tradeInfoId", purchaseId);
            CommonUtils.jumpTo(getActivity(), MyPurchaseDetailActivity.class, bundle);
            getActivity().finish();
        } else if (id == R.id.rtn_main_tv) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("from", "proDetail");
            // The main route is opened with "from" set to "proDetail" and position 0.
            bundle2.putInt("position", 0);
            ARouterHelper.build("/activity_main/main").with(bundle2).navigation();
            getActivity().finish();
        } else if (id == R.id.rec_more_tv) {
            Bundle bundle1 = new Bundle();
            if (purchaseType.equals("fabric")) {
                bundle1.putString("type", "fabric");
            } else {
                bundle1.putString("type", "flower");
            }
            // Passes on the original imageUrl argument, not the picurl the search stored back into
            // the request.
            bundle1.putString("imageUrl", getArguments().getString("imageUrl"));
            Fragment fragment = (Fragment) ARouterHelper.build("/fragment_search/product").with(bundle1).navigation();

            FragmentMangerHelper.replaceFragment(fm, R.id.content_full, fragment);
        }
    }

    public void searchFlower() {

        // The shared request's index type picks which index the image search queries;
        // searchProduct sets it to "product" instead.
        uploadSearchPic.setIndexType("pattern");
        task = new JackPicSearchTask(context, new DataResponseListener<String>() {
            @Override
            public void response(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = null;
                    // An absent errMsg also yields "" from optString, so a reply without that key
                    // counts as success.
                    if (json.optString("errMsg").isEmpty()) {
                        // Saves the server's picurl back into the request in place of the local
                        // image URL.
                        uploadSearchPic.setPicUrl(json.optString("picurl"));
                        jsonArray = json.optJSONArray("products");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonProduct = jsonArray.getJSONObject(i);
                                // Entries with a blank or missing productId are skipped, so
                                // flowerIds may hold fewer ids than the array has entries.
                                if (jsonProduct != null && CommonUtils.isNotBlank(jsonProduct.optString("productId"))) {
                                    flowerIds.add(jsonProduct.optString("productId"));
                                }
                            }
                            // Pattern records are fetched only when the reply has at least one
                            // entry; transformSearch's callbacks update the load view again when
                            // that lookup finishes.
                            transformSearch(flowerIds);
                        }
                    } else {
                        flowerIds.clear();
                        Toast.makeText(getActivity(), "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (task != null) {
                    task.tryDismissLoadingDialog();
                }
                // Chosen from the ids, so the grid is restored while the pattern lookup is still
                // running.
                if (flowerIds.isEmpty()) {
                    loadView.showEmpty();
                } else {
                    loadView.restore();
                }
            }

        }, false);
        task.execute(uploadSearchPic);
    }

    public void searchProduct() {
        uploadSearchPic.setIndexType("product");
        task = new JackPicSearchTask(context, new DataResponseListener<String>() {
            @Override
            public void response(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = null;
                    if (json.optString("errMsg").isEmpty()) {
                        productList.clear();
                        uploadSearchPic.setPicUrl(json.optString("picurl"));
                        jsonArray = json.optJSONArray("products");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonProduct = jsonArray.getJSONObject(i);
                                if (jsonProduct != null && CommonUtils.isNotBlank(jsonProduct.optString("productId"))) {
                                    productIds.add(jsonProduct.optString("productId"));
                                }
                            }
                            // Starts the product lookup on a fresh page (isMore false, isNew
                            // true).
                            searchProduct(false, true);
                        }
                    } else {
                        productIds.clear();
                        Toast.makeText(getActivity(), "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no ids the empty state is shown at once; otherwise the lookup's callbacks
                // call resetProEmptyLinear when they finish.
                if (productIds.isEmpty()) {
                    resetProEmptyLinear();
                }
            }

        }, false);
        task.execute(uploadSearchPic);
    }

    /**
     * isMore is passed to ProductManager as is, and isNew resets paging before the request.
     */
    public void searchProduct(boolean isMore, boolean isNew) {
        if (!productIds.isEmpty()) {
            ProductSearchForm productSearchForm = new ProductSearchForm();
            // ArrayList.toString gives "[a, b]"; removing the brackets and spaces leaves a comma
            // list. For example, ids 12 and 34 give "[12, 34]", then "12,34".
            String temp = productIds.toString();
            temp = temp.replace("[", "").replace("]", "").replace(" ", "");
            productSearchForm.setProductIds(temp);

            if (isNew) {
                currentPage = new MspPage();
            }
            ProductManager.getInstance().searchProduct(context, productSearchForm, currentPage, isMore, new MspServerResponseListener<ArrayList<ProductInfo>>() {

                @Override
                public void onSuccess(ArrayList<ProductInfo> datasList, MspPage page) {
                    // A null list leaves the grid and the load view unchanged.
                    if (datasList != null) {
                        productList.clear();
                        productList.addAll(datasList);
                        gridProductAdapter.notifyDataSetChanged();
                        resetProEmptyLinear();
                    }
                }

                @Override
                public void onFailed(String errMsg, String errNo) {
                    resetProEmptyLinear();
                }

                @Override
                public void onError() {
                    resetProEmptyLinear();
                }
            });
        } else {
            // With no ids no request is made: the grid is cleared and the empty state shown.
            productList.clear();
            gridProductAdapter.notifyDataSetChanged();
            resetProEmptyLinear();
        }

    }

    /**
     * Shared final step for every product-lookup outcome: it picks the load-view state from
     * productIds and closes the image-search dialog.
     */
    private void resetProEmptyLinear() {
        if (productIds.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
        if (task != null) {
            task.tryDismissLoadingDialog();
        }
    }

    /**
     * Fetches page 0 with up to 30 patterns for the joined ids; the local currentPage hides the
     * field, so product paging is untouched.
     */
    private void transformSearch(ArrayList<String> tempList) {
        MspPage currentPage = new MspPage();
        currentPage.setCurrentPage(0);
        currentPage.setPageSize(30);
        PatternSearchForm patternSearchForm = new PatternSearchForm();
        String temp = tempList.toString();
        temp = temp.replace("[", "").replace("]", "").replace(" ", "");
        patternSearchForm.setProductIds(temp);

        PatternManager.getInstance().searchPatternList(context, patternSearchForm, currentPage, false, new MspServerResponseListener<ArrayList<PatternInfo>>() {

            @Override
            public void onSuccess(ArrayList<PatternInfo> datasList, MspPage page) {
                if (datasList != null) {
                    // Results are appended to flowerList rather than replacing it.
                    flowerList.addAll(datasList);
                }
                // The adapter is notified even when the list is null, and the load view is then
                // settled either way.
                gridFlowerAdapter.notifyDataSetChanged();
                resetFlowerEmptyLinear();
            }

            @Override
            public void onFailed(String errMsg, String errNo) {
                resetFlowerEmptyLinear();
            }

            @Override
            public void onError() {
                resetFlowerEmptyLinear();
            }
        });
    }

    /**
     * Pattern-mode counterpart of resetProEmptyLinear, keyed on flowerIds.
     */
    private void resetFlowerEmptyLinear() {
        if (flowerIds.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
        if (task != null) {
            task.tryDismissLoadingDialog();
        }
    }
}

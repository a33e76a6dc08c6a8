/*
 * Runs a two-step picture search and shows the matched products in a grid. A local image path or a
 * remote image URL from the arguments is uploaded through JackPicSearchTask, and the JSON reply is
 * reduced to a list of product ids. Those ids are then sent to ProductManager, which returns the
 * full product records. Grid position 0 always holds a shared placeholder item, and the code
 * treats a list of one or fewer as empty. Picking a new image from the album posts a SearchEvent
 * on EventBus, and this fragment handles it by clearing state and searching again. The fragment
 * registers on the bus in initData and unregisters in onDestroy, and initData must run before
 * initUI because initUI uses the placeholder, the list and the arguments it creates.
 */
package com.yb.search.pic.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.net.http.upload.JackPicSearchTask;
import com.midarel.lib.net.http.upload.model.UploadPicSearchPic;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.ProductSearchForm;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.search.R;
import com.yb.search.pic.ui.adapter.ProductGridAdapter;
import com.yb.search.pic.ui.load.PictureSearchEmptyView;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routed fragment, registered under the path in the annotation; its arguments must carry either
 * "imageUrl" or "imagePath".
 */
@Route(path = "/fragment_search/material")
public class MaterialSearchFragment extends BaseFragment {

    private UploadPicSearchPic uploadSearchPic; // 第一次搜索图片信息
    private JackPicSearchTask task; // 第一次搜索任务

    private AlbumGridClipFragment albumFragment; // 相册碎片
    private String picUrl = null; // 搜索返回的图片url地址

    private ProductGridAdapter gridAdapter; // 数据填充的adapter
    private PullToRefreshGridView proGridView;
    /**
     * One shared item flagged as a placeholder; each successful second search puts it back at
     * index 0, and its image follows the current search picture.
     */
    private ProductInfo placeholder;
    private MspPage currentPage; // 当前页 作为接口请求参数

    private ArrayList<String> productIds = new ArrayList<String>(); // 存储第一次搜索到的产品id列表

    /**
     * Arguments captured in initData and read in initUI; if the fragment was created without
     * arguments, the getString calls in initUI fail on null.
     */
    protected Bundle mBundle;

    protected ArrayList<ProductInfo> productList; // 存储第二次搜索的商品列表

    protected PictureSearchEmptyView pictureSearchEmptyView;// 搜索列表显示类的处理对象

    public MaterialSearchFragment() {

    }


    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        placeholder = new ProductInfo();
        placeholder.setPlaceholder(true);
        productList = new ArrayList<>();
        currentPage = new MspPage();
        mBundle = getArguments();
    }

    @Override
    public void initUI() {
        String imagePath;
        Bundle mBundle1 = new Bundle();
        mBundle1.putString("trackerName", "图片搜索列表页");
        // The album fragment is built once and reused; it is added and removed under the tag
        // "AlbumGridFragment", so both places must use the same tag.
        albumFragment = (AlbumGridClipFragment) AlbumGridClipFragment.newInstance(mBundle1);
        albumFragment.setListener(new AlbumGridClipFragment.OnImagesSelectListener() {
            @Override
            public void onSelect(String[] imagePath) {
                // Removes the album before starting the new search. The first selected image is
                // also sent to the pattern search fragment through its own event type.
                FragmentMangerHelper.removeFragment(fm, "AlbumGridFragment");
                pictureSearchEmptyView.changePlaceHolderImage(context, imagePath[0]);
                EventBus.getDefault().post(new SearchEvent(imagePath[0]));
                EventBus.getDefault().post(new PatternSearchFragment.SearchEvent(imagePath[0]));
            }
        });
        gridAdapter = new ProductGridAdapter(getActivity(), productList);
        gridAdapter.setOnPlaceholderClickListener(new ProductGridAdapter.OnPlaceholderClickListener() {
            @Override
            public void onClick() {
                openAlbum();
            }
        });
        proGridView = (PullToRefreshGridView) rootView.findViewById(R.id.product_grid);
        proGridView.setAdapter(gridAdapter);


        // A non-blank URL takes priority. In that case the upload object gets an empty local path
        // plus the URL; otherwise the local path is uploaded.
        String imageUrl = mBundle.getString("imageUrl", "");
        if (CommonUtils.isNotBlank(imageUrl)) {
            uploadSearchPic = new UploadPicSearchPic("");
            uploadSearchPic.setPicUrl(imageUrl);
            imagePath = imageUrl;
        } else {
            imagePath = mBundle.getString("imagePath");
            uploadSearchPic = new UploadPicSearchPic(imagePath);
        }
        placeholder.setPlaceholderImage(imagePath);
        pictureSearchEmptyView = new PictureSearchEmptyView(proGridView, imagePath, "");
        pictureSearchEmptyView.setOnEmptyChangeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        pictureSearchEmptyView.setOnEmptyTryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the company search result page with an empty bundle, so nothing from this
                // search is passed along.
                ARouterHelper.build("/activity_company/search/result").with(bundle).navigation();

            }
        });

        proGridView.setVisibility(View.VISIBLE);
        // Pull-to-refresh is switched off; results change only through a new image or a property
        // filter.
        proGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click is tracked before the placeholder check, so tapping the placeholder
                // also sends an event, using the placeholder's id.
                UMTracker.sendEvent(context, "image_search_results_click", "offer_id", productList.get(position).getId());

                final ProductInfo info = productList.get(position);
                if (info.isPlaceholder()) {
                    return;
                }

                // A private product asks for a password unless a company id is cached and equals
                // the product's company id. For example, with no company id cached, every product
                // with isPrivate "1" opens the dialog.
                if ("1".equals(info.getIsPrivate()) &&
                        (CommonUtils.isBlank(CacheDataManager.getInstance()
                                .getCompanyId())
                                || !info.getCompanyId()
                                .equals(CacheDataManager.getInstance().getCompanyId()))) {
                    VerifyPsdDialog verifyPsdDialog = new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId());
                    verifyPsdDialog.builder()
                            .setPositionListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("id", info.getId());
                                    ARouterHelper.build("/activity_product/detail").with(mBundle).navigation();
                                    // After a successful verification the item is marked public in
                                    // memory, so later taps on it skip the dialog until the list
                                    // is reloaded.
                                    info.setIsPrivate("0");
                                    gridAdapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", info.getId());
                    ARouterHelper.build("/activity_product/detail").with(mBundle).navigation();
                }
            }
        });

        // Runs only after uploadSearchPic has been set above, because searchProduct reads and
        // sends it.
        searchProduct();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_pic_search_material;
    }

    /**
     * Factory that attaches the bundle as arguments; see the class comment for the keys it needs.
     */
    public static Fragment newInstance(Bundle bundle) {
        MaterialSearchFragment fragment = new MaterialSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    protected void resetEmptyLinear() {
        // One item means only the placeholder was added, so a list of size 0 or 1 shows the empty
        // view.
        if (productList.size() <= 1) {//已添加占位符
            pictureSearchEmptyView.showEmpty();
        } else {
            pictureSearchEmptyView.restore();
        }
        // Ends any refresh state on the grid. The loading dialog is dismissed only when a
        // first-step task has been created.
        FinishRefresh finishRefresh = new FinishRefresh(proGridView, null);
        finishRefresh.execute();
        if (task != null) {
            task.tryDismissLoadingDialog();
        }
    }


    public void searchProduct() {
        // Acts as a guard. When results are already loaded it only redraws them, so a new search
        // needs productList cleared first, as onEvent does.
        if (productList != null && !productList.isEmpty() && gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
            return;
        }
        uploadSearchPic.setIsProductsId("1");
        uploadSearchPic.setDeviceId(CacheDataManager.getInstance().getDeviceId());
        // A logged-out user is sent with an empty uid instead of null.
        uploadSearchPic.setUid(LoginManager.getInstance().getUser() == null ? "" : LoginManager.getInstance().getUser().getAccountId());
        uploadSearchPic.setIndexType("product");
        // True only when the upload object carries no picture URL; it is passed to the task
        // together with the upload object.
        boolean isImageUrl = (uploadSearchPic.getPicUrl() == null);
        task = new JackPicSearchTask(context, new DataResponseListener<String>() {

            @Override
            public void response(String result) {
                // Strips CRLF pairs before parsing, so a reply split over lines can still be read
                // as one JSON object.
                result = result.replaceAll("\\r\\n", "");
                JSONObject jsonObject;
                boolean flag = false;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.optString("errMsg").isEmpty()) { //error为空则说明已经搜索成功
                        // Saves the URL returned by the server on the upload object, so a repeat
                        // upload of the same object would refer to it.
                        picUrl = jsonObject.optString("picurl");
                        uploadSearchPic.setPicUrl(picUrl);
                        JSONArray productArr = jsonObject.optJSONArray("products");
                        // An empty or missing "products" array leaves flag false, which leads
                        // straight to the empty view without a second request.
                        if (productArr != null && productArr.length() > 0) {
                            flag = true;
                            for (int i = 0; i < productArr.length(); i++) {
                                JSONObject p = productArr.getJSONObject(i);
                                ProductInfo info = new ProductInfo();
                                info.setId(p.optString("productId"));
                                info.setPrice(p.optString("price"));
                                String resultImageCode = p.optString("img");
                                if (CommonUtils.isNotBlank(resultImageCode)) {
                                    // Renames words in the image text: "small" becomes
                                    // "smallImgUrl", "big" becomes "bigImgUrl", and so on. The
                                    // replacement runs over the whole string, not only its keys,
                                    // and the renamed text feeds ImageInfo.
                                    resultImageCode = resultImageCode.replaceAll("imageCode", "imgCode").replaceAll("small", "smallImgUrl").replaceAll("middle", "middleImgUrl")
                                            .replaceAll("big", "bigImgUrl").replaceAll("origin", "originalImgUrl");
                                    info.setImg(new ImageInfo(resultImageCode, ""));

                                }
                                info.setTitle(p.optString("title"));
                                // 添加动态属性
                                JSONObject jsonParams = p.optJSONObject("params");
                                if (jsonParams != null) {
                                    // 动态属性列表
                                    // 将动态属性保存为Key-Value(str1:str2)
                                    Iterator<String> iterKey = jsonParams.keys();
                                    JSONArray jsonArrProps = new JSONArray();
                                    while (iterKey.hasNext()) {
                                        String key = iterKey.next();
                                        String value = jsonParams.getString(key);
                                        jsonArrProps.put(key + ":" + value);
                                    }
                                }

                                // Only the id from each result is kept. Ids add to whatever
                                // productIds already holds; only onEvent and the failure branches
                                // clear it.
                                productIds.add(info.getId());

                            }
                        }
                        if (flag) {
                            // Passes null as the property filter, so the first detail query is
                            // unfiltered.
                            secondSearchProduct(null);


                        } else {
                            resetEmptyLinear();
                        }
                    } else {
                        // Both an error message and a parse failure clear the id list, so a later
                        // property filter has nothing to query and shows the empty view.
                        productIds.clear();
                        resetEmptyLinear();
                        Toast.makeText(getActivity(), "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    productIds.clear();
                    resetEmptyLinear();
                    Toast.makeText(getActivity(), "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        }

                , isImageUrl
        );
        task.execute(uploadSearchPic);
    }

    /**
     * Storage permission is requested each time. A denial does nothing, so the album simply does
     * not open.
     */
    private void openAlbum() {
        // 申请存储权限后打开相册
        RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
            @Override
            public void onGrant() {
                FragmentMangerHelper.addFragment(fm, R.id.main, albumFragment, "AlbumGridFragment");
            }

            @Override
            public void onDeny() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Second step: loads product details for the ids from the first step. pids, when not null,
     * narrows the query by property value ids.
     */
    private void secondSearchProduct(String pids) {
        if (!productIds.isEmpty()) {

            ProductSearchForm productSearchForm = new ProductSearchForm();
            // The ids are joined with commas, for example ["11","12"] becomes "11,12".
            productSearchForm.setProductIds(CommonUtils.join(productIds.toArray(new String[productIds.size()]), ","));
            productSearchForm.setPvids(pids);
            initOtherSearchParam(productSearchForm);
            // The page object is shared across calls. The listener's own page argument hides the
            // field, and the code does not read it.
            ProductManager.getInstance().searchProduct(context, productSearchForm, currentPage, false, new MspServerResponseListener<ArrayList<ProductInfo>>() {

                @Override
                public void onSuccess(ArrayList<ProductInfo> responseModule, MspPage currentPage) {
                    if (null != responseModule) {
                        productList.clear();
                        // Rebuilds the list as placeholder plus results, so grid position 0 is
                        // never a real product, and scrolls back to the top.
                        productList.add(placeholder);
                        productList.addAll(responseModule);
                        gridAdapter.notifyDataSetChanged();
                        proGridView.getRefreshableView().smoothScrollToPosition(0);
                        resetEmptyLinear();
                    } else {
                        resetEmptyLinear();
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    resetEmptyLinear();
                    Toast.makeText(getActivity(), "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError() {
                    resetEmptyLinear();
                }
            });
        } else {
            // With no ids from the first step, the list is cleared entirely, with no placeholder,
            // and the empty view is shown.
            productList.clear();
            gridAdapter.notifyDataSetChanged();
            resetEmptyLinear();
        }
    }

    /**
     * Hook run before each second-step request; it does nothing here, and subclasses add extra
     * filters to the form.
     */
    protected void initOtherSearchParam(ProductSearchForm searchForm) {
        // 由子类设置其他搜索参数
    }

    /**
     * Repeats only the second step with a property value id, reusing the ids from the last upload,
     * so no image is uploaded again.
     */
    public void onPropValueChange(String pvid) {
        secondSearchProduct(pvid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the album fragment, so it receives results that come back
        // through this fragment.
        if (albumFragment != null) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in step with the registration in initData; after this, SearchEvent posts no
        // longer reach this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SearchEvent msg) {
        // Clearing both lists disables the early return in searchProduct and stops old ids from
        // mixing with the new results. The new upload object treats the event's image as a local
        // path.
        productIds.clear();
        productList.clear();
        placeholder.setPlaceholderImage(msg.getImage());
        uploadSearchPic = new UploadPicSearchPic(msg.getImage());
        searchProduct();
    }

    /**
     * EventBus message holding the image path chosen in the album; any registered instance of this
     * fragment receives it.
     */
    public static class SearchEvent {
        private String image;

        public SearchEvent(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}

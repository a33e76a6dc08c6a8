/*
 * Runs a picture search for patterns and shows the matches in a grid whose first cell is a
 * placeholder holding the query image. initData picks the query image from the arguments, and an
 * "imageUrl" wins over an "imagePath". initUI builds the grid and the empty view and starts
 * searchProduct, whose response yields product ids that transformSearch turns into a pattern list.
 * productList is shared with the grid adapter, so it is cleared and refilled in place and the
 * adapter notified. Picking another image in the album posts a SearchEvent, and onEvent reruns the
 * search with it while the fragment is registered on EventBus, from initData until onDestroy.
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
import com.data.model.pattern.PatternInfo;
import com.data.model.pattern.PatternSearchForm;
import com.data.yb.manager.PatternManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.net.http.upload.JackPicSearchTask;
import com.midarel.lib.net.http.upload.model.UploadPicSearchPic;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.pattern.ui.product.adapter.PatternPicSearchGridAdapter;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.search.R;
import com.yb.search.pic.ui.load.PictureSearchEmptyView;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>描述：图案图片对花</p>
 */
@Route(path = "/fragment_search/pattern")
public class PatternSearchFragment extends BaseFragment {
    protected Bundle mBundle;
    /**
     * Backing list shared with the grid adapter; after a successful transformSearch, index 0 holds
     * the placeholder, followed by the returned patterns.
     */
    protected ArrayList<PatternInfo> productList;
    private PullToRefreshGridView proGridView;
    protected PictureSearchEmptyView pictureSearchEmptyView;
    private PatternPicSearchGridAdapter gridAdapter;
    /**
     * Ids collected from the picture search response and joined with commas by transformSearch;
     * cleared when the search fails and before each event-driven search.
     */
    private ArrayList<String> productIds = new ArrayList<>();
    private UploadPicSearchPic uploadSearchPic;
    private JackPicSearchTask task;
    private AlbumGridClipFragment albumFragment;
    /**
     * Grid cell standing for the query image; taps on it in the item listener are ignored, and the
     * adapter's placeholder listener opens the album instead.
     */
    private PatternInfo placeholder;

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so onEvent receives SearchEvent posts
        // while the fragment lives.
        EventBus.getDefault().register(this);

        placeholder = new PatternInfo();
        placeholder.setPlaceholder(true);

        if (productList == null) {
            productList = new ArrayList<>();
        }
        // Arguments must be set, for example through newInstance, because the bundle is read
        // without a null check.
        mBundle = getArguments();
        String url = mBundle.getString("imageUrl", "");
        // A non-blank url is searched by address; otherwise the local imagePath goes into the
        // request and also becomes the placeholder image.
        if (CommonUtils.isNotBlank(url)) {
            uploadSearchPic = new UploadPicSearchPic("");
            uploadSearchPic.setPicUrl(url);
        } else {
            String path = mBundle.getString("imagePath");
            uploadSearchPic = new UploadPicSearchPic(path);
            url = path;
        }

        placeholder.setPlaceholderImage(url);
    }

    @Override
    public void initUI() {

        Bundle data = new Bundle();
        data.putString("trackerName", "图片搜索列表页");
        albumFragment = (AlbumGridClipFragment) AlbumGridClipFragment.newInstance(data);
        albumFragment.setListener(new AlbumGridClipFragment.OnImagesSelectListener() {
            @Override
            public void onSelect(String[] paths) {
                // Removes the album by the same tag openAlbum added it under, then shows the first
                // picked image in the empty view.
                FragmentMangerHelper.removeFragment(fm, "AlbumGridFragment");
                pictureSearchEmptyView.changePlaceHolderImage(context,paths[0]);
                // 刷新
                EventBus.getDefault().post(new SearchEvent(paths[0]));
                // Also posts the picked path as MaterialSearchFragment's event type, so its
                // subscribers get the same image as this fragment's onEvent.
                EventBus.getDefault().post(new MaterialSearchFragment.SearchEvent(paths[0]));
            }
        });

        proGridView = (PullToRefreshGridView) rootView.findViewById(R.id.product_grid);
        gridAdapter = new PatternPicSearchGridAdapter(getActivity(), productList);
        gridAdapter.setOnPlaceholderClickListener(new PatternPicSearchGridAdapter.OnPlaceholderClickListener() {
            @Override
            public void onClick() {
                openAlbum();
            }
        });

        proGridView.setAdapter(gridAdapter);
        // Pull-to-refresh is turned off; the grid is refilled only by a new search.
        proGridView.setMode(PullToRefreshBase.Mode.DISABLED);

        proGridView.setVisibility(View.VISIBLE);
        proGridView.setAdapter(gridAdapter);
        proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final PatternInfo info = productList.get(position);

                // The placeholder cell has no detail page.
                if (info.isPlaceholder()) return;

                // A private pattern opens its detail page only from the password dialog's positive
                // action, after which the item's private flag is set to "0" and the grid redrawn.
                if (info.isPatternPrivate()) {
                    new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId())
                            .builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", info.getProductId());
                            ARouterHelper.build("/activity_pattern/detail")
                                    .with(bundle)
                                    .navigation();

                            info.setIsPrivate("0");
                            gridAdapter.notifyDataSetChanged();

                        }

                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", info.getProductId());
                    ARouterHelper.build("/activity_pattern/detail")
                            .with(bundle)
                            .navigation();
                }
            }
        });

        // Built with the placeholder's current image, so the empty state shows the query picture.
        pictureSearchEmptyView = new PictureSearchEmptyView(proGridView, placeholder.getPlaceholderImage(), "");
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
                ARouterHelper.build("/activity_company/search/result").with(bundle).navigation();
            }
        });
        // Starts the first search as soon as the views exist.
        searchProduct();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_pic_search_pattern;
    }

    public static Fragment newInstance(Bundle bundle) {
        PatternSearchFragment fragment = new PatternSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the request with the fixed "pattern" index type, the device id and the account id
     * (empty when no user is logged in), then runs a JackPicSearchTask with it.
     */
    public void searchProduct() {
        uploadSearchPic.setIsProductsId("1");
        uploadSearchPic.setDeviceId(CacheDataManager.getInstance().getDeviceId());
        uploadSearchPic.setUid(LoginManager.getInstance().getUser() == null ? "" : LoginManager.getInstance().getUser().getAccountId());
        uploadSearchPic.setIndexType("pattern");

        // Read before the task runs, because a successful response later overwrites picUrl with
        // the server's picurl.
        boolean picUrlNull = uploadSearchPic.getPicUrl() == null;
        task = new JackPicSearchTask(context, new DataResponseListener<String>() {

            @Override
            public void response(String newResult) {
                // Removes CR LF pairs from the raw body before parsing it as JSON.
                String result = newResult.replaceAll("\\r\\n", "");

                try {
                    org.json.JSONObject json = new org.json.JSONObject(result);
                    // 有错误消息,搜索失败.
                    boolean searchError = !(json.optString("errMsg").isEmpty());
                    // Only a non-empty errMsg counts as failure; a response without products still
                    // takes the success branch.
                    if (!searchError) {
                        // Stored so later requests built from this object carry the server's
                        // picture address.
                        uploadSearchPic.setPicUrl(json.optString("picurl"));

                        boolean hasProduct = false;
                        JSONArray searchResult = json.optJSONArray("products");
                        if (searchResult != null && searchResult.length() != 0) {
                            for (int i = 0; i < searchResult.length(); i++) {
                                // Each product is parsed only to collect its id, since the full
                                // records come from transformSearch; for example, products
                                // [{"productId":"a"},{"productId":"b"}] leaves productIds as
                                // ["a","b"].
                                PatternInfo pattern = com.alibaba.fastjson.JSONObject.parseObject(searchResult.optString(i), PatternInfo.class);
                                productIds.add(pattern.getProductId());
                            }
                            hasProduct = true;
                        }
                        // With no hits the second lookup is skipped and the empty-or-restore
                        // decision is made at once.
                        if (hasProduct) {
                            transformSearch();
                        } else {
                            resetEmptyLinear();
                        }

                    } else {
                        // The list is emptied, so resetEmptyLinear sees size 0 and shows the empty
                        // view.
                        productList.clear();
                        productIds.clear();
                        resetEmptyLinear();
                        Toast.makeText(getActivity(), "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable body ends the same way as a search with no hits.
                    resetEmptyLinear();
                }

            }
        }, picUrlNull);
        task.execute(uploadSearchPic);
    }


    /**
     * Shows the empty view when productList holds at most the placeholder (size 0 or 1), otherwise
     * restores the grid; both cases end the refresh and dismiss the task's loading dialog, and
     * every path of both searches ends here.
     */
    protected void resetEmptyLinear() {
        if (productList.size() <= 1) {
            pictureSearchEmptyView.showEmpty();
        } else {
            pictureSearchEmptyView.restore();
        }

        new FinishRefresh(proGridView, null).execute();

        // task is null only before searchProduct has run.
        if (task != null) {
            task.tryDismissLoadingDialog();
        }
    }

    /**
     * Fetches the full pattern records for all collected ids in a single request for page 0.
     */
    protected void transformSearch() {
        MspPage page = new MspPage();
        page.setCurrentPage(0);
        page.setPageSize(31);

        PatternSearchForm form = new PatternSearchForm();
        // Ids ["a","b"] become "a,b".
        form.setProductIds(CommonUtils.join(productIds.toArray(new String[productIds.size()]), ","));
        // Subclasses may add filters here before the request is sent.
        initOtherParams(form);

        PatternManager.getInstance().searchPatternList(context, form, page, false,
                new MspServerResponseListener<ArrayList<PatternInfo>>() {

                    @Override
                    public void onSuccess(ArrayList<PatternInfo> msg, MspPage page) {
                        // Rebuilt in place because the adapter holds this same list, placeholder
                        // first: three patterns give four entries and resetEmptyLinear restores
                        // the grid, while a null result leaves one entry and the empty view shows.
                        productList.clear();
                        productList.add(placeholder);
                        if (msg != null) {
                            productList.addAll(msg);
                        }


                        gridAdapter.notifyDataSetChanged();
                        // Scrolls back to the top so the new results start at the placeholder.
                        proGridView.getRefreshableView().smoothScrollToPosition(0);

                        resetEmptyLinear();
                    }

                    @Override
                    public void onFailed(String faileCode, String failedMsg) {
                        // On failure the previous list stays, and its current size decides between
                        // the empty view and the grid.
                        resetEmptyLinear();
                    }

                    @Override
                    public void onError() {
                        resetEmptyLinear();
                    }
                });
    }

    /**
     * 搜索前初始化额外参数，子类可选择性重写
     *
     * @param form 即搜索包含的对象
     */
    protected void initOtherParams(PatternSearchForm form) {

    }

    /**
     * Adds the album page under the tag "AlbumGridFragment" only after storage write permission is
     * granted; a denial does nothing.
     */
    private void openAlbum() {
        RxPermissionUtil.requestPermission(context,new RxPermissionUtil.PermissionListener() {
            @Override
            public void onGrant() {
                FragmentMangerHelper.addFragment(fm, R.id.main, albumFragment, "AlbumGridFragment");
            }

            @Override
            public void onDeny() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the album page, which this fragment creates and holds.
        if (albumFragment != null) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onEvent(SearchEvent e) {
        // Clears the previous image's ids so the new search does not merge them, and replaces the
        // request with one built from the new path, dropping the old picUrl.
        productIds.clear();
        placeholder.setPlaceholderImage(e.getImage());
        uploadSearchPic = new UploadPicSearchPic(e.getImage());
        searchProduct();
    }


    // 事件
    public static class SearchEvent {
        /**
         * Path of the newly picked image.
         */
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

/*
 * Shows a pull-to-refresh grid of recommended patterns loaded page by page through PatternManager,
 * and opens a pattern detail screen when a cell is tapped. initData creates the list and page
 * cursor, and initUI hands that list to the adapter and sends the first request.
 * searchRecPatternList then replaces or appends items, advances the cursor that the next pull-up
 * sends, and switches between the loading, empty and content states. Private patterns show a
 * password dialog before navigating. The toolbar search action starts a search screen whose class
 * name is built at runtime.
 */
package com.midarel.pattern.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.data.model.pattern.PatternInfo;
import com.data.yb.manager.PatternManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.pattern.R;
import com.midarel.pattern.ui.product.adapter.PatternGridAdapter;
import com.midarel.pattern.ui.product.widget.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PatternRecActivity extends SimpleTitleActivity {
    private PullToRefreshGridView proGridView;
    private PatternGridAdapter gridAdapter;
    /**
     * Passed to the adapter in initUI and afterwards only changed in place through clear and
     * addAll, never reassigned.
     */
    private ArrayList<PatternInfo> patternList;
    /**
     * Paging cursor sent with every request. A fresh MspPage starts over, and after a successful
     * response it is replaced by the page the server returned.
     */
    private MspPage currentPage;
    private QfcLoadView loadView;

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "推荐花型");
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_rec_pattern;
    }

    @Override
    public void initData() {
        // Created here so that initUI can give this same list to the adapter.
        patternList = new ArrayList<>();
        currentPage = new MspPage();
    }


    @Override
    public void initUI() {

        proGridView = findViewById(R.id.rec_grid);
        gridAdapter = new PatternGridAdapter(context, patternList);
        // BOTH enables pull-down and pull-up. The response callbacks narrow this to
        // PULL_FROM_START once the server reports no next page.
        proGridView.setMode(PullToRefreshBase.Mode.BOTH);
        proGridView.setAdapter(gridAdapter);
        proGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                // Pull-down starts again from a fresh cursor, while pull-up keeps the cursor from
                // the last successful response.
                currentPage = new MspPage();
                searchRecPatternList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                searchRecPatternList();
            }
        });
        proGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> eventLabel = new HashMap<>();
                // The grid position indexes patternList directly, so the tracked id and the opened
                // item are the same entry.
                eventLabel.put("offer_id", patternList.get(position).getProductId());
                eventLabel.put("screen_name", "推荐花型列表页");
                UMTracker.sendEvent(context, "hp_recommend_list_offer_click", eventLabel);

                final PatternInfo info = patternList.get(position);
                // A private pattern opens only after the dialog's positive button. Then the item's
                // private flag is set to "0" locally and the grid is redrawn.
                if (info.isPatternPrivate()) {
                    VerifyPsdDialog verifyPsdDialog = new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId()).builder();
                    verifyPsdDialog.setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", info.getProductId());
                            ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();
                            info.setIsPrivate("0");
                            gridAdapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", patternList.get(position).getProductId());
                    ARouterHelper.build("/activity_pattern/detail").with(bundle).navigation();
                }

            }
        });
        // The load view wraps the grid and shows loading until the first response chooses between
        // showEmpty and restore.
        loadView = new QfcLoadView(proGridView);
        loadView.showLoading();
        searchRecPatternList();
    }

    private void searchRecPatternList() {
        PatternManager.getInstance().getRecPatternList(context, currentPage, new MspServerResponseListener<ArrayList<PatternInfo>>() {
            @Override
            public void onSuccess(ArrayList<PatternInfo> patternInfos, MspPage page) {
                if (patternInfos != null) {
                    if (currentPage.getCurrentPage() == 0) {
                        patternList.clear();
                    }
                    patternList.addAll(patternInfos);
                    currentPage = page;
                    // FinishRefresh ends the pull animation, and its callback sets the mode. With
                    // no next page only pull-down remains, so pull-up cannot ask past the last
                    // page.
                    new FinishRefresh(proGridView, new DataResponseListener() {
                        @Override
                        public void response(Object obj) {
                            if (!currentPage.isHasNext()) {
                                proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    }).execute();

                    gridAdapter.notifyDataSetChanged();
                } else {
                    // A null list only stops the refresh indicator, and the cursor and items are
                    // left as they were.
                    proGridView.onRefreshComplete();
                }
                // This runs after both branches, so an empty first page, or a null response with
                // no earlier items, shows the empty view.
                if (patternList.isEmpty()) {
                    loadView.showEmpty();
                } else
                    loadView.restore();
            }

            @Override
            public void onFailed(String errorId, String errorMsg) {
                // On failure the cursor is not advanced. The mode is recomputed from the last good
                // page, so another pull-up repeats the same request.
                new FinishRefresh(proGridView, new DataResponseListener() {
                    @Override
                    public void response(Object obj) {
                        if (!currentPage.isHasNext()) {
                            proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                }).execute();
                if (patternList.isEmpty())
                    loadView.showEmpty();
                else loadView.restore();
            }

            @Override
            public void onError() {
                new FinishRefresh(proGridView, new DataResponseListener() {
                    @Override
                    public void response(Object obj) {
                        if (!currentPage.isHasNext()) {
                            proGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            proGridView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                }).execute();
                if (patternList.isEmpty())
                    loadView.showEmpty();
                else loadView.restore();
            }
        });
    }

    @Override
    public String getTrackerName() {
        return "推荐花型列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            HashMap<String,Object> eventLabel = new HashMap<>();
            eventLabel.put("object", "产品");
            eventLabel.put("screen_name", "推荐花型列表页");
            UMTracker.sendEvent(context,"search_box_click",  eventLabel);
            // The search screen is resolved by a class name made from the app UI prefix. It
            // receives type "pattern" and firstFragment 3 as extras.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("type", "pattern");
            bundle.putInt("firstFragment", 3);

            intent.putExtras(bundle);
            intent.setClassName(context.getPackageName(), NetConstManager.getNetConst().getAppUIPrefix() +
                    ".search.SearchResultActivity");
            context.startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}

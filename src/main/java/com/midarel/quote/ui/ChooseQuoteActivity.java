/*
 * Lists the logged-in account's products in one of three modes chosen by the quoteType extra, and
 * lets the user submit one of them as a quote. initData copies quoteType, quoteId, infoId and
 * supplyStatus from the launching intent. initUI branches on quoteType to pick a category code,
 * hint text and view: a list for fabric and the fallback third mode, or a grid for pattern. It
 * then loads the first page. searchProduct and searchPattern share currentPage for paging and
 * switch the empty-state layouts, and the search bar, pull-to-refresh and cancel controls all call
 * into them. Confirming a row calls QuoteManager.selectQuote; on success a QuoteSuccessEvent is
 * posted on EventBus and the screen finishes.
 */
package com.midarel.quote.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.pattern.PatternInfo;
import com.data.yb.manager.PatternManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.eventbus.events.QuoteSuccessEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.manager.quote.QuoteManager;
import com.midarel.model.product.MyProductInfo;
import com.midarel.quote.ui.adapter.ChooseQuoteGridAdapter;
import com.midarel.quote.ui.adapter.ChooseQuoteListAdapter;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选品报价界面
 */
public class ChooseQuoteActivity extends SimpleTitleActivity {
    /**
     * Paging cursor shared by searchProduct and searchPattern. A first-page load replaces it with
     * a fresh MspPage, and each successful non-null response replaces it with the returned page,
     * whose isHasNext decides whether pull-up loading stays enabled.
     */
    MspPage currentPage;
    protected EditText searchET;

    /**
     * Overlay shown only when a search runs with isAliveShow true, and restored after a successful
     * non-null response.
     */
    QfcLoadView loadView;

    /**
     * Backing data for listAdapter: replaced on a first-page load and appended to on later pages.
     */
    ArrayList<MyProductInfo> productList = new ArrayList<>();// 面料
    /**
     * Backing data for gridAdapter, filled the same way by searchPattern.
     */
    ArrayList<PatternInfo> patternList = new ArrayList<>();// 花型

    PullToRefreshListView productListView;
    PullToRefreshGridView patternGirdView;
    ChooseQuoteListAdapter listAdapter;
    ChooseQuoteGridAdapter gridAdapter;
    private LinearLayout searchLinear;
    private RelativeLayout searRelative;
    private ImageView cancelImg;
    private LinearLayout noProduct;
    private LinearLayout noResult;

    static final String PRODUCT_QUOTE = "fabric"; // 面料

    static final String PATTERN_QUOTE = "pattern";// 花型

    /**
     * Overwritten in initData from the "quoteType" extra and also sent to selectQuote. The default
     * "1" matches neither constant, so on its own it selects the final else branch in initUI.
     */
    String quoteType = "1"; // 报价区别（面料，花型）
    String keyword = "";
    /**
     * quoteId, infoId and supplyStatus come from the intent extras and go unchanged to
     * selectQuote.
     */
    private String quoteId = "";
    private String infoId = "";
    /**
     * Refreshed from the adapter's getPrice at each confirm click, just before the quote request.
     */
    private String quotePrice = "";
    private String supplyStatus = "";
    /**
     * Set in initUI from quoteType and passed to every product search; pattern searches do not use
     * it.
     */
    private String cateCode = "";

    @Override
    public void initTitle() {
        // 显示返回按钮
        setLeftBackView(true);
        setMiddleView(true, "选品报价");
    }

    @Override
    public void initUI() {
        // Collapsed search entry; onClick swaps it for searRelative, the editable bar, and back
        // again.
        searchLinear = findViewById(R.id.search_linear);
        searchLinear.setOnClickListener(this);
        searRelative = findViewById(R.id.search_bar);
        searchET = findViewById(R.id.et_search);
        TextView preSearch = findViewById(R.id.pre_search);

        // Picks hint text and cateCode: "fabric" gives "004", "pattern" gives "018", and any other
        // value gives "005".
        if (quoteType.equals(PRODUCT_QUOTE)) {
            searchET.setHint("搜索面料");
            preSearch.setText("搜索面料");
            cateCode = "004";
        } else if (quoteType.equals(PATTERN_QUOTE)) {
            searchET.setHint("搜索花型");
            preSearch.setText("搜索花型");
            cateCode = "018";
        } else {
            searchET.setHint("搜索坯布");
            preSearch.setText("搜索坯布");
            cateCode = "005";
        }

        // Single-line text input, so the keyboard's action key reaches the editor-action listener
        // set in searchByKeyword instead of inserting a newline.
        searchET.setInputType(InputType.TYPE_CLASS_TEXT);
        searchET.setSingleLine(true);

        TextView cancelTv = findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(this);

        cancelImg = findViewById(R.id.cancel_img);
        cancelImg.setOnClickListener(this);

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the box holds text, so any path that empties the
                // box hides the icon again.
                if (!s.toString().isEmpty()) {
                    cancelImg.setVisibility(View.VISIBLE);
                } else {
                    cancelImg.setVisibility(View.GONE);
                }
            }

        });

        productListView = findViewById(R.id.product_view);
        patternGirdView = findViewById(R.id.pattern_view);
        noProduct = findViewById(R.id.no_product);
        noResult = findViewById(R.id.no_result);

        loadView = new QfcLoadView(productListView);
        // 面料
        if (quoteType.equals(PRODUCT_QUOTE)) {
            // First page, no overlay. listAdapter is assigned just below and is used by the
            // success callback.
            searchProduct(true, false, cateCode, "");

            productListView.setVisibility(View.VISIBLE);
            patternGirdView.setVisibility(View.GONE);
            listAdapter = new ChooseQuoteListAdapter(this, productList);
            productListView.setAdapter(listAdapter);
            // 确认报价 按钮
            listAdapter.setOnSelectClickLitener(new ChooseQuoteListAdapter.OnSelectClickListener() {
                @Override
                public void OnSelectClick() {
                    // Price, unit and id are read from the adapter at click time and sent with the
                    // stored quoteId, infoId, supplyStatus and quoteType.
                    quotePrice = listAdapter.getPrice();
                    // 确认报价
                    QuoteManager.getInstance().selectQuote(context, quoteId, infoId, LoginManager.getInstance().getUser().getAccountId(), quotePrice, supplyStatus, quoteType,
                            listAdapter.getUnit(), listAdapter.getId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                    // 传递采购单的信息到采购详情页，刷新页面
                                    EventBus.getDefault().post(new QuoteSuccessEvent(PurchaseManager.getInstance().getPurchaseInfo().getId()));
                                    // The purchase id comes from PurchaseManager's current
                                    // purchase, not from this screen's extras.
                                    ToastUtil.showToast("报价成功");
                                    finish();
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    // Failure only shows a toast and leaves the screen open;
                                    // onError below does nothing.
                                    ToastUtil.showToast("报价失败");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
            });
            // 面料卡片跳转到详情
            productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracts one because the pull-to-refresh list counts a header row before
                    // the first item; the grid handler below uses position directly.
                    String productId = productList.get(position - 1).getProductId();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", productId);
                    // Opens the user's own product detail route, with the product id under "id".
                    ARouterHelper.build("/activity_product/my_detail")
                            .with(bundle)
                            .navigation();
                }
            });
            // 刷新与加载更多面料数据
            productListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down reloads page one without the overlay, and pull-up continues from
                    // currentPage. Both pass an empty keyword, so they list the unfiltered
                    // category.
                    searchProduct(true, false, cateCode,"");

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    searchProduct(false, false, cateCode, "");

                }
            });
            // 花型
        } else if (quoteType.equals(PATTERN_QUOTE)) {
            // Pattern mode uses the grid. gridAdapter is created just below and attached after the
            // click listener.
            searchPattern(true, false, "");

            productListView.setVisibility(View.GONE);
            patternGirdView.setVisibility(View.VISIBLE);
            gridAdapter = new ChooseQuoteGridAdapter(this, patternList);
            // 确认报价 按钮
            gridAdapter.setOnSelectClickLitener(new ChooseQuoteGridAdapter.OnSelectClickListener() {
                @Override
                public void OnSelectClick() {
                    // Pattern quotes send the fixed unit "米" instead of a unit taken from the
                    // adapter.
                    quotePrice = gridAdapter.getPrice();
                    // 确认报价
                    QuoteManager.getInstance().selectQuote(context, quoteId, infoId, LoginManager.getInstance().getUser().getAccountId(), quotePrice, supplyStatus, quoteType,
                            "米", gridAdapter.getId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                    // 传递采购单的信息到采购详情页，刷新页面
                                    EventBus.getDefault().post(new QuoteSuccessEvent(PurchaseManager.getInstance().getPurchaseInfo().getId()));
                                    ToastUtil.showToast("报价成功");
                                    finish();
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    ToastUtil.showToast("报价失败");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
            });
            // 花型卡片跳转到详情
            patternGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // No offset here, unlike the list handlers.
                    String productId = patternList.get(position).getProductId();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", productId);
                    // Pattern detail route, with the same "id" key as the product routes.
                    ARouterHelper.build("/activity_pattern/my/detail")
                            .with(bundle)
                            .navigation();
                }
            });
            // The adapter is attached after the listeners; the success callback of the first
            // searchPattern call uses it.
            patternGirdView.setAdapter(gridAdapter);
            // 刷新与展示更多花型 数据
            patternGirdView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    // Same paging rules as the product list: page one on pull-down, next page on
                    // pull-up, empty keyword.
                    searchPattern(true, false, "");
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    searchPattern(false, false, "");
                }
            });


            // 坯布
        } else {
            // The third mode (cateCode "005") mirrors fabric mode but opens the general product
            // detail route instead of my_detail.
            searchProduct(true, false, cateCode, "");

            productListView.setVisibility(View.VISIBLE);
            patternGirdView.setVisibility(View.GONE);
            listAdapter = new ChooseQuoteListAdapter(this, productList);
            productListView.setAdapter(listAdapter);
            // 确认报价 按钮
            listAdapter.setOnSelectClickLitener(new ChooseQuoteListAdapter.OnSelectClickListener() {
                @Override
                public void OnSelectClick() {
                    quotePrice = listAdapter.getPrice();
                    // 确认报价
                    QuoteManager.getInstance().selectQuote(context, quoteId, infoId, LoginManager.getInstance().getUser().getAccountId(), quotePrice, supplyStatus, quoteType,
                            listAdapter.getUnit(), listAdapter.getId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                    // 传递采购单的信息到采购详情页，刷新页面
                                    EventBus.getDefault().post(new QuoteSuccessEvent(PurchaseManager.getInstance().getPurchaseInfo().getId()));
                                    ToastUtil.showToast("报价成功");
                                    finish();
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    ToastUtil.showToast("报价失败");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
            });
            // 坯布卡片跳转到详情
            productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same one-row header offset as in fabric mode.
                    String productId = productList.get(position - 1).getProductId();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", productId);
                    ARouterHelper.build("/activity_product/detail")
                            .with(bundle)
                            .navigation();
                }
            });
            // 刷新与加载更多坯布数据
            productListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    searchProduct(true, false, cateCode,"");

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    searchProduct(false, false, cateCode, "");

                }
            });
        }
        // Attaches the search-key handler for every mode, after the mode-specific setup.
        searchByKeyword();
    }

    /**
     * Routes the keyboard search action to the product or pattern search for the current mode,
     * always as a first-page load with the overlay shown.
     */
    private void searchByKeyword() {
        // 输入搜索关键字按钮搜索
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimmed text, so "  silk " searches for "silk". This local shadows the keyword
                // field and is ignored for any action other than search.
                String keyword = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(context);
                    // 搜索自己的面料或坯布
                    if (!quoteType.equals(PATTERN_QUOTE)) {
                        searchProduct(true, true, cateCode, keyword);
                        // 搜索自己的花型
                    } else {
                        searchPattern(true, true, keyword);
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Expands the search bar, focuses the box and opens the keyboard.
        if (v.getId() == R.id.search_linear) {
            searchLinear.setVisibility(View.GONE);
            searRelative.setVisibility(View.VISIBLE);
            searchET.requestFocus();
            KeyboardUtils.showSoftInput(context, searchET);

        } else if (v.getId() == R.id.cancel_tv) {
            // Clearing the box and reloading with an empty keyword restores the unfiltered first
            // page before the bar collapses.
            searchET.setText("");
            // 搜索自己的面料或坯布
            if (!quoteType.equals(PATTERN_QUOTE)) {
                searchProduct(true, true, cateCode, "");
                // 搜索自己的花型
            } else {
                searchPattern(true, true, "");
            }
            searchLinear.setVisibility(View.VISIBLE);
            searRelative.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(ChooseQuoteActivity.this);

        }else if (v.getId() == R.id.cancel_img) {
            // Only clears the text. The TextWatcher then hides this icon, and no new search is
            // made.
            searchET.setText("");
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.quote_activity_choose;
    }

    @Override
    public void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // These extras decide the mode that initUI uses and the arguments that selectQuote
        // receives.
        quoteType = bundle.getString("quoteType");
        quoteId = bundle.getString("quoteId");
        infoId = bundle.getString("infoId");
        supplyStatus = bundle.getString("supplyStatus");
        // A fresh cursor, so the first search asks for the initial page.
        currentPage = new MspPage();
    }

    /**
     * 搜索面料/坯布
     */
    public void searchProduct(final boolean isFirst, boolean isAliveShow, String cateCode, String keyword) {
        // isAliveShow is true for searches started from the search key or the cancel button, and
        // false for the initial load and pull-to-refresh. It is also passed to the manager call.
        if (isAliveShow) {
            loadView.showLoading();
        }
        // Only product searches record the keyword in the field.
        this.keyword = keyword;
        // A first-page load discards the old cursor; otherwise the stored currentPage asks for the
        // page after it.
        if (isFirst) {
            currentPage = new MspPage();
        }
        ProductManager.getInstance().searchQuoteProduct(this, LoginManager.getInstance().getUser().getAccountId(), "1", keyword, "", cateCode,isAliveShow, currentPage,
                new MspServerResponseListener<ArrayList<MyProductInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<MyProductInfo> response, MspPage currentPage) {
                        // A null response changes nothing: list, cursor, placeholders and overlay
                        // stay as they were. onFailed and onError below are empty as well.
                        if (response != null) {
                            // Adopts the server's page object so the next pull-up continues from
                            // it.
                            ChooseQuoteActivity.this.currentPage = currentPage;

                            // First pages replace the list and later pages append. For example, 20
                            // rows plus a pull-up that returns 20 more gives 40 rows.
                            if (isFirst) {
                                productList.clear();
                            }
                            productList.addAll(response);

                            // The callback given to FinishRefresh sets the pull mode:
                            // PULL_FROM_START only when the server reports no next page, so
                            // pull-up stops, and BOTH otherwise.
                            new FinishRefresh(productListView, new DataResponseListener() {
                                @Override
                                public void response(Object obj) {
                                    if (!ChooseQuoteActivity.this.currentPage.isHasNext()) {
                                        productListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        productListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }
                            }).execute();

                            // An empty result hides the list. It shows noProduct when the keyword
                            // is blank and noResult when a search term matched nothing.
                            if (productList.isEmpty()) {
                                productListView.setVisibility(View.GONE);
                                if (CommonUtils.isBlank(keyword)) {
                                    noProduct.setVisibility(View.VISIBLE);
                                } else {
                                    noResult.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any data hides both placeholders, so a later non-empty search
                                // clears an earlier empty state.
                                noProduct.setVisibility(View.GONE);
                                noResult.setVisibility(View.GONE);
                                productListView.setVisibility(View.VISIBLE);
                            }

                            // Removes the overlay, then redraws the rows from the updated list.
                            loadView.restore();
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * 搜索自己的花型
     */
    public void searchPattern(final boolean isFirst, boolean isAliveShow, String keyword) {
        // Same overlay and cursor handling as searchProduct, but the keyword is only passed
        // through and not stored.
        if (isAliveShow) {
            loadView.showLoading();
        }
        if (isFirst) {
            currentPage = new MspPage();
        }
        // Pattern search uses no cateCode; the account id, keyword, cursor and isAliveShow are its
        // only varying arguments.
        PatternManager.getInstance().searchMyPattern(this,
                LoginManager.getInstance().getUser().getAccountId(), "", "1", "", "", "", keyword, currentPage,
                isAliveShow, new MspServerResponseListener<ArrayList<PatternInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<PatternInfo> response, MspPage currentPage) {
                        if (response != null) {
                            // First pages replace the pattern list and later pages append to it.
                            if (isFirst) {
                                patternList.clear();
                            }
                            patternList.addAll(response);
                            // The cursor is set after the list is updated here, the reverse of
                            // searchProduct. Both happen before the mode check, so the order makes
                            // no difference to the result.
                            ChooseQuoteActivity.this.currentPage = currentPage;

                            // Same empty-state rule as for products: noProduct when the keyword is
                            // blank, noResult otherwise.
                            if (patternList.isEmpty()) {
                                patternGirdView.setVisibility(View.GONE);
                                if (CommonUtils.isBlank(keyword)) {
                                    noProduct.setVisibility(View.VISIBLE);
                                } else {
                                    noResult.setVisibility(View.VISIBLE);
                                }
                            } else {
                                noProduct.setVisibility(View.GONE);
                                noResult.setVisibility(View.GONE);
                                patternGirdView.setVisibility(View.VISIBLE);
                            }

                            // Turns pull-up off when the server reports no next page, and on again
                            // otherwise.
                            new FinishRefresh(patternGirdView, new DataResponseListener() {
                                @Override
                                public void response(Object obj) {
                                    if (!ChooseQuoteActivity.this.currentPage.isHasNext()) {
                                        patternGirdView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        patternGirdView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }
                            }).execute();

                            loadView.restore();
                            // Redraws the grid from patternList, which was updated above.
                            gridAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

}

/*
 * Shows the screen reached after a product or pattern is published. initData reads the item's id
 * and type from the launching intent, and initBaseUI needs both because it passes them to the
 * recommended-purchase request. initBaseUI then wires three text buttons to onClick and fills the
 * recommendation list, or puts the load view into its empty or error state. Each tap goes to a
 * route: the main screen, the item's own detail page, a purchase detail or the purchase channel.
 * All of these except the main-screen path also close this screen.
 */
package com.pro.ui.add.suc;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.pro.R;
import com.midarel.purchase.ui.adapter.PurchaseSearchAdapter;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

/**
 * 产品，形象发布成功页面
 */
@Route(path = "/activity_product/add_pro_success")
public class ProductPublishSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle key sent to the purchase channel route; this screen puts 1 under it only for pattern
     * items.
     */
    public static final String ARGS_SELECTED_POSITION = "selectedPosition";

    /**
     * product id
     */
    private String productId;
    /**
     * product type: "product" 产品
     * "pattern" 经典案例
     */
    private String productType;
    private PurchaseSearchAdapter purchaseListAdapter;
    private ListView recommendList;
    private QfcLoadView loadView;

    @Override
    public int getActivityLayout() {
        return R.layout.pro_activity_pub_success;
    }

    @Override
    public void initData() {
        Bundle data = getIntent().getExtras();
        // There is no default id: a missing extra leaves productId null, and it is passed as is to
        // the request and the detail routes; getExtras itself must not return null or this line
        // throws.
        productId = data.getString("id", null);
        // A missing type falls back to "product", which sends onClick to the product detail route
        // and leaves the purchase channel bundle empty.
        productType = data.getString("productType", "product");
    }

    @Override
    public void initBaseUI() {
        TextView back_index = findViewById(R.id.back_index);

        TextView open_product = findViewById(R.id.open_product);
        TextView recommend_more = findViewById(R.id.recommend_more);
        recommendList = findViewById(R.id.recommend_list);
        LinearLayout recommendLayout = findViewById(R.id.recommend_linear);
        // Wraps the recommendation list; showLoading, restore, showEmpty and showError below
        // switch what it displays.
        loadView = new QfcLoadView(recommendList);

        back_index.setOnClickListener(this);
        open_product.setOnClickListener(this);
        recommend_more.setOnClickListener(this);
        loadView.showLoading();
        ProductManager.getInstance().getRecPurchase4PublishSuccess(context, productId, productType, new ServerResponseListener<ArrayList<OldPurchaseInfo>>() {
            @Override
            public void onSuccess(final ArrayList<OldPurchaseInfo> data) {
                // A null or zero-length result counts as empty: no adapter is set and the empty
                // state is shown.
                if (null != data && data.size() > 0) {
                    loadView.restore();
                    purchaseListAdapter = new PurchaseSearchAdapter(data, context);
                    recommendList.setAdapter(purchaseListAdapter);
                    recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // Indexes the callback's final list, the same data the adapter shows;
                            // finishing after navigation removes this screen from the back stack.
                            bundle.putString("tradeInfoId", data.get(position).getTradeInfoId());
                            ARouterHelper.build("/activity_purchase/purchase_detail").with(bundle).navigation();
                            finish();
                        }
                    });
                } else {
                    loadView.showEmpty();
                }
            }

            @Override
            public void onFailed(String code, String err_msg) {
                // A server failure and a transport error both end in the same error state; the
                // code and message are not used.
                loadView.showError();
            }

            @Override
            public void onError() {
                loadView.showError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The three checks are separate ifs, but a view has one id, so at most one branch runs.
        if (id == R.id.back_index) {
            backIndex();
        }
        if (id == R.id.open_product) {
            // Any type other than "product", including "pattern", opens the pattern detail route
            // with the same "id" key.
            if ("product".equals(productType)) {
                Bundle data = new Bundle();
                data.putString("id", productId);
                ARouterHelper.build("/activity_product/my_detail").with(data).navigation();
            } else {
                Bundle data = new Bundle();
                data.putString("id", productId);
                ARouterHelper.build("/activity_pattern/my/detail").with(data).navigation();
            }
            finish();
        }
        if (id == R.id.recommend_more) {
            //跳转至采购频道
            try {
                Bundle data = new Bundle();
                // Only pattern items pass position 1; for products the bundle goes out empty.
                if ("pattern".equals(productType)) {
                    data.putInt(ARGS_SELECTED_POSITION, 1);
                }
                ARouterHelper.build("/activity_main/purchase_sub").with(data).navigation();
                finish();

            } catch (Exception ex) {
                // If routing throws, this screen stays open and a toast tells the user.
                Log.e(getClass().getSimpleName(), "跳转采购频道页失败");
                Toast.makeText(context, "跳转采购频道页失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Goes to the main route with entrance, source and position 0; unlike the other paths, it does
     * not finish this screen.
     */
    private void backIndex() {
        //返回首页
        Bundle args = new Bundle();
        args.putString("entrance", "JUMP_TO_MAIN");
        args.putString("from", "proDetail");
        args.putInt("position", 0);
        ARouterHelper.build("/activity_main/main").with(args).navigation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return false, so the key event is reported as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁用返回键

            return false;
        }

        return false;
    }
}

/*
 * Builds a bottom sheet for choosing one price option of a product before it is ordered or added
 * to the cart. The constructor keeps the product and reduces its SKUs to at most three, in a fixed
 * order. builder fills the header from the product's first image, price and params, shows the SKUs
 * in a grid with the first one selected, and wires the confirm button. Confirming logs an
 * analytics event chosen by isFrom and passes an encoded SKU string to the listener set through
 * setCallBackListener.
 */
package com.midarel.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductOrderInfo;
import com.midarel.model.product.Property;
import com.midarel.pro.R;
import com.midarel.pro.ui.adapter.WalanSkuOrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderWalanDialog {
    private Context context;
    private Dialog dialog;

    /**
     * These are the values for isFrom. Only IS_FROM_CART changes behaviour; any other value is
     * treated as an order.
     */
    public static final String IS_FROM_ORDER = "order";
    public static final String IS_FROM_CART = "cart";

    private Button okBtn;
    private ImageView thumb_pic;
    private TextView priceTv, unitTv, propTv, hhTv, hhHintTv;
    private WalanSkuOrderAdapter simpleTypeAdapter;
    private GridView skuGd;
    /**
     * Stays empty when reSortSku keeps no SKU, and then goes into the callback string empty.
     */
    private String skuId = "";

    private CallBackListener listener;
    private ProductOrderInfo productInfo;
    private List<ProductOrderInfo.SkusInfo> skuList;

    private String isFrom;

    public PlaceOrderWalanDialog(Context context, String isFrom, ProductOrderInfo info) {
        this.productInfo = info;
        this.context = context;
        this.skuList = reSortSku(info.getSkus());
        this.isFrom = isFrom;
    }

    public PlaceOrderWalanDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_place_order_walan, null);
        // Makes the content at least as wide as the screen; the window params below set only its
        // position.
        view.setMinimumWidth(CommonUtils.getScreenWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        thumb_pic = (ImageView) view.findViewById(R.id.thumb_image);
        priceTv = (TextView) view.findViewById(R.id.tv_price);
        unitTv = (TextView) view.findViewById(R.id.tv_price_unit);
        propTv = (TextView) view.findViewById(R.id.tv_prop);
        hhTv = (TextView) view.findViewById(R.id.tv_hh);
        hhHintTv = (TextView) view.findViewById(R.id.tv_hint_hh);
        skuGd = (GridView) view.findViewById(R.id.gd_sku);

        unitTv.setText("元");
        // The product price is a fallback, replaced below by the first SKU's price when any SKU is
        // kept.
        priceTv.setText(productInfo.getPrice());

        if (productInfo.getImages() != null && productInfo.getImages().size() > 0) {
            ImageLoaderHelper.displayImage(context, productInfo.getImages().get(0).getSmall(), thumb_pic, R.drawable.pro_icon_pro_load_img);
        } else {
            ImageLoaderHelper.displayImage(context, "", thumb_pic, R.drawable.pro_icon_pro_load_img);
        }

        String prop = "";//原稿尺寸，原稿分辨率，原稿格式

        ArrayList<Property> parms = productInfo.getParams();
        // getParams must not be null, or the loop throws. Each matching key appends its value and
        // a slash, in the order the params arrive. For example, the values 60x60cm, 300 and tif
        // give 60x60cm/300dpi/tif/ before the trailing slash is cut.
        for (Property p : parms) {
            // This key's value also decides whether the hint text is shown; if several params
            // carry the key, the last one wins.
            if ("花回".equals(p.getKey())) {
                hhTv.setText(p.getValue());
                if ("四方连续".equals(p.getValue())) {
                    hhHintTv.setVisibility(View.VISIBLE);
                } else {
                    hhHintTv.setVisibility(View.GONE);
                }
            }
            if ("原稿尺寸".equals(p.getKey())) {
                prop += p.getValue() + "/";
            }
            if ("原稿分辨率".equals(p.getKey())) {
                prop += p.getValue() + "dpi/";
            }
            if ("原稿格式".equals(p.getKey())) {
                prop += p.getValue() + "/";
            }
        }
        if (prop.endsWith("/")) {
            prop = prop.substring(0, prop.length() - 1);
        }
        propTv.setText(prop);

        simpleTypeAdapter = new WalanSkuOrderAdapter(context, skuList);
        skuGd.setAdapter(simpleTypeAdapter);

        // Preselects the first SKU, so confirming without tapping the grid still sends that SKU's
        // id and shows its price.
        if (!skuList.isEmpty()) {
            simpleTypeAdapter.setSelection(0);
            skuId = skuList.get(0).getSkuId();
            priceTv.setText(skuList.get(0).getSkuPrice());
        }

        skuGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                simpleTypeAdapter.setSelection(position);
                // The position indexes skuList directly, which works because the grid adapter was
                // built from that same list.
                skuId = skuList.get(position).getSkuId();
                simpleTypeAdapter.notifyDataSetChanged();
                priceTv.setText(skuList.get(position).getSkuPrice());
            }
        });


        okBtn = (Button) view.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (IS_FROM_CART.equals(isFrom)) {
                    UMTracker.sendEvent(context, "add_to_shopping_cart_confirm");
                } else {
                    UMTracker.sendEvent(context, "confirm_order", "screen_name", "立即下单");
                }
                if (listener != null) {
                    // The format is productId_skuId_1_default, e.g. 88_123_1_default, or
                    // 88__1_default when no SKU was kept. Without a listener, the tap only logs
                    // the event.
                    listener.callback(productInfo.getId() + "_" + skuId + "_1_default");
                }
            }
        });


        return this;
    }

    /**
     * This and setCanceledOnTouchOutside act on the Dialog made by builder, so calling them before
     * builder throws NullPointerException.
     */
    public PlaceOrderWalanDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PlaceOrderWalanDialog setCanceledOnTouchOutside(boolean outside) {
        dialog.setCanceledOnTouchOutside(outside);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public PlaceOrderWalanDialog setCallBackListener(CallBackListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns a new list of at most three SKUs, picked by exact propertiesName match in this fixed
     * order. For each name only the first match is kept, and SKUs with any other name are dropped.
     * A null input gives an empty list.
     */
    private List<ProductOrderInfo.SkusInfo> reSortSku(List<ProductOrderInfo.SkusInfo> list) {
        ArrayList<ProductOrderInfo.SkusInfo> l = new ArrayList<>();
        if (list != null) {
            for (ProductOrderInfo.SkusInfo bean : list) {
                if ("1608:6308:花样花稿价格:下载价".equals(bean.getPropertiesName())) {
                    l.add(bean);
                    break;
                }
            }
            for (ProductOrderInfo.SkusInfo bean : list) {
                if ("1608:6309:花样花稿价格:原稿价".equals(bean.getPropertiesName())) {
                    l.add(bean);
                    break;
                }
            }
            for (ProductOrderInfo.SkusInfo bean : list) {
                if ("1608:5328:花样花稿价格:买断价".equals(bean.getPropertiesName())) {
                    l.add(bean);
                    break;
                }
            }
        }
        return l;
    }

    /**
     * Receives the encoded SKU string built when the confirm button is tapped.
     */
    public interface CallBackListener {
        void callback(String sku);
    }
}

/*
 * Builds the bottom-anchored order sheet for one product: the caller constructs it, calls
 * builder() to inflate and wire the views, then sets a callback and calls show(). The user picks
 * an order type (default shown as 大货, color as 色卡, meter as 米样) and, for default orders, a colour
 * and a spec. Those picks filter the SKU list to set skuId, the price text and the stock text. The
 * quantity is clamped by setAmount() or the editor-action handler. The confirm button validates
 * the shared fields orderType, mColor, mType, skuId and the quantity, then hands one
 * underscore-joined string to the listener.
 */
package com.midarel.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductOrderInfo;
import com.midarel.model.product.ProductOrderInfo.NumPricesInfo;
import com.midarel.model.product.ProductOrderInfo.SkusInfo;
import com.midarel.pro.R;
import com.midarel.pro.ui.adapter.SimplePlaceOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * builder() must run before dismiss(), show(), setCancelable() or setCanceledOnTouchOutside(),
 * because the dialog field is only created there.
 */
public class PlaceOrderDialog {

  /**
   * Read once in the constructor; used only to give the sheet a minimum width equal to the screen
   * width.
   */
  private Display          display;
  /**
   * Stays null until builder() runs.
   */
  private Dialog           dialog;
  /**
   * Holds the same Context as mContext; this one is used for inflation, toasts, image loading and
   * tracking.
   */
  private Context          context;
  // 是否来至购物车
  private String           isFrom;
  private ImageView        thumb_pic;
  private TextView         price;
  private TextView         unit;
  private TextView         minAmount;
  private TextView         productStatusQuo;
  private TextView         minAmountTitle;
  private TextView         type00;
  private GridView         listType00;
  private TextView         type01;
  private GridView         listType01;
  private TextView         type02;
  private GridView         listType02;
  /**
   * Holds the chosen quantity as text; the step buttons, the editor action and the confirm handler
   * all parse it with Integer.parseInt.
   */
  private EditText         amountTv;
  private ImageButton      amountSubBtn;
  private ImageButton      amountPlusBtn;
  private Button           okBtn;
  private TextView         stock;
  /**
   * 选择数量,以件为单位的加减步长
   */
  private int              step                = 1;
  // 选择的商品型号
  private String           skuId               = "";
  // 类型
  private String           orderType           = "";

  /**
   * Raw goods-type keys. Outside cart mode, entry i of listType00 is built from entry i here, so a
   * grid position indexes straight into this list.
   */
  private ArrayList<String> orderTypes = new ArrayList<String>(); 

  // 商品信息
  private ProductOrderInfo productInfo;
  // 商品单位
  private String           productUnit;
  // 上一次选择的类型
  private String           lastOrderType       = "default";
  // 颜色
  private String           mColor              = "";
  // 规格
  private String           mType               = "";
  /**
   * Receives the confirm string; may stay null, in which case confirm only validates.
   */
  private CallBackListener listener;
  private Context          mContext;

  private GridView         gridView;
  private GridView         typeGridView;
  private SimplePlaceOrderAdapter simpleAdapter;
  private List<SkusInfo>   skusInfos;
  /**
   * Filled only inside the confirm handler, just to check whether a colour and a spec were picked.
   */
  private Map<String, String> mCurPropMap;
  /**
   * Remembers the sku_item view inside the last colour cell that was clicked; lastTypeItem does
   * the same for the spec grid.
   */
  private View lastColorItem;
  private View lastTypeItem;
  /**
   * The first three back the type, colour and spec grids and keep track of which position is shown
   * as selected.
   */
  private SimplePlaceOrderAdapter simpleOrderAdapter, simpleColorAdapter, simpleTypeAdapter, typeSimplePlaceOrderAdapter;

  public static final String IS_FROM_ORDER = "order";
  public static final String IS_FROM_CART = "cart";
  /**
   * The string passed in has the form id_skuId_amount_orderType. For example, with an empty skuId
   * it reads "id__10_color".
   */
  public interface CallBackListener {
    public void callback(String str);
  }

  /**
   * With a null productInfo, skusInfos becomes an empty list; otherwise it is whatever getSkus()
   * returns. No views exist until builder() is called.
   */
  public PlaceOrderDialog(Context context, String isFrom, ProductOrderInfo productInfo) {
    this.productInfo = productInfo;
    this.mCurPropMap = new HashMap<String, String>();
    this.mContext = context;
    this.isFrom = isFrom;
    if (productInfo == null) {
      this.skusInfos = new ArrayList<SkusInfo>();
    } else {
      this.skusInfos = productInfo.getSkus();
    }
    this.context = context;
    // The default display is captured here because builder() needs its width.
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    display = windowManager.getDefaultDisplay();
  }

  /**
   * Inflates the layout, fills in the product data, builds the three grids and all listeners, then
   * applies the default order layout. Returns this so calls can be chained.
   */
  public PlaceOrderDialog builder() {

    // 获取Dialog布局
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_place_order, null);

    // 设置Dialog最小宽度为屏幕宽度
    view.setMinimumWidth(display.getWidth());

    // 定义Dialog布局和参数
    Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
    // Kept in the field so dismiss(), show() and the cancel setters can reach it later.
    this.dialog = dialog;
    dialog.setContentView(view);
    Window dialogWindow = dialog.getWindow();
    // Left and bottom gravity with x and y at 0 pins the window to the bottom-left corner;
    // together with the screen-wide minimum width, the sheet spans the bottom edge.
    dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.x = 0; // 新位置X坐标
    lp.y = 0; // 新位置Y坐标
    dialogWindow.setAttributes(lp);
    thumb_pic = (ImageView) view.findViewById(R.id.thumb_image);
    minAmount = (TextView) view.findViewById(R.id.min_amount);
    productStatusQuo = (TextView) view.findViewById(R.id.stock_status);
    stock = (TextView) view.findViewById(R.id.stock_number);
    minAmountTitle = (TextView) view.findViewById(R.id.min_amount_title);
    price = (TextView) view.findViewById(R.id.price);
    unit = (TextView) view.findViewById(R.id.unit);
    type00 = (TextView) view.findViewById(R.id.type_00);
    listType00 = (GridView) view.findViewById(R.id.list_type_00);
    type01 = (TextView) view.findViewById(R.id.type_01);
    listType01 = (GridView) view.findViewById(R.id.list_type_01);
    type02 = (TextView) view.findViewById(R.id.type_02);
    listType02 = (GridView) view.findViewById(R.id.list_type_02);

    /**
     * 根据productInfo显示信息
     */
    // 梯度价格按起售量升序排列
    if (productInfo.getNumPrices() != null) {
      // Sorts the tiers in place. findNumPricePosition() and the first-tier price shown by
      // initOrderTypeLayout() both rely on ascending thresholds.
      bubble_sort(productInfo.getNumPrices());
    }
    // show pic。
    if (productInfo.getImages() != null && productInfo.getImages().size() > 0) {
      // Uses the small form of the first image. With no images, an empty URL is passed, so the
      // placeholder drawable is shown.
      ImageLoaderHelper.displayImage(context, productInfo.getImages().get(0).getSmall(),
          thumb_pic, R.drawable.pro_icon_pro_load_img);
    } else {
      ImageLoaderHelper.displayImage(context, "", thumb_pic, R.drawable.pro_icon_pro_load_img);
    }

    productStatusQuo.setText(productInfo.getProductStatusQuo());
    unit.setText("元/" + productInfo.getUnit());
    // Goods types are only offered when there are more than one. For example, ["default","color"]
    // gives two entries, while a single ["color"] collapses to just "default".
    if (productInfo.getGoodsType() != null && productInfo.getGoodsType().size() > 1) {
      orderTypes.addAll(productInfo.getGoodsType());
    } else {
      orderTypes.add("default");
    }
    // The starting value equals lastOrderType's initial "default", so tapping 大货 first does not
    // reset anything.
    this.orderType = "default";

    List<Map<String, String>> orderData = new ArrayList<Map<String, String>>();
    // Cart mode always shows a single 大货 entry, whatever goods types the product has.
    if (isFrom.equals(IS_FROM_CART)) {
      Map<String, String> hashMap = new HashMap<String, String>();
      hashMap.put("order", "大货");
      orderData.add(hashMap);
    } else {
      for(String type : orderTypes) {
        Map<String, String> hashMap = new HashMap<String, String>();
        // Known keys are mapped to their display labels; any other key is shown as it stands.
        if (type.equals("default")) {
          type = "大货";
        } else if (type.equals("color")) {
          type = "色卡";
        } else if (type.equals("meter")) {
          type = "米样";
        }
        hashMap.put("order", type);
        orderData.add(hashMap);
      }
    }

    List<Map<String, String>> colorData = new ArrayList<Map<String, String>>();
    // Colour cells come from the skuProp colour list; when that list is absent, the grid stays
    // empty and initSkuPropList() hides it.
    if (productInfo.getSkuProp() != null && productInfo.getSkuProp().get颜色() != null) {
      for(String color : productInfo.getSkuProp().get颜色()) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("color", color);
        colorData.add(hashMap);
      }
    }
    List<Map<String, String>> typeData = new ArrayList<Map<String, String>>();
    if (productInfo.getSkuProp() != null && productInfo.getSkuProp().get规格() != null) {
      for(String type : productInfo.getSkuProp().get规格()) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("type", type);
        typeData.add(hashMap);
      }
    }
   
    // Each adapter binds its single map key to the sku_item view of the shared item layout.
    simpleOrderAdapter =
        new SimplePlaceOrderAdapter(context, orderData,
            R.layout.item_dialog_place_order_title, new String[] {"order"}, 
            new int[] {R.id.sku_item});
    listType00.setAdapter(simpleOrderAdapter);
    simpleColorAdapter =
        new SimplePlaceOrderAdapter(context, colorData,
            R.layout.item_dialog_place_order_title, new String[] {"color"}, 
            new int[] {R.id.sku_item});
    listType01.setAdapter(simpleColorAdapter);
    simpleTypeAdapter =
        new SimplePlaceOrderAdapter(context, typeData,
            R.layout.item_dialog_place_order_title, new String[] {"type"}, 
            new int[] {R.id.sku_item});
    listType02.setAdapter(simpleTypeAdapter);

    // Marks as selected every entry whose item's string form contains 大货, so the highlight matches
    // the initial "default" orderType.
    for(int i = 0; i < orderData.size(); i++) {
      if (simpleOrderAdapter.getItem(i).toString().contains("大货")) {
        simpleOrderAdapter.setSelection(i);
      }
    }
    
    listType00.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Cart mode pins the type to "default"; otherwise the tapped position picks the raw key
          // from orderTypes.
          if (isFrom.equals(IS_FROM_CART)) {
            orderType = "default";
          } else {
            orderType = orderTypes.get(position);
          }

          // Only an actual type change resets the colour and spec picks and skuId, because a SKU
          // chosen under one type does not carry over. Re-tapping the current type just refreshes
          // the grid.
          if (lastOrderType == null || !lastOrderType.equals(orderType)) {
            lastOrderType = orderType;
            simpleOrderAdapter.setSelection(position);
            // Swaps which rows are visible, rewrites the price, stock and minimum labels, and
            // resets the quantity through setAmount().
            initOrderTypeLayout(orderType);
            simpleColorAdapter.clearSelection();
            simpleTypeAdapter.clearSelection();
            skuId = "";
            mColor = "";
            mType = "";
            simpleColorAdapter.notifyDataSetChanged();
            simpleTypeAdapter.notifyDataSetChanged();
          }
          simpleOrderAdapter.notifyDataSetChanged();
      }
    });
    listType01.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Filters SKUs by the current spec and the new colour. A blank spec means no spec filter,
        // so picking only a colour matches every SKU with that colour.
        simpleColorAdapter.setSelection(position);
        mColor = productInfo.getSkuProp().get颜色().get(position);
        ArrayList<SkusInfo> tmpSkus = getSkuInfosByTypeAndColor(mType, mColor);
        // No SKU may have this colour and spec together: then nothing is chosen and stock shows 0.
        skuId = tmpSkus.isEmpty() ? "" : tmpSkus.get(0).getSkuId();
        // When nothing matches, the previous price text is left in place.
        if (!tmpSkus.isEmpty()) price.setText(computeMinMaxPrice(tmpSkus));
        int tmp = 0;
        for (int i = 0; i < tmpSkus.size(); i++) {
          // Sums the stock of all matches. For example, two SKUs with stock "30" and "20" show 50
          // followed by the unit.
          tmp += Integer.valueOf(tmpSkus.get(i).getSkuStock());
        }
        stock.setText(tmp + productInfo.getUnit());
        // Keeps the clicked cell's sku_item view in lastColorItem.
        View itemView0 = view.findViewById(R.id.sku_item);
        lastColorItem = itemView0;
        simpleColorAdapter.notifyDataSetChanged();
        // Every colour pick resets the quantity to the product minimum, which setAmount() then
        // clamps.
        if (!CommonUtils.isBlank(productInfo.getMinAmount())) {
          setAmount(Integer.parseInt(productInfo.getMinAmount()));
        }
      }
    });
    // Mirrors the colour handler, with the spec as the changing value and the current colour as
    // the fixed filter.
    listType02.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        simpleTypeAdapter.setSelection(position);

        mType = productInfo.getSkuProp().get规格().get(position);
        ArrayList<SkusInfo> tmpSkus = getSkuInfosByTypeAndColor(mType, mColor);
        // No SKU may have this colour and spec together: then nothing is chosen and stock shows 0.
        skuId = tmpSkus.isEmpty() ? "" : tmpSkus.get(0).getSkuId();
        if (!tmpSkus.isEmpty()) price.setText(computeMinMaxPrice(tmpSkus));
        int tmp = 0;
        for (int i = 0; i < tmpSkus.size(); i++) {
          tmp += Integer.valueOf(tmpSkus.get(i).getSkuStock());
        }
        stock.setText(tmp + productInfo.getUnit());
        View itemView0 = view.findViewById(R.id.sku_item);
        lastTypeItem = itemView0;
        simpleTypeAdapter.notifyDataSetChanged();
        if (!CommonUtils.isBlank(productInfo.getMinAmount())) {
          setAmount(Integer.parseInt(productInfo.getMinAmount()));
        }
     
      }
    });

    /**
     * 下单控件
     */
    amountTv = (EditText) view.findViewById(R.id.sku_amount);
    amountTv.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        s.toString().isEmpty();
      }
    });

    // Clamps a typed quantity when the keyboard action fires. For default orders, it raises the
    // value to the minimum (or 0 if the minimum is blank) and caps it at stockAmount(). For other
    // types, it raises to 1 and caps at stockAmount(). The cap comes last, so with a minimum of 10
    // and stock of 4, typing 2 ends at 4. Returning false lets the editor's own action proceed.
    amountTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int number = 0;
        if (!v.getText().toString().isEmpty()) {
          // An empty field counts as 0 before clamping.
          number = Integer.parseInt( v.getText().toString().trim() );
        }

          if (orderType.equals("default")) {
            if (productInfo.getMinAmount() == null
                || CommonUtils.isBlank(productInfo.getMinAmount())) {
              if (number < 0) {
                number = 0;
              }
              if (number > stockAmount()) {
                number = stockAmount();
              }
            } else {
              if (number < Integer.valueOf(productInfo.getMinAmount())) {
                number = Integer.valueOf(productInfo.getMinAmount());
              }
              if (number > stockAmount()) {
                number = stockAmount();
              }
            }
          } else {
            if (number < 1) {
              number = 1;
            }
            if (number > stockAmount()) {
              number = stockAmount();
            }
          }
        // Writes the clamped value back so the field shows what will be submitted.
        v.setText("" + number);
        return false;
      }
    });

    // Subtracts step (1) and lets setAmount() apply the type's bounds and toasts. An empty field
    // is ignored rather than parsed.
    amountSubBtn = (ImageButton) view.findViewById(R.id.sku_amount_sub);
    amountSubBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String number = amountTv.getText().toString().trim();
        if (!number.isEmpty()) {
          int amount = Integer.parseInt(number);
          amount = amount - step;
          setAmount(amount);
        }
      }
    });

    // Adds step and relies on setAmount() for the upper bound, for example the stock for default
    // orders or the sell count for samples.
    amountPlusBtn = (ImageButton) view.findViewById(R.id.sku_amount_plus);
    amountPlusBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String number = amountTv.getText().toString().trim();
        if (!number.isEmpty()) {
          int amount = Integer.parseInt(number);
          amount = amount + step;
          setAmount(amount);
        }
      }
    });

    okBtn = (Button) view.findViewById(R.id.sku_ok);
    // Runs checks in order: tracking event, type chosen, colour and spec for default orders, empty
    // quantity, stock, then minimum. The first failure shows a toast and returns, so the listener
    // only fires when every check passes.
    okBtn.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        
        if (IS_FROM_CART.equals(isFrom)) {
          UMTracker.sendEvent(context, "add_to_shopping_cart_confirm");
        } else {
          UMTracker.sendEvent(context, "confirm_order",
              "screen_name", "立即下单");
        }
        mCurPropMap.put("color", mColor);
        mCurPropMap.put("type", mType);
        if(CommonUtils.isBlank(orderType) ) {
          Toast.makeText(context, "请选择类型", Toast.LENGTH_SHORT).show();
          return;
        }
        if (orderType.equals("default")) {
          // A colour is required only when the product offers a colour list; the spec check just
          // below follows the same rule.
          if (productInfo.getSkuProp() != null && productInfo.getSkuProp().get颜色() != null
              && CommonUtils.isBlank(mCurPropMap.get("color"))) {
            Toast.makeText(context, "请选择颜色", Toast.LENGTH_SHORT).show();
            return;
          }
          if (productInfo.getSkuProp() != null && productInfo.getSkuProp().get规格() != null
              && CommonUtils.isBlank(mCurPropMap.get("type"))) {
            Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show();
            return;
          }
        }
        // Every order type is checked against the product-level stock, not a sample's own stock
        // amount.
        int stock = stockAmount();
        int minAmount = 1;
        if (orderType.equals("default")) {
          // By this point initOrderTypeLayout() has replaced a blank minimum with "1", so this
          // parse has a number to read.
          minAmount = Integer.valueOf(productInfo.getMinAmount());
        }
        if (amountTv.getText().toString().trim().isEmpty()) {
          Toast.makeText(context, "购买数量不可小于起批量！", Toast.LENGTH_SHORT).show();
          return;
        }
        // The stock check runs before the minimum check. With stock 4 and a minimum of 10, a
        // quantity of 4 passes here and is then rejected below.
        if (Integer.parseInt(amountTv.getText().toString()) > stock) {
          Toast.makeText(context, "库存不足，请减少购买数量！", Toast.LENGTH_SHORT).show();
          return;
        }
        if (Integer.parseInt(amountTv.getText().toString()) < minAmount) {
          Toast.makeText(context, "购买数量不可小于起批量！", Toast.LENGTH_SHORT).show();
          return;
        }
        // skuId may be empty (no match, or a non-default type), which leaves two adjacent
        // underscores in the string.
        if (listener != null) {
          listener.callback(productInfo.getId() + "_" + skuId + "_" + amountTv.getText().toString()
              + "_" + orderType);
        }
      }
    });
    // Must come after amountTv is bound, because the default layout calls setAmount(), which
    // writes to amountTv.
    initOrderTypeLayout("default");
    return this;
  }

  public void dismiss() {
    dialog.dismiss();
  }

  public PlaceOrderDialog setCancelable(boolean cancel) {
    dialog.setCancelable(cancel);
    return this;
  }

  public PlaceOrderDialog setCanceledOnTouchOutside(boolean cancel) {
    dialog.setCanceledOnTouchOutside(cancel);
    return this;
  }

  public void show() {
    dialog.show();
  }

  /**
   * The listener is read at click time, so it can be set before or after builder().
   */
  public PlaceOrderDialog setCallBackListener(CallBackListener callBackListener) {
    this.listener = callBackListener;
    return this;
  }

  /**
   * Product-level stock, shared by the editor clamp and the confirm check for every order type.
   */
  private int stockAmount() {
    // A blank stock counts as 0, as in setAmount().
    return CommonUtils.isNotBlank(productInfo.getStock()) ? Integer.valueOf(productInfo.getStock()) : 0;
  }

  /**
   * 按规格和颜色筛选商品型号
   * 
   * @param type 规格，为空时不筛选
   * @param color 颜色，为空时不筛选
   * @return 符合条件的型号列表
   */
  private ArrayList<SkusInfo> getSkuInfosByTypeAndColor(String type, String color) {
    // Works on a copy, so the iterator removals never shrink skusInfos itself.
    ArrayList<SkusInfo> skusInfos1 = new ArrayList<SkusInfo>();
    skusInfos1.addAll(skusInfos);
    if (!CommonUtils.isBlank(type)) {
      for (Iterator<SkusInfo> it = skusInfos1.iterator(); it.hasNext(); ) {
        SkusInfo s = it.next();
        // Drops each SKU whose prop does not contain the spec; the colour pass below works the
        // same way. A SKU survives only if it holds both.
        if (!s.getProp().contains(type)) {
          it.remove();
        }
      }
    }
    if (!CommonUtils.isBlank(color)) {
      for (Iterator<SkusInfo> it = skusInfos1.iterator(); it.hasNext(); ) {
        SkusInfo s = it.next();
        if (!s.getProp().contains(color)) {
          it.remove();
        }
      }
    }
    return skusInfos1;
  }

  /**
   * 计算价格区间
   * 
   * @param skusInfos2 型号列表
   */
  private String computeMinMaxPrice(List<SkusInfo> skusInfos2) {
    // Needs at least one entry, because the first price seeds both the minimum and the maximum.
    // Values are compared as floats, but the original strings are returned. For example, "12",
    // "9", "15" gives "9~15", and equal bounds give a single price.
    String minPrice = skusInfos2.get(0).getSkuPrice();
    String maxPrice = skusInfos2.get(0).getSkuPrice();
    for (int i = 1; i < skusInfos2.size(); i++) {
      if (Float.valueOf(minPrice) > Float.valueOf(skusInfos2.get(i).getSkuPrice())) {
        minPrice = skusInfos2.get(i).getSkuPrice();
      } else if (Float.valueOf(maxPrice) < Float.valueOf(skusInfos2.get(i).getSkuPrice())) {
        maxPrice = skusInfos2.get(i).getSkuPrice();
      }
    }
    return !minPrice.equals(maxPrice) ? minPrice + "~" + maxPrice : minPrice;
  }

  /**
   * 设置购买数量
   * 
   * @param amount
   */
  private void setAmount(int amount) {
    // For default orders, the amount is capped at the stock and then raised to the minimum, so the
    // minimum wins when the stock is smaller. For example, with stock 4, a minimum of 10 and
    // amount 12, both toasts show and the result is 10. A blank stock counts as 0.
    if (orderType.equals("default")) {
      int currentStock = 0;
      if (CommonUtils.isNotBlank(productInfo.getStock())) {
        currentStock = Integer.valueOf(productInfo.getStock());
      }
      int minAmount = Integer.valueOf(productInfo.getMinAmount());
      if (amount > currentStock) {
        Toast.makeText(context, "库存不足，请减少购买数量！", Toast.LENGTH_SHORT).show();
        amount = currentStock;
      }
      if (amount < minAmount) {
        Toast.makeText(context, "购买数量不可小于起批量！", Toast.LENGTH_SHORT).show();
        amount = minAmount;
      }
      // Tiered pricing (type "1") updates the shown price to the tier that the clamped amount
      // falls into.
      if (productInfo.getPriceType().equals("1") && productInfo.getNumPrices() != null
          && !productInfo.getNumPrices().isEmpty()) {
        // 1梯度价格，2起售价格
        int findResult = findNumPricePosition(amount);
        price.setText(productInfo.getNumPrices().get(findResult).getPrice());
      }
      amountTv.setText("" + amount);
      // Moves the cursor to the end of the new text.
      amountTv.setSelection(("" + amount).length());

    } else if (orderType.equals("color")) {
     
      // For colour samples, the sell count is an upper cap and 1 is the floor. For example, with a
      // sell count of "5", 7 becomes 5 and 0 becomes 1.
      int minAmount = Integer.valueOf(productInfo.getSamplePrice().getColor().getSellCount());
      if (amount > minAmount) {
        Toast.makeText(context, "请减少购买数量！", Toast.LENGTH_SHORT).show();
        amount = minAmount;
      }
      if (amount < 1) {
        Toast.makeText(context, "购买数量不可小于起批量！", Toast.LENGTH_SHORT).show();
        amount = 1;
      }
      amountTv.setText("" + amount);
      amountTv.setSelection(("" + amount).length());

    } else if (orderType.equals("meter")) {
      // Meter samples use the same range of 1 up to the meter sell count.
      int minAmount = Integer.valueOf(productInfo.getSamplePrice().getMeter().getSellCount());
      if (amount > minAmount) {
        Toast.makeText(context, "请减少购买数量！", Toast.LENGTH_SHORT).show();
        amount = minAmount;
      }
      if (amount < 1) {
        Toast.makeText(context, "购买数量不可小于起批量！", Toast.LENGTH_SHORT).show();
        amount = 1;
      }
      amountTv.setText("" + amount);
      amountTv.setSelection(("" + amount).length());
    }

  }

  /**
   * 查找梯度价格区间
   * 
   * @param amount
   * @return
   */
  private int findNumPricePosition(int amount) {
    // Expects thresholds in ascending order. It returns the tier just before the first threshold
    // above the amount, or the last tier once the amount reaches the last threshold. With
    // thresholds 10, 50, 100: an amount of 5 gives 0, 30 gives 0, 60 gives 1, and 100 gives 2.
    // Tiers with a blank number are skipped in the loop.
    int result = 0;
    for (int i = 0; i < productInfo.getNumPrices().size(); i++) {
      ProductOrderInfo.NumPricesInfo numPricesItem = productInfo.getNumPrices().get(i);
      if (!CommonUtils.isBlank(numPricesItem.getNumber())
          && Integer.parseInt(numPricesItem.getNumber()) > amount) {
        result = Math.max(i - 1, 0);
        break;
      }
    }
    if (amount >= Integer.parseInt(productInfo.getNumPrices().get(productInfo.getNumPrices().size() - 1).getNumber())) {
      result = productInfo.getNumPrices().size() - 1;
    }
    return result;
  }

  /**
   * 不同的类型， 界面不同
   * 
   * @param type
   */
  private void initOrderTypeLayout(String type) {
    // Only default orders show the colour and spec rows (subject to skuProp); sample types hide
    // them both.
    if (type.equals("default")) {
      initSkuPropList();
    } else {
      type01.setVisibility(View.GONE);
      listType01.setVisibility(View.GONE);
      type02.setVisibility(View.GONE);
      listType02.setVisibility(View.GONE);
    }
    if (type.equals("default")) {
      // 大货
      minAmountTitle.setText("起售数量");
      // A blank minimum is written back into productInfo as "1". Later parses in setAmount() and
      // the confirm handler depend on this.
      if (CommonUtils.isBlank(productInfo.getMinAmount())) {
        productInfo.setMinAmount("1");
      }
      minAmount.setText(productInfo.getMinAmount() + productInfo.getUnit());
      // With a blank stock, the label shows the minimum amount, while stockAmount() still treats
      // that stock as 0.
      if (CommonUtils.isBlank(productInfo.getStock())) {
        stock.setText(productInfo.getMinAmount() + productInfo.getUnit());
      } else {
        stock.setText(productInfo.getStock() + productInfo.getUnit());
      }
      
      // Type "1" shows the first tier's price, which after sorting is the tier with the smallest
      // threshold. Type "2" shows the min~max range over all SKUs.
      if (productInfo.getPriceType().equals("1")) {
        // 1梯度价格，2起售价格
        if (productInfo.getNumPrices() != null && !productInfo.getNumPrices().isEmpty()) {
          price.setText(productInfo.getNumPrices().get(0).getPrice());
        }

      } else if (productInfo.getPriceType().equals("2")) {
        price.setText(computeMinMaxPrice(skusInfos));
        unit.setText("元/" + productInfo.getUnit());
      }
      
      // Starts the quantity at the product minimum, clamped by setAmount().
      if (!CommonUtils.isBlank(productInfo.getMinAmount())) {
        setAmount(Integer.parseInt(productInfo.getMinAmount()));
      }
    }

    if (type.equals("color")) {
      // 色卡
      minAmountTitle.setText("限售数量");
      // A blank colour sell count defaults to "1", which makes it both the cap and the floor in
      // setAmount().
      if (CommonUtils.isBlank(productInfo.getSamplePrice().getColor().getSellCount())) {
        productInfo.getSamplePrice().getColor().setSellCount("1");
      }
      minAmount.setText(productInfo.getSamplePrice().getColor().getSellCount()
          + productInfo.getSamplePrice().getColor().getSampleUnit());
      // A free flag of "0" shows the sample price per sample unit; any other value shows 免费 and
      // clears the unit.
      if (productInfo.getSamplePrice().getColor().getFreeFlag().equals("0")) {
        price.setText(productInfo.getSamplePrice().getColor().getSamplePrice());
        unit.setText("元/" + productInfo.getSamplePrice().getColor().getSampleUnit());
      } else {
        price.setText("免费");
        unit.setText("");
      }
      stock.setText(productInfo.getSamplePrice().getColor().getStockAmount()
          + productInfo.getSamplePrice().getColor().getSampleUnit());
      // Sample quantities start at 1.
      setAmount(1);
    }

    if (type.equals("meter")) {
      // 米样
      minAmountTitle.setText("限售数量");
      // A blank meter sell count likewise defaults to "1" before it is shown and used as the cap.
      if (CommonUtils.isBlank(productInfo.getSamplePrice().getMeter().getSellCount())) {
        productInfo.getSamplePrice().getMeter().setSellCount("1");
      }
      minAmount.setText(productInfo.getSamplePrice().getMeter().getSellCount()
          + productInfo.getSamplePrice().getMeter().getSampleUnit());
      // Same free-flag rule as the colour sample, applied to the meter sample's own fields.
      if (productInfo.getSamplePrice().getMeter().getFreeFlag().equals("0")) {
        price.setText(productInfo.getSamplePrice().getMeter().getSamplePrice());
        unit.setText("元/" + productInfo.getSamplePrice().getMeter().getSampleUnit());
      } else {
        price.setText("免费");
        unit.setText("");
      }
      stock.setText(productInfo.getSamplePrice().getMeter().getStockAmount()
          + productInfo.getSamplePrice().getMeter().getSampleUnit());
      setAmount(1);

    }
  }

  /**
   * Shows each title and grid pair only when its skuProp list is present; with no skuProp at all,
   * both pairs are hidden.
   */
  private void initSkuPropList() {
    if (productInfo.getSkuProp() == null) {
      type01.setVisibility(View.GONE);
      listType01.setVisibility(View.GONE);
      type02.setVisibility(View.GONE);
      listType02.setVisibility(View.GONE);
    } else {
      if (productInfo.getSkuProp().get颜色() == null) {
        type01.setVisibility(View.GONE);
        listType01.setVisibility(View.GONE);
      } else {
        type01.setVisibility(View.VISIBLE);
        listType01.setVisibility(View.VISIBLE);
      }

      if (productInfo.getSkuProp().get规格() == null) {
        type02.setVisibility(View.GONE);
        listType02.setVisibility(View.GONE);
      } else {
        type02.setVisibility(View.VISIBLE);
        listType02.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 按起售量升序排序梯度价格
   * 
   * @param data 数据列表
   */
  static void bubble_sort(List<NumPricesInfo> data) {
    // Parses each threshold once into a parallel int list, then swaps both lists in lockstep so
    // data ends in ascending order. For example, 50, 10, 100 becomes 10, 50, 100 after one swap at
    // i=0, j=1.
    List<Integer> dataInt = new ArrayList<Integer>();
    for (NumPricesInfo s : data) {
      dataInt.add(Integer.parseInt(s.getNumber()));
    }
    for (int i = 0; i < dataInt.size(); i++) {
      for (int j = i; j < dataInt.size(); j++) {
        if (dataInt.get(i) > dataInt.get(j)) {
          int t = dataInt.get(i);
          dataInt.set(i, dataInt.get(j));
          dataInt.set(j, t);

          NumPricesInfo ti = data.get(i);
          data.set(i, data.get(j));
          data.set(j, ti);
        }
      }
    }
  }
}

/*
 * Collects a new or edited product (category, title, description, up to four pictures, properties,
 * and price or SKU data) and posts it. Pickers and editors open as fragments, and their listeners
 * write straight into the shared form `addProForm`. The four picture slots live in `imgInfos`, and
 * local pictures waiting for upload sit in `needUploadMap`, keyed by the request codes 1001–1004.
 * On confirm the form is checked, pending pictures are uploaded, and then `postActivity` merges
 * the image codes and sends the form. `bindBaseUI` relies on the lists and `productId` that
 * `initData` sets up.
 */
package com.midarel.pro.ui.add;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pro.ui.add.category.SingleSelectCategoryFragment;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.ui.base.databinding.BaseBindActivity;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.gallery.SelectImageResponse;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.MyProductInfo;
import com.midarel.model.product.ProNumPriceInfo;
import com.midarel.model.product.ProPropVInfo;
import com.midarel.model.product.ProSkuInfo;
import com.midarel.model.product.ProductPropInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProActivityPostBinding;
import com.midarel.pro.ui.adapter.ProductAddAdapter;
import com.midarel.route.arouter.ARouterHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opened by route path. One click handler serves every clickable row, and picture results come
 * back through `onActivityResult`.
 */
@Route(path = "/activity_product/add")
public class ProductPostActivity extends BaseBindActivity implements View.OnClickListener, SelectImageResponse {
    /**
     * Each code stands for one grid slot, 1001 to 1004 for slots 0 to 3. The codes serve as camera
     * request codes and as the keys of `needUploadMap`. `changeImg` and `removePic` translate
     * between codes and slot indexes.
     */
    public static final int REQUEST_CODE_PIC_POSITION_ONE = 1001;
    public static final int REQUEST_CODE_PIC_POSITION_TWO = 1002;
    public static final int REQUEST_CODE_PIC_POSITION_THREE = 1003;
    public static final int REQUEST_CODE_PIC_POSITION_FOUR = 1004;
    /**
     * Always four entries, one per slot. A fresh ImageInfo marks an empty slot. `imageCode` holds
     * the server code of a picture that is already uploaded, and `origin` holds the location shown
     * in the grid.
     */
    private ArrayList<ImageInfo> imgInfos;
    private FragmentManager fm;
    private ProActivityPostBinding binding;
    private ProductAddAdapter gridAdapter;
    /**
     * Every property offered for the current category, refilled by `getProductPropList`.
     * `selectPropList` holds the properties the user chose, and it is handed to both the property
     * and price fragments.
     */
    private ArrayList<ProductPropInfo> propInfos;
    /**
     * The form that `postActivity` sends. The fragment listeners, the edit load and the submit
     * step each fill part of it.
     */
    public MyProductInfo addProForm;
    private ArrayList<ProductPropInfo> selectPropList;
    /**
     * Keyed by slot request code, so a new picture in a slot overwrites that slot's pending upload
     * and a delete drops it.
     */
    private HashMap<Integer, UploadFile> needUploadMap;
    /**
     * Created on each confirm. `postActivity` reads it later for its uploaded codes and to dismiss
     * its loading dialog.
     */
    private JackUploadTask uploadTask;
    /**
     * A non-blank value puts the screen in edit mode.
     */
    private String productId;

    @Override
    public int getActivityLayout() {
        return R.layout.pro_activity_post;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        imgInfos = new ArrayList<>();

        // Four placeholders are created up front so that `get(0..3)` in `changeImg` and in the
        // edit load always stays in range.
        for (int i = 0; i < 4; i++) {
            ImageInfo imageInfo = new ImageInfo();
            imgInfos.add(imageInfo);
        }
        propInfos = new ArrayList<>();
        selectPropList = new ArrayList<>();
        addProForm = new MyProductInfo();
        needUploadMap = new HashMap<>();

        // Read here so that `bindBaseUI` can decide whether to load an existing product.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            productId = extras.getString("productId", "");
        }
    }

    @Override
    public void bindBaseUI(ViewDataBinding binding) {
        this.binding = (ProActivityPostBinding) binding;

        this.binding.backImg.setOnClickListener(this);
        this.binding.llCate.setOnClickListener(this);
        this.binding.llPrice.setOnClickListener(this);
        this.binding.sample.setOnClickListener(this);

        gridAdapter = new ProductAddAdapter(this, imgInfos);
        // Runs after the adapter exists because it reads the binding and the slot list. With no
        // pictures it highlights the first hint.
        highlightText();

        this.binding.images.setAdapter(gridAdapter);
        this.binding.images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                UMTracker.sendEvent(context, "product_picture");

                // Grid positions 0 to 3 map to the four request codes; any other position is
                // ignored.
                switch (position) {
                    case 0:
                        addPic(REQUEST_CODE_PIC_POSITION_ONE);
                        break;
                    case 1:
                        addPic(REQUEST_CODE_PIC_POSITION_TWO);
                        break;
                    case 2:
                        addPic(REQUEST_CODE_PIC_POSITION_THREE);
                        break;
                    case 3:
                        addPic(REQUEST_CODE_PIC_POSITION_FOUR);
                        break;
                    default:
                        break;
                }

            }
        });
        this.binding.ll01.setOnClickListener(this);
        this.binding.llProps.setOnClickListener(this);
        this.binding.confirm.setOnClickListener(this);
        this.binding.tutorial.setOnClickListener(this);
        gridAdapter.deleteClick(new ProductAddAdapter.ClickSession() {
            @Override
            public void deleteClick(int position) {
                // A fresh ImageInfo clears both `imageCode` and `origin`. `filledCount` then stops
                // counting the slot, and `postActivity` skips it.
                imgInfos.set(position, new ImageInfo());
                removePic(position);

                highlightText();
                gridAdapter.notifyDataSetChanged();
            }
        });

        // Privacy is stored as the strings "1" and "0".
        this.binding.swPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UMTracker.sendEvent(context, "product_private");

                if (isChecked) {
                    addProForm.setIsPrivate("1");
                } else {
                    addProForm.setIsPrivate("0");
                }
            }
        });

        // In edit mode the server data fills the form and views after the listeners are attached.
        if (CommonUtils.isNotBlank(productId)) {
            getProEditInfo();
        }

    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "发布产品页";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Measured widths exist only after layout, which is why this runs here and not in
        // `bindBaseUI`. The spare width is split into three gaps between four cells. For example,
        // w = 1000 and a = 220 give (1000 - 880) / 3 = 40. This runs on every focus change.
        super.onWindowFocusChanged(hasFocus);

        int w = binding.images.getMeasuredWidth();
        int a = binding.iv01.getMeasuredWidth();
        binding.images.setHorizontalSpacing((w - a * 4) / 3);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_cate) {
            UMTracker.sendEvent(context, "product_category");

            // The current category code is passed so the picker can preselect it, or an empty
            // string when none is set.
            selectCate(CommonUtils.isBlank(addProForm.getCateCode()) ? "" : addProForm.getCateCode());
        } else if (id == R.id.ll_price) {
            UMTracker.sendEvent(context, "product_price");

            Bundle priceExtras = new Bundle();
            priceExtras.putString("priceType", addProForm.getPriceType());
            if (addProForm.getNumPrices() != null) {
                priceExtras.putParcelableArrayList("numPrice", addProForm.getNumPrices());
            }

            // The selected properties go to the price screen only when at least one of them is a
            // sale property, so it can build SKUs from them.
            if (hadSelectSaleProp()) {
                priceExtras.putParcelableArrayList("selectPropList", selectPropList);
                priceExtras.putBoolean("hasSaleProp", true);
            }

            priceExtras.putString("unit", addProForm.getProductUnit());
            priceExtras.putString("stock", addProForm.getStock());

            if (addProForm.getSkuList() != null) {
                priceExtras.putParcelableArrayList("selectSkuList", addProForm.getSkuList());
            }
            ProductPriceFragment fragment = ProductPriceFragment.newInstance(priceExtras);
            fragment.setPreTrackerName(getTrackerName());
            // Quantity-tier pricing sets price type "1" and replaces stock, unit and tiers. It
            // does not clear an earlier SKU list.
            fragment.setListener(new ProductPriceFragment.OnNumPriceSelectListener() {
                @Override
                public void onSuccess(String productStock, String productUnit, ArrayList<ProNumPriceInfo> priceInfo) {
                    addProForm.setPriceType("1");
                    addProForm.setStock(productStock);
                    addProForm.setProductUnit(productUnit);
                    addProForm.setNumPrices(priceInfo);
                }
            });

            fragment.setOnSkuSelectListener(new ProductPriceFragment.OnSkuSelectListener() {
                @Override
                public void onSuccess(ArrayList<ProSkuInfo> selectSkuList, String unitName) {
                    // An empty or null selection leaves the form as it was. Otherwise price type
                    // "2" is set and each SKU field is joined with commas. For example, prices 10
                    // and 12 become "10,12," and then "10,12".
                    if (selectSkuList != null && selectSkuList.size() > 0) {
                        addProForm.setPriceType("2");
                        addProForm.setSkuList(selectSkuList);
                        addProForm.setProductUnit(unitName);

                        String skuPrice = "";
                        String skuStock = "";
                        String propIdStr = "";
                        String skuName = "";

                        for (ProSkuInfo skuInfo : selectSkuList) {
                            skuPrice += skuInfo.getSkuPrice() + ",";
                            skuStock += skuInfo.getSkuStock() + ",";
                            propIdStr += skuInfo.getPropIdStr() + ",";
                            skuName += skuInfo.getPropertiesName() + ",";
                        }
                        // The trailing comma is cut off. Since the list is non-empty, each string
                        // holds at least one comma.
                        addProForm.setSkuStock(skuStock.substring(0, skuStock.length() - 1));
                        addProForm.setSkuPrice(skuPrice.substring(0, skuPrice.length() - 1));
                        addProForm.setPropIdStr(propIdStr.substring(0, propIdStr.length() - 1));
                        addProForm.setPropertiesName(skuName.substring(0, skuName.length() - 1));
                    }
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.content, fragment, "ProductPriceFragment", "ProductPriceFragment");
        } else if (id == R.id.sample) {
            // The mode is chosen by comparing the button text to its label. Example pictures are
            // drawn into the placeholder image views, and the grid is hidden so they show through.
            // The other branch restores the add icons and the grid.
            if (binding.sample.getText().toString().equals("查看示例")) {
                binding.sample.setText("取消示例");
                binding.iv01.setImageResource(R.drawable.pro_add_eg1);
                binding.iv02.setImageResource(R.drawable.pro_add_eg2);
                binding.iv03.setImageResource(R.drawable.pro_add_eg3);
                binding.iv04.setImageResource(R.drawable.pro_add_eg4);
                binding.images.setVisibility(View.INVISIBLE);
            } else {
                binding.sample.setText("查看示例");
                binding.iv01.setImageResource(R.drawable.pro_add_add);
                binding.iv02.setImageResource(R.drawable.pro_add_add);
                binding.iv03.setImageResource(R.drawable.pro_add_add);
                binding.iv04.setImageResource(R.drawable.pro_add_add);
                binding.images.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.back_img) {
            ProductPostActivity.this.finish();
        } else if (id == R.id.ll_props) {
            UMTracker.sendEvent(context, "product_attributes");

            // Properties depend on the category, because `propInfos` is loaded per category, so
            // without a category only a toast is shown.
            if (CommonUtils.isNotBlank(addProForm.getCateCode())) {
                Bundle extras = new Bundle();
                extras.putParcelableArrayList("propList", propInfos);
                extras.putParcelableArrayList("selectPropList", selectPropList);

                ProductPropFragment productPropFragment = ProductPropFragment.newInstance(extras);
                productPropFragment.setPreTrackerName(getTrackerName());
                // The listener empties the SKU list in place and blanks the joined SKU strings,
                // since SKUs built from the old properties no longer fit. The price type is left
                // as it was.
                productPropFragment.setClearSkuListListener(new ProductPropFragment.ClearSkuListListener() {
                    @Override
                    public void clear() {
                        if (addProForm.getSkuList() != null) {
                            addProForm.getSkuList().clear();
                        }
                        addProForm.setSkuStock("");
                        addProForm.setSkuPrice("");
                        addProForm.setPropIdStr("");
                        addProForm.setPropertiesName("");
                    }
                });
                FragmentMangerHelper.addFragment(fm, R.id.content, productPropFragment, "ProductPropFragment", "ProductPropFragment");
            } else {
                Toast.makeText(context, "请先选择类目", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.confirm) {
            UMTracker.sendEvent(context, "product_submit");

            // The checks run in order, and the first one that fails shows its toast and stops. The
            // form is sent only after the upload reports true.
            if (CommonUtils.isBlank(addProForm.getCateCode())) {
                Toast.makeText(context, "请选择产品类目", Toast.LENGTH_SHORT).show();
            } else if (CommonUtils.isBlank(binding.etTitle.getText().toString())) {
                Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
            } else if (CommonUtils.isBlank(binding.etDesc.getText().toString())) {
                Toast.makeText(context, "产品描述不能为空", Toast.LENGTH_SHORT).show();
            } else if (filledCount() < 1) {
                Toast.makeText(context, "请上传至少一张产品图片", Toast.LENGTH_SHORT).show();
            } else if (CommonUtils.isBlank(addProForm.getPriceType())) {
                Toast.makeText(context, "请填写价格及交易信息", Toast.LENGTH_SHORT).show();
            } else {
                // The listener receives the upload outcome, and only `true` continues to
                // `postActivity`. Slots loaded in edit mode have no entry in `needUploadMap`, so
                // they are not uploaded again.
                uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                    @Override
                    public void response(Boolean data) {
                        if (data) {
                            postActivity();
                        }
                    }
                }, "正在上传图片...", true, false);

                // The array is empty when every picture came from the edit load.
                uploadTask.execute(needUploadMap.values().toArray(new UploadFile[]{}));
            }
        } else if (id == R.id.tutorial) {
            ProductPhotoTutorialFragment productPhotoTutorialFragment = ProductPhotoTutorialFragment
                    .newInstance();
            productPhotoTutorialFragment.setPreTrackerName(getTrackerName());
            FragmentMangerHelper.addFragment(fm, R.id.content, productPhotoTutorialFragment,
                    "ProductPhotoTutorialFragment", "ProductPhotoTutorialFragment");
        }
    }

    /**
     * 如果是从已有的产品进入发布的，在这里要先获取产品的详细信息
     */
    private void getProEditInfo() {
        // Copies the server product into both the form and the views. Null data changes nothing,
        // while a failure or error closes the screen.
        ProductManager.getInstance().getProductEditInfo(context, productId, new ServerResponseListener<MyProductInfo>() {
            @Override
            public void onSuccess(MyProductInfo data) {
                if (data != null) {
                    addProForm.setProductId(data.getProductId());
                    addProForm.setProductDesc(data.getProductDesc());
                    binding.etDesc.setText(data.getProductDesc());

                    addProForm.setTitle(data.getTitle());
                    binding.etTitle.setText(data.getTitle());

                    addProForm.setCateCode(data.getCateCode());
                    binding.tvCate.setText(data.getCategory());

                    addProForm.setIsPrivate(data.getIsPrivate());
                    // Any value other than "0" turns the switch on. `setChecked` fires the
                    // listener only when the state changes, and the listener then rewrites
                    // `isPrivate` as "1" or "0" and sends a tracking event.
                    if ("0".equals(data.getIsPrivate())) {
                        binding.swPrivate.setChecked(false);
                    } else {
                        binding.swPrivate.setChecked(true);
                    }

                    addProForm.setPriceType(data.getPriceType());
                    addProForm.setStock(data.getStock());
                    addProForm.setProductUnit(data.getUnit());
                    addProForm.setSkuList(data.getSkuList());
                    addProForm.setNumPrices(data.getNumPrices());

                    // Server properties are converted to ProductPropInfo and appended to
                    // `selectPropList`, so the property and price screens open with them already
                    // chosen.
                    for (MyProductInfo.SelectProPropInfo propInfo : data.getPropArray()) {
                        ProductPropInfo propBean = new ProductPropInfo();
                        propBean.setPropId(propInfo.getPropId());
                        propBean.setPropName(propInfo.getPropName());
                        propBean.setPropType(propInfo.getPropType());
                        propBean.setIsSaleProp(propInfo.getIsSaleProp());
                        propBean.setPropList(propInfo.getPropValueList());
                        selectPropList.add(propBean);
                    }

                    // Only the first four images are taken. Both the code and the origin are
                    // copied, so `filledCount` counts them and `postActivity` sends their codes
                    // without uploading.
                    for (int i = 0; i < data.getImageList().size(); i++) {
                        if (i<4) {
                            ImageInfo imageInfo = imgInfos.get(i);
                            ImageInfo imageInfo1 = data.getImageList().get(i);
                            imageInfo.setImageCode(imageInfo1.getImageCode());
                            imageInfo.setOrigin(imageInfo1.getOrigin());
                        }
                    }

                    gridAdapter.notifyDataSetChanged();
                    // Loads the category's property list so the property row can show.
                    getProductPropList(data.getCateCode());
                }
            }

            @Override
            public void onFailed(String error, String errMsg) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError() {
                finish();
            }
        });
    }

    private void postActivity() {
        // Codes of slots that already hold a server picture come first. Newly picked slots have
        // `imageCode` set to "" by `changeImg`, so this loop skips them.
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (ImageInfo imageInfo : imgInfos) {
            if (CommonUtils.isNotBlank(imageInfo.getImageCode())) {
                stringArrayList.add(imageInfo.getImageCode());
            }
        }
        // Upload results are appended in the order the task stores them. The raw list is cast to
        // String element by element.
        CopyOnWriteArrayList successPic = uploadTask.getSuccessPic();
        if (!successPic.isEmpty()) {
            for (int i = 0; i < successPic.size(); i++) {
                stringArrayList.add((String) successPic.get(i));
            }
        }

        if (stringArrayList.isEmpty()) {
            Toast.makeText(context, "请至少选择一张图片~", Toast.LENGTH_SHORT).show();
        } else {

            // Every selected value becomes "propId:propVid:propName:propValue" followed by a
            // comma.
            String properties = "";
            for (ProductPropInfo propInfo : selectPropList) {
                for (ProPropVInfo vInfo : propInfo.getPropList()) {
                    properties += vInfo.getPropId() + ":" + vInfo.getPropVid() + ":" + vInfo.getPropName() + ":" + vInfo.getPropValue() + ",";
                }
            }

            // An empty value leaves a trailing colon, which this removes. For example,
            // "5:7:Color:," becomes "5:7:Color,".
            properties = properties.replace(":,", ",");

            if (properties.endsWith(",")) {
                properties = properties.substring(0, properties.length() - 1);
            }

            // At least one price tier or SKU must exist, not just a price type. Otherwise a toast
            // asks for price details.
            if ((addProForm.getNumPrices() != null && !addProForm.getNumPrices().isEmpty())
                    || (addProForm.getSkuList() != null && !addProForm.getSkuList().isEmpty())) {

                addProForm.setPropListStr(properties);
                addProForm.setImageCodeList(stringArrayList);
                // Title and description are read from the fields only now, so edits made after the
                // edit load are included.
                addProForm.setProductDesc(binding.etDesc.getText().toString());
                addProForm.setTitle(binding.etTitle.getText().toString());

                ProductManager.getInstance().postProduct(context, addProForm, new ServerResponseListener<String>() {
                    @Override
                    public void onSuccess(String productId) {
                        // A blank product id counts as failure.
                        if (CommonUtils.isNotBlank(productId)) {
                            // The loading dialog is dismissed here, and in the failure branch
                            // below when no product id comes back.
                            uploadTask.tryDismissLoadingDialog();

                            Toast.makeText(context, "产品发布成功", Toast.LENGTH_SHORT).show();
                            // The screen closes first, and then the success page opens with the
                            // new id and type "product".
                            finish();
                            Bundle extras = new Bundle();

                            extras.putString("id", productId);
                            extras.putString("productType", "product");
                            ARouterHelper.build("/activity_product/add_pro_success")
                                    .with(extras)
                                    .navigation();

                        } else {
                            uploadTask.tryDismissLoadingDialog();
                            Toast.makeText(context, "产品发布失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(String error, String errMsg) {
                        uploadTask.tryDismissLoadingDialog();
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        uploadTask.tryDismissLoadingDialog();
                    }
                });
            } else {
                Toast.makeText(context, "请填写价格及交易信息~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A non-blank code is passed so the picker can open on the current category.
     */
    private void selectCate(String cate) {
        Bundle extras = new Bundle();
        if (CommonUtils.isNotBlank(cate)) {
            extras.putString("cateCode", cate);
        }
        ProductSelectCategoryFragment fragment = (ProductSelectCategoryFragment) ProductSelectCategoryFragment.newInstance(extras);
        fragment.setPreTrackerName(getTrackerName());
        fragment.setListener(new SingleSelectCategoryFragment.OnAddCategoryListener() {
            @Override
            public void onResponse(String cateName, String cateCode) {
                // The picker is popped before the choice is handled.
                fm.popBackStack();
                // Choosing the same category keeps the chosen properties and SKUs. A different one
                // resets them and hides the property row until the new list arrives.
                if (!cateCode.equals(addProForm.getCateCode())) {
                    binding.tvCate.setText(cateName);
                    addProForm.setCateCode(cateCode);
                    selectPropList.clear();
                    addProForm.setSkuList(new ArrayList<>());
                    binding.llProps.setVisibility(View.GONE);
                    getProductPropList(cateCode);
                }
            }
        });

        FragmentMangerHelper.addFragment(fm, R.id.content, fragment, "SelectCategoryFragment", "SelectCategoryFragment");
    }

    private void getProductPropList(String cate) {
        // On success `propInfos` is replaced, and the row is visible only when the list is
        // non-empty. A failure or error leaves the previous list and visibility unchanged.
        ProductManager.getInstance().getPropsByCateId(context, cate, new ServerResponseListener<ArrayList<ProductPropInfo>>() {
            @Override
            public void onSuccess(ArrayList<ProductPropInfo> data) {
                propInfos.clear();
                propInfos.addAll(data);
                if (data.isEmpty()) {
                    binding.llProps.setVisibility(View.GONE);
                } else {
                    binding.llProps.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String error, String errMsg) {

            }

            @Override
            public void onError() {

            }
        });
    }

    private boolean hadSelectSaleProp() {
        // Returns true as soon as any selected property has `isSaleProp` equal to "1".
        for (ProductPropInfo propBean : selectPropList) {
            if ("1".equals(propBean.getIsSaleProp())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The highlighted hint depends on the filled slots: n filled highlights hint n + 1, 4
     * highlights none, and none filled highlights the first hint.
     */
    private void highlightText() {
        // All four hints are reset first, so at most one stays highlighted.
        resetTextColor();

        // For example, two filled slots give a count of 2, which highlights `tvHint03`.
        int count = filledCount();
        switch (count) {
            case 1:
                binding.tvHint02.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case 2:
                binding.tvHint03.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case 3:
                binding.tvHint04.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case 4:
                break;
            default:
                binding.tvHint01.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
        }
    }

    /**
     * The list always holds 4 slots; a slot counts once it has a picture.
     */
    private int filledCount() {
        int count = 0;
        for (ImageInfo imageInfo : imgInfos) {
            // Only `origin` is checked, so a slot holding just an `imageCode` would not count.
            if (CommonUtils.isNotBlank(imageInfo.getOrigin())) {
                count++;
            }
        }
        return count;
    }

    private void resetTextColor() {
        // All four hints share the same hint colour as their resting state.
        binding.tvHint01.setTextColor(context.getResources().getColor(R.color.text_hint));
        binding.tvHint02.setTextColor(context.getResources().getColor(R.color.text_hint));
        binding.tvHint03.setTextColor(context.getResources().getColor(R.color.text_hint));
        binding.tvHint04.setTextColor(context.getResources().getColor(R.color.text_hint));
    }

    /*************选择和拍摄照片******************/
    /**
     * 拍照返回后将照片添加至相册，并加入待上传列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other result codes are ignored. The fragment on top, opened by `addPic`, is popped
        // first.
        if (resultCode == Activity.RESULT_OK) {
            fm.popBackStack();

            ContentResolver contentResolver = getContentResolver();
            // The photo path comes from this activity's launch intent extra "path". A
            // FileNotFoundException from the MediaStore insert is printed, and the flow goes on.
            String path = getIntent().getStringExtra("path");
            try {
                MediaStore.Images.Media.insertImage(contentResolver, path, "产品图片", "发布产品时拍摄的图片");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            //最后通知图库更新
            Intent intent;
            // Both branches broadcast a media-scan request for the photo file. On API 24 and
            // above, a FileProvider URI with authority package name + ".fileProvider" is also
            // built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);
                //兼容android7.0 使用共享文件的形式
                Uri uiForFile = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                data = new Intent();
                data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + path));
            }
            context.sendBroadcast(intent);

            // Queued under this slot's request code, replacing any earlier pending picture for the
            // same slot.
            UploadFile uploadPic = new UploadPic("file://" + path, "product");

            needUploadMap.put(requestCode, uploadPic);

            // The slot shows the new photo, and the hints move on.
            changeImg(path, requestCode);
            highlightText();
        }
    }

    /**
     * 点击图片格栅，开始增加图片
     */
    public void addPic(final int requestCode) {
        // Needs the write-storage permission. On grant it opens the album in single-pick mode and
        // passes the slot's request code as `cameraRequestCode`. On deny nothing happens.
        RxPermissionUtil.requestPermission(
                context,
                new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        Bundle extras = new Bundle();
                        extras.putBoolean("single", true);
                        extras.putInt("cameraRequestCode", requestCode);
                        AlbumGridFragment albumFragment = (AlbumGridFragment) AlbumGridFragment.newInstance(extras);
                        albumFragment.setSingleImageSelectListener(new AlbumGridFragment.OnSingleImageSelectListener() {
                            @Override
                            public void onSelect(String[] pic, int position) {
                                // `position` serves both as the map key and as the request code
                                // for `changeImg`, so only a value from 1001 to 1004 fills a slot.
                                // With several paths, the last one wins because they share one
                                // key.
                                fm.popBackStack();
                                if (pic != null && pic.length > 0) {
                                    for (String p : pic) {

                                        UploadFile uploadPic = new UploadPic("file://" + p, "product");

                                        needUploadMap.put(position, uploadPic);

                                        changeImg(p, position);
                                    }

                                }
                            }
                        });

                        // The album is added under a back-stack name, so the `popBackStack` calls
                        // above remove it.
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.setCustomAnimations(R.anim.move_right_in, 0, 0, R.anim.move_left_out);
                        transaction.add(R.id.content, albumFragment);
                        transaction.addToBackStack("AlbumGridFragment");
                        transaction.commit();
                    }

                    @Override
                    public void onDeny() {

                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void changeImg(String path, int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_PIC_POSITION_ONE:
                imgInfos.get(0).setImageCode("");
                imgInfos.get(0).setOrigin("file://" + path);
                break;
            case REQUEST_CODE_PIC_POSITION_TWO:
                imgInfos.get(1).setImageCode("");
                imgInfos.get(1).setOrigin("file://" + path);
                break;
            case REQUEST_CODE_PIC_POSITION_THREE:
                imgInfos.get(2).setImageCode("");
                imgInfos.get(2).setOrigin("file://" + path);
                break;
            case REQUEST_CODE_PIC_POSITION_FOUR:
                imgInfos.get(3).setImageCode("");
                imgInfos.get(3).setOrigin("file://" + path);
                break;
            default:
                break;
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void removePic(int position) {
        // The reverse of `changeImg`'s mapping. For example, slot 1 drops key 1002, and unknown
        // positions remove nothing.
        switch (position) {
            case 0:
                needUploadMap.remove(REQUEST_CODE_PIC_POSITION_ONE);
                break;
            case 1:
                needUploadMap.remove(REQUEST_CODE_PIC_POSITION_TWO);
                break;
            case 2:
                needUploadMap.remove(REQUEST_CODE_PIC_POSITION_THREE);
                break;
            case 3:
                needUploadMap.remove(REQUEST_CODE_PIC_POSITION_FOUR);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSelectImages(String[] images) {
    }
}

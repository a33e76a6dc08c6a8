/*
 * Edits tiered pricing for a product: available stock, a unit, and up to five rows that each pair
 * a minimum quantity with a unit price. initData reads the unit, the stock (only for price type
 * "1") and the existing rows from the arguments, and bindBaseUI draws one row per ProNumPriceInfo.
 * Edits in a row's fields write straight into that row's ProNumPriceInfo, so priceInfos stays the
 * model, and the rows are rebuilt from it whenever the unit changes. Confirm keeps only complete
 * rows, hands stock, unit and those rows to the listener, then pops the parent's back stack.
 */
package com.midarel.pro.ui.add;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProNumPriceInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentPriceNumberBinding;

import java.util.ArrayList;

public class ProductNumberPriceFragment extends BaseBindFragment implements View.OnClickListener {

    private ProFragmentPriceNumberBinding binding;
    /**
     * Must be set through setListener before confirm is tapped, because onClick calls it without a
     * null check.
     */
    private ProductPriceFragment.OnNumPriceSelectListener listener;
    private String unitStr = "米";
    private String stockStr = "";
    /**
     * Shared with the row views: each row's text watchers write into its own entry, and long-press
     * removes it.
     */
    private ArrayList<ProNumPriceInfo> priceInfos;

    public void setListener(ProductPriceFragment.OnNumPriceSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void initData() {
        // A missing or blank unit falls back to 米, so the row labels always have a unit to show.
        unitStr = getArguments().getString("unit", "");
        if (CommonUtils.isBlank(unitStr)) {
            unitStr = "米";
        }
        // Stock is prefilled only when priceType is "1"; for any other type the stock field starts
        // blank.
        if ("1".equals(getArguments().getString("priceType", ""))) {
            stockStr = getArguments().getString("stock", "");
        }
        priceInfos = getArguments().getParcelableArrayList("numPrice");

        // Missing rows become an empty list, so later adds, removals and loops never see null.
        if (priceInfos == null) {
            priceInfos = new ArrayList<>();
        }
    }

    @Override
    public void bindBaseUI(ViewDataBinding _binding) {
        binding = (ProFragmentPriceNumberBinding) _binding;
        binding.llAdd.setOnClickListener(this);
        binding.ivUnit.setOnClickListener(this);
        binding.confirm.setOnClickListener(this);

        // Blank stock is not written, so the field's own initial state stays.
        if (CommonUtils.isNotBlank(stockStr)) {
            binding.etStock.setText(stockStr);
        }
        binding.tvUnit.setText(unitStr);

        initPriceLayout();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_price_number;
    }

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ProductNumberPriceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initPriceLayout() {
        // Cleared first so a rebuild after a unit change replaces the rows instead of adding
        // duplicates; typed values survive because they are read back from the entries.
        binding.llPrice.removeAllViews();
        for (ProNumPriceInfo info : priceInfos) {
            addPriceItemView(info);
        }
    }

    private void addPriceItemView(final ProNumPriceInfo proNumPriceInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.pro_item_price, binding.llPrice, false);
        TextView amountText = view.findViewById(R.id.amount);
        TextView amountUnitText = view.findViewById(R.id.amount_unit);
        final TextView priceText = view.findViewById(R.id.price);
        TextView priceUnitText = view.findViewById(R.id.price_unit);
        // Labels follow the current unit, e.g. 码 gives "码以上" for the quantity and "元/码" for the
        // price.
        amountUnitText.setText(String.format("%s以上", unitStr));
        priceUnitText.setText(String.format("元/%s", unitStr));

        amountText.setText(proNumPriceInfo.getNumber());
        priceText.setText(proNumPriceInfo.getPrice());

        // Each keystroke is stored in the entry with no validation; confirm later drops rows that
        // have a blank quantity or price.
        amountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                proNumPriceInfo.setNumber(s.toString());
            }
        });

        priceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                proNumPriceInfo.setPrice(s.toString());
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The row and its entry go together, so it no longer counts or gets submitted.
                binding.llPrice.removeView(v);
                priceInfos.remove(proNumPriceInfo);
                // Returning false leaves the long-click reported as not consumed.
                return false;
            }
        });

        binding.llPrice.addView(view);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu hides the host's menu items while this page is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_add) {
            // A row can be added only after stock has been entered.
            if (CommonUtils.isNotBlank(binding.etStock.getText().toString())) {
                // The limit counts every row in priceInfos, blank ones included; e.g. four filled
                // rows plus one empty row already block a sixth.
                if (priceInfos.size() < 5) {
                    ProNumPriceInfo info = new ProNumPriceInfo();
                    priceInfos.add(info);
                    addPriceItemView(info);
                } else {
                    Toast.makeText(context, "最多只能添加5项", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "可售数量不能为空", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.iv_unit) {
            // Each of the six units sets both the label and unitStr to the same text, then
            // rebuilds the rows so their unit labels change too.
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder();
            actionSheetDialog.addSheetItem("米", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            binding.tvUnit.setText("米");
                            unitStr = "米";
                            initPriceLayout();
                        }
                    });
            actionSheetDialog.addSheetItem("码", ActionSheetDialog.SheetItemColor.GREY,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            binding.tvUnit.setText("码");
                            unitStr = "码";

                            initPriceLayout();
                        }
                    });
            actionSheetDialog.addSheetItem("公斤", ActionSheetDialog.SheetItemColor.GREY,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            binding.tvUnit.setText("公斤");
                            unitStr = "公斤";

                            initPriceLayout();
                        }
                    });
            actionSheetDialog.addSheetItem("吨", ActionSheetDialog.SheetItemColor.GREY,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            binding.tvUnit.setText("吨");
                            unitStr = "吨";

                            initPriceLayout();
                        }
                    });
            actionSheetDialog.addSheetItem("件", ActionSheetDialog.SheetItemColor.GREY,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            binding.tvUnit.setText("件");
                            unitStr = "件";

                            initPriceLayout();
                        }
                    });

            actionSheetDialog.addSheetItem("台", ActionSheetDialog.SheetItemColor.GREY,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            binding.tvUnit.setText("台");
                            unitStr = "台";

                            initPriceLayout();
                        }
                    });

            actionSheetDialog.show();
        } else if (id == R.id.confirm) {
            // Only rows with both values pass; e.g. rows (10, 5), (blank, 6) and (50, blank) send
            // just the first. Blank rows stay in priceInfos.
            ArrayList<ProNumPriceInfo> temps = new ArrayList<>();
            for (ProNumPriceInfo proNumPriceInfo : priceInfos) {
                if (CommonUtils.isNotBlank(proNumPriceInfo.getNumber()) && CommonUtils.isNotBlank(proNumPriceInfo.getPrice())) {
                    temps.add(proNumPriceInfo);
                }
            }
            if (temps.size() < 1) {
                Toast.makeText(context, "请至少添加一条价格区间", Toast.LENGTH_SHORT).show();
            } else {
                // Stock is passed as typed and may be blank here; the unit comes from the label,
                // which always matches unitStr.
                listener.onSuccess(binding.etStock.getText().toString(), binding.tvUnit.getText().toString(), temps);
                // The sheet, not this page, is popped: this page is in the sheet's child manager.
                getParentFragment().getFragmentManager().popBackStack();
            }
        }
    }
}

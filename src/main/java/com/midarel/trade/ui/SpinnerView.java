/*
 * Builds a drop-down picker from a text field and an arrow icon; tapping either one toggles a
 * PopupWindow listing the entries of content. Picking a row saves its position in shared
 * preferences under "cargostatus", records it as mCheckedPosition, copies its text into the field
 * and closes the popup. Each row's delete icon removes that entry from content and clears the
 * field. The popup, list and adapter are rebuilt on every open, while content and mCheckedPosition
 * persist for the view's lifetime.
 */
package com.midarel.trade.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.order.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerView extends RelativeLayout implements View.OnClickListener {

    /**
     * Open means non-null and showing. A popup closed by a row click or an outside touch stays
     * non-null but is not showing, so the next tap builds a new one.
     */
    private PopupWindow mPopupWindow;

    private TextView mEditText;

    private ImageView mImageView;

    private ListView mDataList;

    private MyAdapter mAdapter;

    /**
     * Filled once from mStatus and shared by every adapter built on open, so deleted entries stay
     * gone until the view is recreated.
     */
    private List<String> content = new ArrayList<String>();
    /**
     * Row highlighted when it is inflated; starts at 1, the second label.
     */
    private int mCheckedPosition = 1;

    private String[] mStatus = new String[] { "已收到货", "未收到货" };

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 将自定义组合控件视图添加到当前SpinnerView中
        View.inflate(context, R.layout.spinner_menu, this);

        mEditText = (TextView) findViewById(R.id.ed_input);
        mImageView = (ImageView) findViewById(R.id.iv_arrow);
        // 分别给文本框和图片设置点击事件
        mEditText.setOnClickListener(this);
        mImageView.setOnClickListener(this);

        for (int i = 0; i < mStatus.length; i++) {
            content.add(mStatus[i]);
        }

    }

    // 添加监听事件
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the field and arrow ids toggle the popup; any other view routed here is ignored.
        if (id == R.id.ed_input || id == R.id.iv_arrow) {
            clickArrow();
        }
    }

    /**
     * 点击文本框或图标后，显示或关闭弹窗
     */
    private void clickArrow() {
        // 当前如果是展开的，则取消显示
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            // 如果是合上的
            // 弹窗中要展示的内容：ListView
            View contentView = View.inflate(getContext(), R.layout.item_popupwindow,
                    null);
            mDataList = (ListView) contentView.findViewById(R.id.popupwindow_listview);

            mAdapter = new MyAdapter();
            mDataList.setAdapter(mAdapter);

            //点击Listview，设置内容到输入框
            mDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // With the initial list the stored value is 0 or 1. After deletions the
                    // position refers to the shortened list.
                    SharedPrefsUtil.putValue(getContext(),"cargostatus",position);

                    mCheckedPosition = position;
                    System.out.println("mCheckedPosition=========" + position);
                    // Re-setting the adapter drops recycled rows, so every row is inflated again.
                    // The highlight, which getView applies only on inflation, then moves to the
                    // new position.
                    mDataList.setAdapter(mAdapter);
                    mEditText.setText(content.get(position));
                    mPopupWindow.dismiss();

                }
            });

            // 创建弹窗
            mPopupWindow = new PopupWindow(contentView, mEditText.getWidth(), 280);
            // 点击空白处弹窗自动消失
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 让popupwindow获取焦点
            mPopupWindow.setFocusable(true);
            // The popup takes the field's current width and a height of 280 pixels. Because a
            // background drawable is set, touches outside dismiss it.
            mPopupWindow.setOutsideTouchable(true);

            // 在文本框下方显示PopupWindow
            mPopupWindow.showAsDropDown(mEditText);
        }
    }

    /**
     * 内容适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return content != null ? content.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are unused: the item click reads content by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The highlight is set only on this branch, so a recycled row keeps whatever
            // background it already had.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_popup_listview,
                        null);
                if(position==mCheckedPosition){
                    System.out.println("position******"+position);
                    convertView.setSelected(true);
                    convertView.setBackgroundColor(getResources().getColor(R.color.text_blue));

                }

                holder.mDelete = (ImageView) convertView
                        .findViewById(R.id.iv_delete);
                holder.mUser = (ImageView) convertView
                        .findViewById(R.id.iv_user);
                holder.mTextView = (TextView) convertView
                        .findViewById(R.id.content);
                // Replaced a few lines below on every call, so this listener does not stay in
                // effect.
                holder.mDelete.setOnClickListener(SpinnerView.this);
                // 给View添加一个格外的数据
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 给删除图片添加一个点击事件，点击时删除数据
            holder.mDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.remove(position);
                    // 数据适配器通知数据发生改变
                    mAdapter.notifyDataSetChanged();
                    // 如果编辑框不为空，则清空编辑框
                    if (!mEditText.getText().equals("")) {
                        mEditText.setText("");
                    }
                }
            });

            holder.mTextView.setText(content.get(position));

            return convertView;
        }

    }

    class ViewHolder {
        ImageView mUser;

        TextView mTextView;

        ImageView mDelete;
    }

}

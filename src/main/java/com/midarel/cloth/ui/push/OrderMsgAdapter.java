/*
 * Binds a list of order messages to rows showing time, title, status, product count note, order
 * number and image. Rows reuse recycled views through a ViewHolder stored in the view tag.
 */
package com.midarel.cloth.ui.push;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.model.OrderMsgInfo;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;

import java.util.ArrayList;

public class OrderMsgAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<OrderMsgInfo> list;

	public OrderMsgAdapter(ArrayList<OrderMsgInfo> list, Context mContext) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderMsgInfo model = this.list.get(position);

		ViewHolder holder = null;

		// Inflated without a parent; later calls get this view back as convertView.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_list_msg_order, null);
		}

		// A recycled view already carries its holder in the tag, so findViewById runs only once
		// per inflated view.
		Object obj = convertView.getTag();

		if (obj != null) {
			holder = (ViewHolder) obj;
		}

		if (holder == null) {
			holder = new ViewHolder();
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.orderTitleTv = (TextView) convertView.findViewById(R.id.order_title_tv);
			holder.orderStatusTv = (TextView) convertView.findViewById(R.id.order_status_tv);
			holder.orderProNumTv = (TextView) convertView.findViewById(R.id.order_pro_num_tv);
			holder.orderNoTv = (TextView) convertView.findViewById(R.id.order_no_tv);
			holder.orderImg = (ImageView) convertView.findViewById(R.id.order_img);

			convertView.setTag(holder);
		}

		holder.timeTv.setText(model.getMsgTime());
		holder.orderTitleTv.setText(model.getOrderTitle());
		// Only the exact status text for a signed order turns green; every other status is shown
		// in red.
		if (model.getOrderStatus().equals("订单已签收")) {
			holder.orderStatusTv.setTextColor(Color.parseColor("#22bb6a"));
		} else {
			holder.orderStatusTv.setTextColor(Color.parseColor("#ff4747"));
		}
		holder.orderStatusTv.setText(model.getOrderStatus());

		// The blank check runs before parsing, so an empty count skips parseInt. A count of "3"
		// shows the multi-product note; "1" or blank clears the text so recycled rows lose the
		// note.
		if (!CommonUtils.isBlank(model.getOrderProNum()) && Integer.parseInt(model.getOrderProNum()) > 1) {
			holder.orderProNumTv.setText("此订单包含多个产品");
		} else {
			holder.orderProNumTv.setText("");
		}

		holder.orderNoTv.setText("订单编号：" + model.getOrderNo());
		ImageLoaderHelper.displayImageFromURL(model.getOrderImgUrl(), holder.orderImg);

		return convertView;
	}

	class ViewHolder {
		TextView timeTv;
		TextView orderTitleTv;
		TextView orderStatusTv;
		TextView orderProNumTv;
		TextView orderNoTv;
		ImageView orderImg;
	}

}

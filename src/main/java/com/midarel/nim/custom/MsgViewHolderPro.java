/*
 * Shows a product card message in the chat list and opens the product when tapped. The layout
 * comes from getContentResId, and inflateContentView looks up its views once. bindContentView then
 * fills those views from the message's ProAttachment each time a message is bound.
 */
package com.midarel.nim.custom;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.midarel.route.arouter.ARouterHelper;

//商品消息
public class MsgViewHolderPro extends MsgViewHolderBase {
    private ImageView img;
    private TextView nameTv;
    private TextView priceTv;
    private TextView unitTv;
    public MsgViewHolderPro(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_item_list_pro;
    }

    @Override
    protected void inflateContentView() {
        nameTv = (TextView) findViewById(R.id.tv_pro_name);
        img = (ImageView) findViewById(R.id.img_pro);
        priceTv = (TextView) findViewById(R.id.tv_price);
        unitTv = (TextView) findViewById(R.id.tv_unit);
    }

    @Override
    protected void bindContentView() {
        // Throws ClassCastException if the message carries any other attachment type.
        ProAttachment attachment = (ProAttachment) message.getAttachment();
        nameTv.setText(attachment.getProName());
        priceTv.setText(attachment.getProPrice());
        // A unit such as "kg" shows as "元/kg". A null or empty unit sets empty text, which also
        // clears a reused view.
        if(attachment.getProUnit()!=null && !attachment.getProUnit().isEmpty()){
            unitTv.setText("元/"+attachment.getProUnit());
        }else{
            unitTv.setText("");
        }

        // The default image covers both loading and failure, and DiskCacheStrategy.ALL caches both
        // the original and the resized image on disk.
        RequestOptions options= new RequestOptions()
                .error(R.drawable.nim_default_img)
                .placeholder(R.drawable.nim_default_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(attachment.getProImg())
                .apply(options)
                .into(img);
    }

    @Override
    protected void onItemClick() {
        ProAttachment attachment = (ProAttachment) message.getAttachment();
        Bundle bundle=new Bundle();
        // Only the id is passed to the route; the other card fields are not sent.
        bundle.putString("id", attachment.getProId());
        ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
    }
}

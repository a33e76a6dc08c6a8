/*
 * Opens a one-to-one chat and, when it is opened for a product, sends that product into it as a
 * card message. Each start method puts the peer account, the customization and an optional anchor
 * message into intent extras. The product variant also adds five product strings, which onCreate
 * or onNewIntent turn into a ProAttachment and send. The static isIMToast flag is shared by all
 * instances and cleared on destroy.
 */
package com.midarel.nim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.midarel.nim.custom.ProAttachment;
import com.midarel.ui.model.NimProInfo;

//点对点聊天界面
public class NimP2PChatActivity extends P2PMessageActivity {
   /**
    * Static, so it outlives any single chat screen; onDestroy resets it to false.
    */
   public static boolean isIMToast;
    /**
     * 启动聊天界面
     * @param context
     * @param account          对方账号
     * @param customization    定制化信息
     * @param anchor           起始消息
     */
    public static void start(Context context, String account, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }

        intent.setClass(context, NimP2PChatActivity.class);

        // With CLEAR_TOP alone, an existing chat instance in the task is finished along with
        // everything above it, and a new one is created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动聊天界面
     * @param context
     * @param account          对方账号
     * @param customization    定制化信息
     * @param anchor           起始消息
     */
    public static void startTaskStack(Context context, String account, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }

        intent.setClass(context, NimP2PChatActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Builds a back stack from the parent declared for this activity in the manifest, so
        // pressing Back in the chat goes to that parent.
        TaskStackBuilder stackBuilder=TaskStackBuilder.create(context);
        stackBuilder.addParentStack(NimP2PChatActivity.class);
        stackBuilder.addNextIntent(intent);
        stackBuilder.startActivities();
    }

    /**
     * 启动聊天界面
     * @param context
     * @param account          对方账号
     * @param nimProInfo    商品信息
     * @param customization    定制化信息
     * @param anchor           起始消息
     */
    public static void start(Context context, String account,NimProInfo nimProInfo, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }

        // These extras use the same keys as ProAttachment's JSON, and onCreate and onNewIntent
        // read them back by those keys.
        Bundle bundle=new Bundle();
        bundle.putString("proName", nimProInfo.getProductName());
        bundle.putString("proPrice",nimProInfo.getPrice() );
        bundle.putString("proUnit", nimProInfo.getUnit());
        bundle.putString("proImg",nimProInfo.getImgUrl() );
        bundle.putString("proId",nimProInfo.getProductId() );
        intent.putExtras(bundle);

        intent.setClass(context, NimP2PChatActivity.class);

        // Adding SINGLE_TOP makes an instance already on top receive onNewIntent instead of being
        // recreated, which is why onNewIntent also sends the card.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A chat opened from a product sends that product's card (the extras put by start).
        String proId = getIntent().getStringExtra("proId");
        // The savedInstanceState check keeps a recreated screen, after a rotation for instance,
        // from sending the same card again.
        if (savedInstanceState == null && !TextUtils.isEmpty(proId)) {
            ProAttachment card = new ProAttachment(getIntent().getStringExtra("proName"), getIntent().getStringExtra("proImg"),
                    getIntent().getStringExtra("proPrice"), getIntent().getStringExtra("proUnit"), proId);
            // For example, extras proId "42" and proName "Tea" give a card with those values, and
            // null for any extra that was not put.
            sendMessage(MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, card));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused chat with the same account sends the card of the product it was opened from.
        String proId = intent.getStringExtra("proId");
        // The account check stops a card meant for another contact from being sent into this chat.
        // The new intent is not stored with setIntent, so getIntent still returns the first one.
        if (!TextUtils.isEmpty(proId) && TextUtils.equals(intent.getStringExtra("account"), sessionId)) {
            ProAttachment card = new ProAttachment(intent.getStringExtra("proName"), intent.getStringExtra("proImg"),
                    intent.getStringExtra("proPrice"), intent.getStringExtra("proUnit"), proId);
            sendMessage(MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, card));
        }
    }

    @Override
    protected void onDestroy() {
        isIMToast=false;
        super.onDestroy();
    }
}

/*
 * Tests the chat integration. NIMUtils.startChat sends a logged-out user to the login screen and a
 * logged-in user to the one-to-one chat with the given account, optionally carrying a product. A
 * product passed along shows up in the chat as a card whose price, unit and click target come from
 * that product, and the card's attachment survives a round trip through CustomAttachParser. A chat
 * already on top takes the next product through a new intent, and the message centre hosts the
 * recent-contacts fragment in its chat slot.
 */
package com.midarel.nim;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.push.PushActivity;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.nim.custom.CustomAttachParser;
import com.midarel.nim.custom.CustomAttachmentType;
import com.midarel.nim.custom.ProAttachment;
import com.midarel.nim.ui.NimP2PChatActivity;
import com.midarel.nim.ui.NimRecentContactsFragment;
import com.midarel.nim.util.NIMUtils;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.ui.model.NimProInfo;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NimChatTest {
    @Before
    public void setUp() {
        server();
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
    }

    @Test
    public void startChatOpensTheChatOfTheAccountOrLoginWhenLoggedOut() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No one is logged in yet, so the login info passed is the logged-out one and the login
        // screen opens in place of the chat.
        NIMUtils.startChat(page, LoginManager.getInstance().getUserLoginInfo(), "2");
        follow(LoginActivity.class);

        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        NIMUtils.startChat(page, LoginManager.getInstance().getUserLoginInfo(), "2");
        Intent chat = nextStarted(NimP2PChatActivity.class);
        assertEquals("2", chat.getStringExtra("account"));
        NimP2PChatActivity screen = Robolectric.buildActivity(NimP2PChatActivity.class, chat).setup().get();
        // Some view in the chat window shows the account id "2".
        assertNotNull(withText(screen.getWindow().getDecorView(), "2"));
    }

    @Test
    public void productCardIsSentParsedAndBoundAndOpensTheProduct() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        NimProInfo pro = product("纯棉府绸", "9.80", "1001");
        // from the product page (an activity)
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NIMUtils.startChat(page, LoginManager.getInstance().getUserLoginInfo(), pro, "2");
        NimP2PChatActivity chat = follow(NimP2PChatActivity.class);
        settle();
        View root = chat.getWindow().getDecorView();
        TextView name = (TextView) withText(root, "纯棉府绸");
        assertNotNull("card shown", name);
        // The name text sits inside the card; climbing up the parents until one has a click
        // listener reaches the card itself, which holds the price and unit views.
        View card = (View) name.getParent();
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        assertEquals("9.80", ((TextView) card.findViewById(com.netease.nim.uikit.R.id.tv_price)).getText().toString());
        // The product's unit "米" is shown as "元/米", a price per metre.
        assertEquals("元/米", ((TextView) card.findViewById(com.netease.nim.uikit.R.id.tv_unit)).getText().toString());
        card.performClick();
        // Tapping the card opens the product page with the product's id.
        assertEquals("1001", nextStarted(ProductDetailActivity.class).getStringExtra("id"));

        ProAttachment sent = new ProAttachment("雪纺", "", "12.5", "", "1002");
        // Serialising the attachment and parsing it back must keep its name, price and id.
        ProAttachment back = (ProAttachment) new CustomAttachParser().parse(sent.toJson(false));
        assertEquals("雪纺", back.getProName());
        assertEquals("12.5", back.getProPrice());
        assertEquals("1002", back.getProId());
        JSONObject data = new JSONObject();
        data.put("proName", "x");
        // An unknown type (one above TYPE_PRO), or JSON with no type at all, parses to null.
        assertNull(new CustomAttachParser().parse(CustomAttachParser.packData(CustomAttachmentType.TYPE_PRO + 1, data)));
        assertNull(new CustomAttachParser().parse("{\"data\":{}}"));
    }

    @Test
    public void chatOnTopOpenedFromAnotherProductSendsThatCard() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        NimProInfo pro = product("纯棉府绸", "9.80", "1001");
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NIMUtils.startChat(page, LoginManager.getInstance().getUserLoginInfo(), pro, "2");
        ActivityController<NimP2PChatActivity> chat = Robolectric.buildActivity(NimP2PChatActivity.class,
                nextStarted(NimP2PChatActivity.class)).setup();
        settle();

        // the chat is on top, so the next product's chat comes to it as a new intent
        NIMUtils.startChat(chat.get(), LoginManager.getInstance().getUserLoginInfo(), product("雪纺", "12.5", "1002"), "2");
        // Delivering the started intent to the existing controller as a new intent stands for the
        // chat being reused; the second card must then appear.
        chat.newIntent(nextStarted(NimP2PChatActivity.class));
        settle();
        assertNotNull("second card shown", withText(chat.get().getWindow().getDecorView(), "雪纺"));
    }

    @Test
    public void recentContactsShowInTheMessageCentre() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        PushActivity push = open(PushActivity.class, null);
        settle();
        NimRecentContactsFragment contacts = (NimRecentContactsFragment) push.getSupportFragmentManager()
                .findFragmentByTag("NimRecentContactsFragment");
        assertNotNull(contacts);
        // The fragment's view is placed in the chat_fragment container of the message-centre
        // layout.
        assertEquals(R.id.chat_fragment, ((View) contacts.getView().getParent()).getId());
        assertTrue(contacts.isVisible());
        assertTrue(contacts.getChildFragmentManager().findFragmentById(com.midarel.nim.R.id.fl_recent_main) instanceof RecentContactsFragment);
        // refresh() runs on the shown fragment only to exercise it; the test passes as long as it
        // does not throw.
        contacts.refresh();
    }

    /** A product sold by the metre, without picture, as a product page hands it to the chat. */
    private static NimProInfo product(String name, String price, String id) {
        NimProInfo pro = new NimProInfo();
        pro.setProductName(name);
        pro.setPrice(price);
        pro.setUnit("米");
        pro.setImgUrl("");
        pro.setProductId(id);
        return pro;
    }
}

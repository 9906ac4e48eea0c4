package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.applovin.mediation.MaxAd;
import com.teldalin.lib.ChkProduct;
import com.teldalin.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Interstitials (InterstitialActivity), ad logs, and purchases through the billing stand-in. */
public class AdsTest extends AppTest {

    @After
    public void restore() {
        Chat_DB.mlocale = "en";
        Chat_DB.sheduleList_inter_c = "";
        Chat_DB.ad_log_inter = "";
        AppCon.testmode = 0;
        BillingService.answerPaid = false;
        itemstore.end_day_001_m = "1053295368215";
    }

    /** Chat_WALL's call_inter_ad: the interstitial screen, no extras; the screen it opened. */
    private InterstitialActivity interstitial() {
        device.launch(new Intent(device.app, InterstitialActivity.class));
        return (InterstitialActivity) InterstitialActivity.mContext;
    }

    /** Setting's remove-ads row. */
    private void openRemoveAds() {
        PersonInfo info = new PersonInfo();
        info.name = "A4B52EDC9C368ACBAC770BF73BC05766";
        info.age = "add_free_001";
        device.launch(new Intent(device.app, ActMainActivity.class).putExtra("personinfo", info));
    }

    private ChkProduct chkProduct() {
        ChkProduct product = new ChkProduct();
        product.getPointNew(device.app);
        product.checkProductNew(device.app);
        return product;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void anInterstitialRunsTheWholeWaterfallAndClearsTheBusyFlag() {
        Chat_DB.mlocale = "ko";
        Chat_DB.sheduleList_inter_c = "MAX"; // no comma: the Korean default list instead
        AppCon.testmode = 1;
        interstitial();
        assertEquals(device.current() != null, Chat_DB.isCallInterAd);
        assertTrue(device.waitFor(() -> device.current() == null, 10000));
        assertFalse(Chat_DB.isCallInterAd);
        List<String> called = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ad_inter_chat")) {
            called.add(item.msg);
        }
        assertEquals(List.of("call: mejo adNo: 0", "call: MAX adNo: 1", "call: iron adNo: 2", "call: WAD adNo: 3",
                "call: smaato adNo: 4"), called);
        assertNotEquals("", pref("pass", "onstoptime"));
    }

    @Test
    public void withAdLoggingOnTheServerGetsTheShowAndTheClick() {
        Chat_DB.ad_log_inter = "1";
        Chat_DB.sheduleList_inter_c = "MAX,iron";
        AppCon.myEmailid_enc = "uid-7";
        InterstitialActivity screen = interstitial();
        // AppLovin reports its ad shown, then tapped
        screen.onAdDisplayed(null);
        screen.onAdClicked((MaxAd) null);
        assertTrue(device.waitFor(() -> AppServer.adShows().size() == 1 && AppServer.adClicks().size() == 1, 10000));
        assertEquals("MAX_inter", AppServer.adShows().get(0).get("adname"));
        assertEquals("uid-7", AppServer.adShows().get(0).get("uid"));
        assertEquals("MAX_inter", AppServer.adClicks().get(0).get("adname"));
        assertTrue(device.app.getSharedPreferences("tad", Context.MODE_PRIVATE).getLong("lasttimeshowedi", 0) > 0);
    }

    @Test
    public void withAdLoggingOffNothingIsSentButTheClickTimeIsKept() {
        Chat_DB.ad_log_inter = "0";
        Chat_DB.sheduleList_inter_c = "MAX,iron";
        InterstitialActivity screen = interstitial();
        screen.onAdDisplayed(null);
        screen.onAdClicked((MaxAd) null);
        device.settle();
        assertTrue(AppServer.adShows().isEmpty());
        assertTrue(AppServer.adClicks().isEmpty());
        assertTrue(device.app.getSharedPreferences("ad_click_time", Context.MODE_PRIVATE).getLong("MAX_inter", 0) > 0);
    }

    @Test
    public void buyingRemoveAdsIsRefusedAndAdsStayOn() {
        openRemoveAds();
        assertTrue(device.find("buy_button").isEnabled());
        device.tap("buy_button");
        assertEquals(device.app.getString(R.string.error_purchase), toast());
        assertNotEquals("on", pref("product", "add"));
        assertNotEquals("on", pref("product", "add_f"));
        assertEquals(0, chkProduct().add);
        assertTrue(device.find("buy_button").isEnabled());
    }

    @Test
    public void aPaidAnswerTurnsAdsOff() {
        BillingService.answerPaid = true;
        openRemoveAds();
        device.tap("buy_button");
        assertEquals(device.app.getString(R.string.success_purchase), toast());
        assertEquals("on", pref("product", "add"));
        assertEquals("on", pref("product", "add_f"));
        assertEquals(1, chkProduct().add);
        assertFalse(device.find("buy_button").isEnabled());
        assertTrue(device.texts().contains(device.app.getString(R.string.purchase_complete)));
    }

    @Test
    public void theChatBackgroundItemIsBoughtOnlyWhenPaid() {
        device.launch(new Intent(device.app, itemstore.class));
        device.tap("l1");
        assertTrue(device.current() instanceof itempurchase);
        assertTrue(shows(itemstore.item_name_001));
        device.tap("Button01");
        assertTrue(device.current() instanceof ActMainActivity);
        device.tap("buy_button");
        assertEquals(device.app.getString(R.string.error_purchase), toast());
        assertNotEquals("on", pref("product", "chatback"));

        BillingService.answerPaid = true;
        device.tap("buy_button");
        assertEquals("on", pref("product", "chatback"));
        ChkProduct product = chkProduct();
        assertEquals(1, product.item_pur_001);
        assertEquals(0, product.add);
        long end = Long.parseLong(itemstore.end_day_001_m);
        assertTrue(end > System.currentTimeMillis() + 29L * 24 * 60 * 60 * 1000);
    }
}

/*
 * Drives the app on Robolectric through the device helper. It checks ad and purchase behaviour
 * from what the app leaves behind: ShadowLog entries under ad tags, the requests AppServer
 * recorded, shared preferences, toasts and the current screen. Many inputs are static fields of
 * Chat_DB, AppCon, BillingService and itemstore that the tests set directly, and restore puts them
 * back after every test so one test's values do not reach the next. Helpers build the usual
 * starting points: the main screen after launch, an open chat room, an interstitial screen and the
 * remove-ads purchase screen.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.applovin.mediation.MaxAd;
import com.teldalin.lib.ChkProduct;
import com.teldalin.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Banners in the chat room and the quotation board, interstitials (InterstitialActivity), ad logs,
 * and purchases through the billing stand-in.
 */
public class AdsTest extends AppTest {

    @After
    public void restore() {
        Chat_DB.mlocale = "en";
        Chat_DB.sheduleList_inter_c = "";
        Chat_DB.ad_log_inter = "";
        AppCon.testmode = 0;
        Chat_DB.isCallInterAd = false; // an interstitial screen left open by a test
        AppCon.intermediate_time = 60000;
        BillingService.answerPaid = false;
        // A successful item purchase moves this end day forward, so it is set back to a fixed
        // value.
        itemstore.end_day_001_m = "1053295368215";
    }

    /** The app started as a returning user: intro takes the server's ad settings, then the main screen. */
    private void openMain() {
        Chat_DB.adList = null; // a new process has no rotation list yet
        AppCon.testmode = 1; // the ad debug logs
        // These stored answers are what a returning user already has, so launch can reach the main
        // tab screen the wait below expects.
        pref("term", "term06", "agree");
        pref("notice", "noticeIdCreated", "confirm");
        device.launch();
        assertTrue(device.waitFor(() -> device.current() instanceof TabMain_fragment, 30000));
    }

    /** A one-to-one room with Minji, as the chat list opens it. */
    private Chat_WALL openRoom() throws IOException {
        // Writes the friend list file with the friend the PersonInfo below names, before the room
        // opens.
        Files.write(new File(device.app.getFilesDir(), "Gatalk3_friend_friend.csv").toPath(),
                List.of("minji|동갑|Minji|e_m_p_t_y|여자|친구|친구"));
        PersonInfo info = new PersonInfo();
        info.name = "minji";
        info.age = "친구";
        info.where = "일대일";
        info.A = "채팅";
        device.current().startActivity(new Intent(device.current(), Chat_WALL.class).putExtra("personinfo", info));
        // pump lets the started activity come up, so current() returns the room for the cast.
        device.pump();
        return (Chat_WALL) device.current();
    }

    /** The networks the banner rotation asked for an ad, in turn. */
    private List<String> bannerTurns() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ad_list")) {
            // Takes the second space-separated word, so a message "adName: x ..." adds x.
            if (item.msg.startsWith("adName: ")) {
                names.add(item.msg.split(" ")[1]);
            }
        }
        return names;
    }

    /** With the server's schedule (shedule4 1, no list: the default one) each "no ad" moves on at once. */
    private void assertBannersRotate() {
        device.run(2500); // smaato answers "no ad" a second after each request
        // Ten turns in 2500 ms: four network names repeating in a fixed order, each moving on
        // after a "no ad", with exactly two successful ads logged in that time.
        assertEquals(List.of("amazon", "smaato", "mobfox", "admixer", "amazon", "smaato", "mobfox", "admixer", "amazon",
                "smaato"), bannerTurns());
        assertEquals(2, ShadowLog.getLogsForTag("ad_successAd").size());
    }

    /** Chat_WALL's call_inter_ad: the interstitial screen, no extras; the screen it opened. */
    private InterstitialActivity interstitial() {
        device.launch(new Intent(device.app, InterstitialActivity.class));
        // Returns the static mContext rather than device.current(), cast to the screen type.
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
        // Runs getPointNew and then checkProductNew, the same pair for every check here, and
        // returns the object whose add and item_pur_001 fields the tests read.
        ChkProduct product = new ChkProduct();
        product.getPointNew(device.app);
        product.checkProductNew(device.app);
        return product;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void theRoomsBannersRotateOverTheServersSchedule() throws IOException {
        openMain();
        openRoom();
        // A user who has not paid gets the banner container in the room.
        assertNotNull(device.current().findViewById(R.id.layout_ad));
        assertBannersRotate();
    }

    @Test
    public void theQuotationBoardsBannersRotateOverTheServersSchedule() {
        openMain();
        device.tap("l3");
        assertTrue(device.current() instanceof quot);
        assertBannersRotate();
    }

    @Test
    public void theRoomsInterstitialRunsTheWholeWaterfallAndClearsTheBusyFlag() throws IOException {
        openMain();
        AppCon.intermediate_time = 1000; // a minute in the app
        InterstitialActivity.mContext = null;
        openRoom();
        // Text waiting in the input box holds the interstitial back; clearing it lets the
        // interstitial open while the room stays current, and the busy flag must be false again
        // afterwards.
        device.type("Chat", "hi");
        device.run(2000); // it waits while the user has something to send
        assertNull(InterstitialActivity.mContext);
        device.type("Chat", "");
        assertTrue(device.waitFor(() -> InterstitialActivity.mContext != null && device.current() instanceof Chat_WALL, 10000));
        assertFalse(Chat_DB.isCallInterAd);
        List<String> called = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ad_inter_chat")) {
            called.add(item.msg);
        }
        // (an interstitial screen an earlier test left waiting on AppLovin may log its own next call too)
        assertTrue(Collections.indexOfSubList(called, List.of("call: iron adNo: 0", "call: WAD adNo: 1", "call: smaato adNo: 2")) >= 0);
    }

    @Test
    public void withAdLoggingOnTheServerGetsTheShowAndTheClick() {
        // Value "1" turns ad logging on; the schedule is the interstitial order the screen reads.
        Chat_DB.ad_log_inter = "1";
        Chat_DB.sheduleList_inter_c = "MAX,iron";
        AppCon.myEmailid_enc = "uid-7";
        InterstitialActivity screen = interstitial();
        // AppLovin reports its ad shown, then tapped
        screen.onAdDisplayed(null);
        screen.onAdClicked((MaxAd) null);
        // Waits up to 10000 for exactly one recorded show and one recorded click before checking
        // their fields.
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
        // settle lets pending work finish first, so the empty lists mean nothing was sent rather
        // than not yet sent.
        device.settle();
        assertTrue(AppServer.adShows().isEmpty());
        assertTrue(AppServer.adClicks().isEmpty());
        // With logging off, the click time is still stored, per ad name, in ad_click_time.
        assertTrue(device.app.getSharedPreferences("ad_click_time", Context.MODE_PRIVATE).getLong("MAX_inter", 0) > 0);
    }

    @Test
    public void buyingRemoveAdsIsRefusedAndAdsStayOn() {
        openRemoveAds();
        assertTrue(device.find("buy_button").isEnabled());
        // answerPaid is false here because restore sets it so, so the purchase is refused: an
        // error toast, no "on" product prefs, add 0 and the button still enabled.
        device.tap("buy_button");
        assertEquals(device.app.getString(R.string.error_purchase), toast());
        assertNotEquals("on", pref("product", "add"));
        assertNotEquals("on", pref("product", "add_f"));
        assertEquals(0, chkProduct().add);
        assertTrue(device.find("buy_button").isEnabled());
    }

    @Test
    @Config(qualifiers = "h2000dp") // every settings row on screen
    public void aPaidAnswerTurnsAdsOff() throws IOException {
        openMain();
        device.current().startActivity(new Intent(device.current(), Setting.class));
        device.pump();
        assertFalse(device.texts().contains("ON"));
        device.tap(device.app.getString(R.string.remove_ads));
        // Set after the remove-ads screen opens and before buy is tapped, so this purchase is
        // answered as paid.
        BillingService.answerPaid = true;
        device.tap("buy_button");
        assertEquals(device.app.getString(R.string.success_purchase), toast());
        assertEquals("on", pref("product", "add"));
        assertEquals("on", pref("product", "add_f"));
        assertEquals(1, chkProduct().add);
        assertFalse(device.find("buy_button").isEnabled());
        assertTrue(device.texts().contains(device.app.getString(R.string.purchase_complete)));

        device.back();
        device.current().startActivity(new Intent(device.current(), Setting.class));
        device.pump();
        assertTrue(device.texts().contains("ON")); // the remove-ads row
        device.back();
        device.tap("l3");
        assertTrue(device.current() instanceof quot);
        assertNull(device.current().findViewById(R.id.layout_adam)); // quot_af
        device.back();
        assertNull(openRoom().findViewById(R.id.layout_ad)); // chat_af
        // No banner turns are logged in the same 2500 ms that produced ten turns for a user who
        // has not paid.
        device.run(2500);
        assertTrue(bannerTurns().isEmpty());
    }

    @Test
    public void aPaidAnswerBuysTheChatBackgroundItem() {
        device.launch(new Intent(device.app, itemstore.class));
        device.tap("l1");
        assertTrue(device.current() instanceof itempurchase);
        assertTrue(shows(itemstore.item_name_001));
        // Button01 moves from the item page to the purchase screen where buy_button lives.
        device.tap("Button01");
        assertTrue(device.current() instanceof ActMainActivity);
        BillingService.answerPaid = true;
        device.tap("buy_button");
        assertEquals("on", pref("product", "chatback"));
        ChkProduct product = chkProduct();
        assertEquals(1, product.item_pur_001);
        // The chat background item leaves add at 0, so it does not turn ads off.
        assertEquals(0, product.add);
        long end = Long.parseLong(itemstore.end_day_001_m);
        // 29 days is 29 × 86,400,000 = 2,505,600,000 ms, so the end day must lie more than that
        // past now.
        assertTrue(end > System.currentTimeMillis() + 29L * 24 * 60 * 60 * 1000);
    }
}

/*
 * Tests the quotation board screen, quot, against the fake AppServer. Quotations and comments are
 * put on the server first, then the screen is opened and driven by taps on view ids and texts.
 * @Before resets the app-wide statics to a user who has an id (ME) but no Facebook sign-in, so
 * liking works while writing a comment asks to log in. Lists come in pages: scrollToEnd moves
 * list2 to its last row, bringing the "more" row into view so it can be tapped.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalin.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The quotation board (quot) as the main screen's recommend tab opens it, on a tall screen. */
@Config(qualifiers = "h2000dp")
public class QuotTest extends AppTest {
    /** Amy's line and one of mine, as Chat_WALL uploads a shared range. */
    private static final String CHAT = "Amy|0|Sis|Hello there|Jan 01, 2024|AM 10:00||||me|-1|me|Hi Amy|Jan 01, 2024|AM 10:01";
    /**
     * Set as AppCon.myEmailid_enc below; a quotation added under this uid counts as the user's
     * own, which the self-rating check relies on.
     */
    private static final String ME = "me-enc";

    @Before
    public void aUserWhoDidNotSignIn() {
        // What intro leaves in the app-wide state; statics outlive a test in the sandbox.
        AppCon.myEmailid_enc = ME;
        Chat_DB.facebookId = "";
        Chat_DB.facebookName = "";
        Chat_DB.adSchedule = 1;
    }

    private String text(int id) {
        return device.app.getString(id);
    }

    private String quotation(String uid, String title) {
        // Every quotation carries the same two-line CHAT, with Amy as the friend and no
        // thumbnails. The server returns the new quotation's id, which is used to attach comments.
        return AppServer.addQuotation(uid, title, CHAT, "Amy", "", "", null);
    }

    private void open() {
        device.launch(new Intent(device.app, quot.class));
    }

    /** Opens the board and the quotation with this title. */
    private void openQuotation(String title) {
        open();
        assertTrue(shows(title));
        device.tap(title);
        assertTrue(shows("Hello there"));
    }

    private boolean toasts(int id) {
        // Polls up to ten seconds because the toast follows a server reply, comparing only against
        // the latest toast.
        return device.waitFor(() -> text(id).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private String shown(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** The user types into the input field of the dialog in front. */
    private void typeInDialog(String value) {
        // topDialog is the dialog in front, and its first EditText in depth-first order receives
        // the value.
        input(device.topDialog().getWindow().getDecorView()).setText(value);
    }

    private static EditText input(View v) {
        // Searches depth-first: children are tried before the view's own type, a non-group view
        // goes straight to the type check, and the result is null when the tree has no EditText.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** The user scrolls the list to its end. */
    private void scrollToEnd() {
        ListView list = (ListView) device.find("list2");
        // Selecting the last position brings the final row into view, which is the more button
        // when a further page exists.
        list.setSelection(list.getCount() - 1);
        device.run(100);
    }

    @Test
    public void aQuotationTheServerHoldsShowsInTheList() {
        quotation("u1", "Good morning talk");
        open();
        assertTrue(shows("Good morning talk"));
        assertTrue(device.texts().contains("Amy"));
        assertTrue(device.texts().contains("(1)"));
    }

    @Test
    public void anOpenedQuotationShowsItsTalkWithTheFriendsThumbnailAndClosesAgain() throws Exception {
        // A 7x5 PNG is sent as Amy's thumbnail; the width check below tells it apart from any
        // default picture.
        BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        AppServer.addQuotation("u1", "Talk", CHAT, "Amy", "", "", Collections.singletonMap("Amy", png.toByteArray()));
        openQuotation("Talk");
        assertTrue(device.texts().contains("Hi Amy"));
        ImageView thumb = (ImageView) device.find("thumbnail02");
        assertTrue(device.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 7, 10000));

        // Tapping the open quotation's title again collapses it.
        device.tap("Talk");
        assertFalse(device.texts().contains("Hello there"));
    }

    @Test
    public void likingAQuotationTwiceIsRefusedTheSecondTime() {
        quotation("u1", "Talk");
        openQuotation("Talk");
        device.tap("buttont01");
        assertTrue(toasts(R.string.reco_ok));
        // The first like raises buttont01's count to 1. The second is refused with reco_twice, and
        // the server holds a single like with good "1".
        assertEquals("1", shown("buttont01"));

        device.tap("buttont01");
        assertTrue(toasts(R.string.reco_twice));
        assertEquals(1, AppServer.likes().size());
        assertEquals("1", AppServer.quotations().get(0).get("good"));
    }

    @Test
    public void aReportedQuotationCannotBeLikedAndMyOwnCannotBeRated() {
        quotation("u1", "Talk");
        quotation(ME, "My talk");
        openQuotation("Talk");
        // buttont02 asks to report, and report confirms it. A like tapped afterwards gets
        // reco_twice, and the server keeps only the one report entry.
        device.tap("buttont02");
        assertTrue(shows(text(R.string.report_quot)));
        device.tap(text(R.string.report));
        assertTrue(toasts(R.string.n_reco_ok));
        assertEquals("report", AppServer.likes().get(0).get("kind"));
        device.tap("buttont01");
        assertTrue(toasts(R.string.reco_twice));

        device.tap("Talk");
        device.tap("My talk");
        assertTrue(shows("Hello there"));
        // On a quotation uploaded under ME, the like button shows selfreco and records nothing.
        device.tap("buttont01");
        assertTrue(toasts(R.string.selfreco));
        assertEquals(1, AppServer.likes().size());
    }

    @Test
    public void theCommentsShowUnderTheirQuotationAndWritingOneAsksToLogIn() {
        String id = quotation("u1", "Talk");
        String other = quotation("u1", "Other talk");
        AppServer.addComment(id, "u2", "", "Bob", "Nice one");
        AppServer.addComment(other, "u3", "", "Cid", "Not this one");
        openQuotation("Talk");
        device.tap("comment");
        assertTrue(shows("Nice one"));
        assertTrue(device.texts().contains("Bob"));
        // Only comments whose quotation id matches are shown, so Cid's comment on the other
        // quotation stays hidden.
        assertFalse(device.texts().contains("Not this one"));

        // goodl2 likes the comment itself, recorded in commentLikes with kind "good".
        device.tap("goodl2");
        assertTrue(toasts(R.string.reco_ok));
        assertEquals("good", AppServer.commentLikes().get(0).get("kind"));
        assertEquals("1", shown("goodl2"));

        scrollToEnd();
        // The comment button sits below the list's end. Without facebookId the screen asks to log
        // in, and confirming adds no comment, leaving the two seeded ones.
        device.tap(text(R.string.comment));
        assertTrue(shows(text(R.string.facebook_login)));
        device.tap(text(R.string.confirm));
        assertEquals(2, AppServer.comments().size());
    }

    @Test
    public void theCommentsComeAPageAtATime() {
        String id = quotation("u1", "Talk");
        // Sixteen comments, newest first. The first page shows Comment 16 down to Comment 2, more
        // then loads Comment 1, and after that the more row is gone.
        for (int i = 1; i <= 16; i++) {
            AppServer.addComment(id, "u2", "", "Bob", "Comment " + i);
        }
        openQuotation("Talk");
        device.tap("comment");
        assertTrue(shows("Comment 16"));
        scrollToEnd();
        assertTrue(device.texts().contains("Comment 2"));
        assertFalse(device.texts().contains("Comment 1"));

        device.tap(text(R.string.more));
        scrollToEnd();
        assertTrue(shows("Comment 1"));
        assertFalse(device.texts().contains(text(R.string.more)));
    }

    @Test
    public void aQuotationWithoutCommentsSaysSo() {
        quotation("u1", "Talk");
        openQuotation("Talk");
        device.tap("comment");
        assertTrue(toasts(R.string.no_comment));
    }

    /** Sixteen talks on the board, opened on the newest with its second page loaded. */
    private void sixteenTalksWithTheSecondPageLoaded() {
        // Sixteen quotations, newest first; the first page does not reach Talk 1, and the second
        // page, loaded here, does.
        for (int i = 1; i <= 16; i++) {
            quotation("u1", "Talk " + i);
        }
        open();
        assertTrue(shows("Talk 16"));
        scrollToEnd();
        device.tap(text(R.string.more));
        device.settle();
    }

    @Test
    public void pagingPastTheEndSaysThereIsNoMore() {
        sixteenTalksWithTheSecondPageLoaded();
        scrollToEnd();
        assertTrue(shows("Talk 1"));

        device.tap(text(R.string.more));
        device.settle();
        scrollToEnd();
        device.tap(text(R.string.more));
        // A further more request finds nothing and shows the no_more_quot toast.
        assertTrue(toasts(R.string.no_more_quot));
    }

    private void tab(String id) {
        device.tap(id);
        device.settle();
    }

    @Test
    public void aTabBackFromMemoryIsKeptAsItselfAndPagesOnAfterItsRows() {
        sixteenTalksWithTheSecondPageLoaded();
        tab("Button02");
        tab("Button01"); // newest, both pages, from memory
        tab("Button03");
        tab("Button02"); // loaded again: its first page only
        scrollToEnd();
        assertFalse(device.texts().contains("Talk 1"));

        // Kept rows restored from memory must be followed by the next page, not the first again,
        // so Talk 1 appears after one more tap.
        tab("Button01");
        scrollToEnd();
        device.tap(text(R.string.more));
        device.settle();
        scrollToEnd();
        assertTrue(device.texts().contains("Talk 1"));
    }

    @Test
    public void theFriendTabListsOneFriendsTalksAndNewestComesBackFromMemory() {
        quotation("u1", "Amy's talk");
        AppServer.addQuotation("u1", "Bob's talk", "Bob|0|Bo|Yo|Jan 01, 2024|AM 10:00", "Bob", "", "", null);
        open();
        assertTrue(shows("Bob's talk"));
        // Button04 asks for a friend name in a dialog, and the list then holds only quotations
        // whose friend is Bob.
        device.tap("Button04");
        typeInDialog("Bob");
        device.tap(text(R.string.confirm));
        assertTrue(device.waitFor(() -> !device.texts().contains("Amy's talk"), 10000));
        assertTrue(device.texts().contains("Bob's talk"));

        // With the server down, Amy's talk can only come from the newest tab's kept rows.
        AppServer.stop();
        device.tap("Button01");
        assertTrue(device.texts().contains("Amy's talk"));
    }

    @Test
    public void onATurnedDeviceTheThemesBackgroundStaysUsable() {
        String thm = Chat_DB.thm_pkg_name;
        Chat_DB.thm_pkg_name = "com.kakao.talk.theme.sample"; // a theme package is applied
        pref("back", "theme", "thm");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // The theme background is fetched from the resources before opening, and its bitmap must
        // not be recycled by the screen on a turned display. finally restores thm_pkg_name,
        // because statics outlive the test.
        BitmapDrawable shared = (BitmapDrawable) device.app.getDrawable(R.drawable.thm_chatroom_bg);
        try {
            open();
            assertFalse(shared.getBitmap().isRecycled());
        } finally {
            Chat_DB.thm_pkg_name = thm;
        }
    }

    @Test
    public void anUnreachableServerShowsTheNetworkErrorAfterTheRetries() {
        // With the server down, the screen shows the network_error toast after its retries, and
        // the loading layer layer_load is gone afterwards.
        AppServer.stop();
        open();
        assertTrue(toasts(R.string.network_error));
        assertNull(device.find("layer_load"));
    }
}

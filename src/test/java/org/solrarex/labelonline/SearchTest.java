/*
 * Exercises label search and label details against the stub server. Typing alone triggers a
 * search, and the tests wait for rows, the message or the loader to settle. Tapping a row opens
 * the details screen, whose four ranking panels are checked square by square. Other tests cover a
 * failing server online and offline, screens left while requests are pending, and details shown
 * again after back or a recreate.
 */
package org.solrarex.labelonline;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.solrarex.labelonline.display_label_search_detail.FragmentLabelDetails;
import org.solrarex.labelonline.display_label_search_detail.FragmentLabelSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    /**
     * The four ranking containers, in the order of the titles used in the details test: claim,
     * independence, control, transparency.
     */
    private static final int[] PANELS = {R.id.fl_details_claim, R.id.fl_details_val_independence,
            R.id.fl_details_val_control, R.id.fl_details_val_transparency};

    private RecyclerView results() {
        return (RecyclerView) activity.findViewById(R.id.rv_search_result_container);
    }

    private TextView message() {
        return (TextView) activity.findViewById(R.id.tv_search_message);
    }

    private void type(String text) {
        ((SearchView) activity.findViewById(R.id.sv_search_text_search)).setQuery(text, false);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < results().getChildCount(); i++) {
            View row = results().getChildAt(i);
            // A row reads as "title | category | rating", which lets one assertion cover all three
            // fields.
            rows.add(text(row, R.id.tv_label_title) + " | " + text(row, R.id.tv_label_additionals)
                    + " | " + text(row, R.id.tv_label_rating));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The ranking fragment's view in its container. */
    private static View panel(View details, int container) {
        // Each container holds the ranking fragment's view as its only child.
        return ((ViewGroup) details.findViewById(container)).getChildAt(0);
    }

    private View openDetails(String search) throws InterruptedException {
        start();
        type(search);
        // The search must match exactly one label, so row 0 is the intended one.
        waitUntil(() -> results().getChildCount() == 1);
        results().getChildAt(0).performClick();
        // The loader is gone from the hierarchy once loading ends, so its absence marks the
        // details as loaded.
        waitUntil(() -> shownFragment() instanceof FragmentLabelDetails
                && shownFragment().getView().findViewById(R.id.loader) == null);
        return shownFragment().getView();
    }

    @Test
    public void typingANameListsTheMatchingLabelsInTheServicesOrder() throws InterruptedException {
        start();
        type("BLATT");
        // The query is upper case and the titles are mixed case; the rows must keep the order in
        // which the service returned them.
        waitUntil(() -> results().getChildCount() == 2);

        assertEquals(Arrays.asList("Grünes Blatt | Lebensmittel | sehr empfehlenswert",
                "Waldblatt | Holz und Papier | empfehlenswert"), rows());
        assertEquals(View.GONE, message().getVisibility());
        // Once the results are shown, no loader may remain.
        assertNull(activity.findViewById(R.id.loader));
    }

    @Test
    public void aNameMatchingNothingShowsTheNoResultMessage() throws InterruptedException {
        start();
        type("gibt es nicht");
        waitUntil(() -> message().getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.no_result), message().getText().toString());
        // The results list is hidden while the message is shown.
        assertEquals(View.GONE, results().getVisibility());
    }

    @Test
    public void clearingTheTextLeavesNoLoader() {
        start();
        type("bio");
        // The loader appears as soon as the query is set, before any idle.
        assertTrue(activity.findViewById(R.id.loader) != null);
        type("");
        idle();

        // The empty query must remove the loader even though the request for "bio" may still be
        // pending.
        assertNull(activity.findViewById(R.id.loader));
    }

    @Test
    public void aFailedSearchShowsNoResultOnlineAndTheConnectionToastOffline() throws Exception {
        // Binding a socket and then closing it leaves a port where nothing listens, so the search
        // fails with a refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAppAt(closed.getLocalPort());
        }
        start();
        type("blatt");
        waitUntil(() -> message().getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_result), message().getText().toString());
        // A failure while online gives the no-result message but no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        goOffline();
        type("wald");
        // Once the device is offline, the same kind of failure shows the connection toast instead.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.connection_lost_message), ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.loader));
    }

    @Test
    public void tappingARowShowsTheLabelsDetailsOnTop() throws InterruptedException {
        View details = openDetails("bio siegel");

        // Two entries, because the details sit on the back stack above search instead of replacing
        // it.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Bio Siegel EU", text(details, R.id.tv_details_title));
        assertEquals("Lebensmittel", text(details, R.id.tv_details_additionals));
        assertEquals("empfehlenswert", text(details, R.id.tv_details_rating));
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_details_nachhaltig_image).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_details_nachhalt_info).getVisibility());

        // Expected state of the twelve squares, three per panel, at index p*3+c; for example
        // Unabhängigkeit's second square is 1*3+1 = 4, which is true, so it must be dark green.
        boolean[] achieved = {true, false, true, true, true, false, true, false, true, true, true, true};
        String[] titles = {"Anspruch", "Unabhängigkeit", "Kontrolle", "Transparenz"};
        int green = ContextCompat.getColor(activity, R.color.color_dark_green);
        int[] squares = {R.id.tv_rect_1, R.id.tv_rect_2, R.id.tv_rect_3};
        int[] texts = {R.id.tv_rect_1_text, R.id.tv_rect_2_text, R.id.tv_rect_3_text};
        for (int p = 0; p < PANELS.length; p++) {
            View panel = panel(details, PANELS[p]);
            assertEquals(titles[p], text(panel, R.id.tv_title));
            for (int c = 0; c < 3; c++) {
                assertFalse(text(panel, texts[c]).isEmpty());
                int color = ((ColorDrawable) panel.findViewById(squares[c]).getBackground()).getColor();
                // A square counts as achieved exactly when its background is dark green; the
                // message names the panel and square that differ.
                assertEquals(titles[p] + " " + c, achieved[p * 3 + c], color == green);
            }
        }
        assertEquals("Geht über gesetzliche Standards hinaus", text(details.findViewById(R.id.fl_details_claim), R.id.tv_rect_1_text));
        assertEquals("Gesetzlicher Mindeststandard für Bio & Öko.", text(details, R.id.tv_details_bewertung));
        assertEquals("Kontrolledurch staatlich zugelassene Stellen.", text(details, R.id.tv_details_labelgeber));
        assertEquals("Ökologischer Landbau & artgerechte Tierhaltung.", text(details, R.id.tv_details_labelziele));
        assertEquals("Vergabe nach Kontrolle <jährlich>.", text(details, R.id.tv_details_labelvergabe));
    }

    /** The details of Bio Siegel EU once loaded, each ranking once in its panel. */
    private void assertDetailsShownWhole() throws InterruptedException {
        waitUntil(() -> shownFragment().getView().findViewById(R.id.loader) == null);
        View details = shownFragment().getView();
        assertEquals("Bio Siegel EU", text(details, R.id.tv_details_title));
        for (int panel : PANELS) {
            // If the ranking fragment were added again on return, this container would have two
            // children.
            assertEquals(1, ((ViewGroup) details.findViewById(panel)).getChildCount());
            assertFalse(text(panel(details, panel), R.id.tv_rect_1_text).isEmpty());
        }
    }

    @Test
    public void detailsShownAgainAfterBackOrARecreateShowEachRankingOnce() throws InterruptedException {
        openDetails("bio siegel");
        activity.navigateToFragment(LabelOnline_Fragments.IMPRESSUM_CONTACT);
        idle();
        activity.onBackPressed();
        assertDetailsShownWhole();

        // Recreating the activity must restore the details with each ranking once, just as coming
        // back did.
        controller.recreate();
        activity = controller.get();
        assertDetailsShownWhole();
    }

    @Test
    public void leavingAScreenWhileItsRequestIsPendingCancelsIt() throws Exception {
        Thread main = Thread.currentThread();
        // Saves the main thread's handler so that errors from late callbacks are collected instead
        // of thrown; it is restored after the wait below.
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // This socket listens but never accepts, so the details request and the search stay
        // pending while the screens are left.
        try (ServerSocket silent = new ServerSocket(0)) {
            pointAppAt(silent.getLocalPort());
            start();
            // Opens the details directly by URL on the silent server, without a search first.
            activity.onLabelElementSelected("http://localhost:" + silent.getLocalPort() + "/label/details/1");
            idle();
            activity.onBackPressed();
            idle();
            type("blatt");
            // The activity is destroyed while the search for "blatt" is still open.
            controller.pause().stop().destroy();
            goOffline();
        }
        // About a second of idling, giving any late result or failure time to reach the main
        // thread.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        main.setUncaughtExceptionHandler(handler);

        // No callback that arrives after the screens are gone may throw.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void aLabelThatIsNotSustainableHidesTheSustainabilityIconAndText() throws InterruptedException {
        View details = openDetails("fair");

        assertEquals("Fair Handel", text(details, R.id.tv_details_title));
        assertEquals(View.GONE, details.findViewById(R.id.iv_details_nachhaltig_image).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_details_nachhalt_info).getVisibility());
        // The sustainability flag hides only the icon and its text; the ranking panels still show.
        assertEquals(View.VISIBLE, panel(details, R.id.fl_details_claim).getVisibility());
    }

    @Test
    public void aLabelWithoutRatingHidesTheFourPanels() throws InterruptedException {
        View details = openDetails("natur pur");

        assertEquals("keine Wertung", text(details, R.id.tv_details_rating));
        for (int panel : PANELS) {
            // Without a rating, all four ranking panels are hidden.
            assertEquals(View.GONE, panel(details, panel).getVisibility());
        }
    }

    @Test
    public void withTheNetworkDownATapShowsTheConnectionToastAndOpensNothing() throws InterruptedException {
        start();
        type("waldblatt");
        waitUntil(() -> results().getChildCount() == 1);
        goOffline();
        // The rows were loaded while online; the tap itself happens offline and must not open the
        // details.
        results().getChildAt(0).performClick();
        idle();

        assertEquals(activity.getString(R.string.connection_lost_message), ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment() instanceof FragmentLabelSearch);
    }
}

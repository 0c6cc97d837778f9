/*
 * Checks the main screen after start(): the search fragment is shown, and the title and drawer
 * rows read in German. It also checks that starting offline shows the connection-lost toast, and
 * that a connection error given its own layout shows that layout as the toast's view.
 */
package org.solrarex.labelonline;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.solrarex.labelonline.display_label_search_detail.FragmentLabelSearch;
import org.solrarex.labelonline.util.ConnectionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void mainScreenShowsSearchDrawerRowsAndTitle() {
        start();

        assertTrue(shownFragment() instanceof FragmentLabelSearch);
        assertEquals("Suche", ((TextView) activity.findViewById(R.id.currentTitle)).getText().toString());
        ListView menu = (ListView) activity.findViewById(R.id.lv_hamburger_menu);
        String[] rows = {"Suche", "Barcode scannen", "Website", "Impressum/Kontakt", "How-To"};
        // Matching the child count means all five rows must be laid out as views at this screen
        // size.
        assertEquals(rows.length, menu.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            TextView text = (TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_text);
            assertEquals(rows[i], text.getText().toString());
        }
    }

    @Test
    public void startingOfflineShowsTheConnectionToast() {
        start();
        // The first start, online, must show no toast. That way the toast read after the second
        // start can only come from starting offline.
        assertNull(ShadowToast.getTextOfLatestToast());
        goOffline();
        start();

        // The expected text comes from the string resource rather than a literal.
        assertEquals(activity.getString(R.string.connection_lost_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConnectionErrorInItsOwnLayoutShowsThatLayout() {
        start();
        View layout = new FrameLayout(activity);
        ConnectionUtil.showConnectionError(activity, layout);

        // assertSame checks identity: the toast must carry the very view object passed in.
        assertSame(layout, ShadowToast.getLatestToast().getView());
    }
}

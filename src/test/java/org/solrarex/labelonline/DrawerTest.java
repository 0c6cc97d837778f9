/*
 * Checks the navigation drawer of the main activity. Rows are picked through the hamburger button
 * and the menu list, and after each pick the shown fragment, the title and the drawer state are
 * checked. A helper redraws the window between idles so the drawer animation can finish. Further
 * tests cover search focus, the offline website row, the How-To panels, the order in which back
 * acts, a second activity and a recreate.
 */
package org.solrarex.labelonline;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.solrarex.labelonline.custom_views.ExpandablePanel;
import org.solrarex.labelonline.display_barcode_scanner.BarcodeScannerFragment;
import org.solrarex.labelonline.display_label_search_detail.FragmentLabelSearch;
import org.solrarex.labelonline.display_static_information.HowToFragment;
import org.solrarex.labelonline.display_static_information.ImpressumFragment;
import org.solrarex.labelonline.display_static_information.LabelOnlineWebFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {

    /**
     * Parallel arrays indexed by menu row: index i holds the title and the fragment class that row
     * i shows.
     */
    private static final String[] TITLES = {"Suche", "Barcode scannen", "Website", "Impressum/Kontakt", "How-To"};
    private static final Class<?>[] SCREENS = {FragmentLabelSearch.class, BarcodeScannerFragment.class,
            LabelOnlineWebFragment.class, ImpressumFragment.class, HowToFragment.class};

    /** The drawer's animation moves only in draw passes. */
    private void settleDrawer() {
        View decor = activity.getWindow().getDecorView();
        // The bitmap has the decor's full size, so each draw pass covers the whole window, drawer
        // included.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Ten rounds of 400 ms idling, each followed by a draw, give the drawer four seconds of
        // main-looper time to finish opening or closing.
        for (int i = 0; i < 10; i++) {
            idle();
            decor.draw(new Canvas(bitmap));
        }
    }

    private void openDrawer() {
        activity.findViewById(R.id.btn_hamburger_menu_toggle).performClick();
        settleDrawer();
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout_container)).isDrawerOpen(Gravity.LEFT);
    }

    private void chooseRow(int position) {
        openDrawer();
        ListView menu = (ListView) activity.findViewById(R.id.lv_hamburger_menu);
        // Clicks the row view found at the same child index, so every row must be on screen; the
        // position also serves as the item id.
        menu.performItemClick(menu.getChildAt(position), position, position);
        settleDrawer();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.currentTitle)).getText().toString();
    }

    private void assertShows(int row) {
        Fragment shown = shownFragment();
        assertEquals(SCREENS[row], shown.getClass());
        assertEquals(TITLES[row], title());
        assertFalse(drawerOpen());
    }

    @Test
    public void eachRowShowsItsScreenAndTitleAndClosesTheDrawer() {
        // Needed so that row 1 opens the scanner instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start();
        // Rows 2, 3 and 4 come first so each step leaves a screen other than search; ending on 1
        // and then 0 also checks leaving the scanner.
        for (int row : new int[]{2, 3, 4, 1, 0}) {
            chooseRow(row);
            assertShows(row);
        }
        chooseRow(2);
        WebView web = (WebView) activity.findViewById(R.id.wv_web_labelonline_site);
        assertEquals(activity.getString(R.string.labelonline_website), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        chooseRow(3);
        // In the impressum layout the text view is the second child.
        assertEquals(activity.getString(R.string.impressum_text),
                ((TextView) ((ViewGroup) shownFragment().getView()).getChildAt(1)).getText().toString());
    }

    @Test
    public void openingTheDrawerClearsTheSearchFocus() {
        start();
        // The id of the text field inside the appcompat SearchView, which is the view that takes
        // focus.
        View searchText = activity.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchText.requestFocus();
        assertTrue(searchText.hasFocus());

        openDrawer();
        assertTrue(drawerOpen());
        assertFalse(searchText.hasFocus());
    }

    @Test
    public void theWebsiteRowOfflineShowsTheConnectionToastAndStays() {
        start();
        goOffline();
        chooseRow(2);

        assertEquals(activity.getString(R.string.connection_lost_message), ShadowToast.getTextOfLatestToast());
        // Offline, the website row leaves the search screen and its title in place.
        assertEquals(FragmentLabelSearch.class, shownFragment().getClass());
        assertEquals("Suche", title());
    }

    @Test
    public void openingOneHowToPanelClosesTheOther() {
        start();
        chooseRow(4);
        ExpandablePanel barcode = (ExpandablePanel) activity.findViewById(R.id.barcode_expand);
        ExpandablePanel label = (ExpandablePanel) activity.findViewById(R.id.label_expand);

        // Clicks the header, child 0, as a user tap would.
        barcode.getChildAt(0).performClick();
        assertTrue(barcode.isExpanded());
        assertEquals(View.VISIBLE, barcode.getChildAt(1).getVisibility());
        label.getChildAt(0).performClick();
        assertTrue(label.isExpanded());
        // ExpandablePanel toggles only itself, so this collapse must come from a call to
        // toggleExpand on the barcode panel.
        assertFalse(barcode.isExpanded());
        assertEquals(View.GONE, barcode.getChildAt(1).getVisibility());
        label.getChildAt(0).performClick();
        // A second tap on the same header collapses that panel again.
        assertFalse(label.isExpanded());
        assertEquals(View.GONE, label.getChildAt(1).getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenPopsThenFinishes() {
        start();
        chooseRow(3);
        // A one-element array, so the lambda can count closes.
        int[] closed = {0};
        // Registered after the screen change, so only closes from here on are counted.
        DrawerLayoutManager.getInstance(activity).addOnCloseListener(() -> closed[0]++);
        openDrawer();
        // Opening the drawer fires no close listener.
        assertEquals(0, closed[0]);

        // The first back only closes the drawer; the screen stays on Impressum.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawerOpen());
        assertEquals(1, closed[0]);
        assertEquals(ImpressumFragment.class, shownFragment().getClass());
        // The second back pops back to search.
        activity.onBackPressed();
        idle();
        assertEquals(FragmentLabelSearch.class, shownFragment().getClass());
        assertFalse(activity.isFinishing());
        // The third back, with nothing left to pop, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondActivityOpensItsDrawerWithItsOwnButton() {
        // A whole first activity is created and destroyed before the tested one starts, so the
        // second activity's button must drive its own drawer and not the destroyed one's.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        start();

        openDrawer();
        assertTrue(drawerOpen());
        chooseRow(4);
        assertShows(4);
    }

    @Test
    public void afterRecreateTheMenuListsItsRowsAndStillNavigates() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Uses its own controller instead of start(), so that the recreate happens before any
        // other step.
        controller.recreate();
        // Points the field the helpers read at the recreated activity.
        activity = controller.get();
        idle();

        ListView menu = (ListView) activity.findViewById(R.id.lv_hamburger_menu);
        // One row per entry of TITLES, and all of them are laid out.
        assertEquals(TITLES.length, menu.getChildCount());
        chooseRow(3);
        assertShows(3);
    }
}

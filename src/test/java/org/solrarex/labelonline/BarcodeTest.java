/*
 * Drives the barcode flow against the stub server. The scanner button opens the scanner fragment,
 * and a generated EAN-13 frame is fed to the camera's preview callback. The tests then wait for
 * the search screen to list the product's labels or to show the barcode no-result message. Further
 * tests cover a second scan after a server restart, and the camera permission request with both
 * its denial dialog and its grant.
 */
package org.solrarex.labelonline;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.solrarex.labelonline.display_barcode_scanner.BarcodeScannerFragment;
import org.solrarex.labelonline.display_label_search_detail.FragmentLabelSearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BarcodeTest extends AppTest {

    private void grantCamera() {
        // Granted before start, otherwise the button requests the permission instead of opening
        // the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.currentTitle)).getText().toString();
    }

    private void openScanner() {
        // The same button toggles: pressed while the scanner is shown, it goes back to search.
        activity.findViewById(R.id.btn_barcode_scanner).performClick();
        idle();
    }

    /** Hands the open camera a preview frame whose Y plane shows the EAN-13 barcode. */
    private void showBarcode(String ean) {
        // The scanner fragment's root view is the ZBar view, and its private camera field holds
        // the open camera.
        ZBarScannerView scanner = (ZBarScannerView) shownFragment().getView();
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix barcode = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, size.width, size.height / 2);
        // A 4:2:0 frame holds width×height luma bytes plus half as many chroma bytes; a 640×480
        // preview, for example, gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 is white in the luma plane, so only the bars written as 0 below are dark.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < barcode.getHeight(); y++) {
            for (int x = 0; x < size.width; x++) {
                if (barcode.get(x, y)) {
                    // The rows are offset by a quarter of the height, which centres the
                    // half-height barcode; for 480 rows it covers rows 120 to 359.
                    frame[(y + size.height / 4) * size.width + x] = 0;
                }
            }
        }
        // Hands the frame to the callback the scanner registered, as if the camera had captured
        // it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private RecyclerView results() {
        return (RecyclerView) activity.findViewById(R.id.rv_search_result_container);
    }

    private TextView message() {
        return (TextView) activity.findViewById(R.id.tv_search_message);
    }

    private List<String> listedLabels(String ean) throws InterruptedException {
        showBarcode(ean);
        // results() is null while the scanner is still shown, so both checks are needed until the
        // app has returned to search.
        waitUntil(() -> results() != null && results().getChildCount() > 0);
        RecyclerView results = results();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            titles.add(((TextView) results.getChildAt(i).findViewById(R.id.tv_label_title)).getText().toString());
        }
        return titles;
    }

    private String barcodeMessage(String ean) throws InterruptedException {
        showBarcode(ean);
        // The message view is likewise absent until the search screen is back.
        waitUntil(() -> message() != null && message().getVisibility() == View.VISIBLE);
        return message().getText().toString();
    }

    @Test
    public void theBarcodeButtonOpensTheScannerAndThenLeadsBackToSearch() {
        grantCamera();
        start();
        openScanner();

        assertTrue(shownFragment() instanceof BarcodeScannerFragment);
        assertEquals("Barcode scannen", title());
        // Pressing the button a second time must leave the scanner and restore the search title.
        openScanner();
        assertTrue(shownFragment() instanceof FragmentLabelSearch);
        assertEquals("Suche", title());
    }

    @Test
    public void aScannedProductListsItsLabels() throws InterruptedException {
        grantCamera();
        start();
        openScanner();

        // A scan that finds its product takes the app back to search and lists that product's
        // labels there.
        assertEquals(Arrays.asList("Bio Siegel EU", "Grünes Blatt"), listedLabels("4006381333931"));
        assertTrue(shownFragment() instanceof FragmentLabelSearch);

        // Leaving for another screen and coming back must bring the two rows back with no loader
        // left over.
        activity.navigateToFragment(LabelOnline_Fragments.IMPRESSUM_CONTACT);
        idle();
        activity.onBackPressed();
        waitUntil(() -> results().getChildCount() == 2 && activity.findViewById(R.id.loader) == null);
    }

    @Test
    public void anUnknownCodeOrLabelShowsTheBarcodeNoResultMessage() throws InterruptedException {
        grantCamera();
        start();
        String noResult = activity.getString(R.string.no_result_barcode);
        openScanner();
        assertEquals(noResult, barcodeMessage("5901234123457"));

        // The scanner must be opened again for each scan, because a finished scan leaves it for
        // search.
        openScanner();
        assertEquals(noResult, barcodeMessage("4012345678901"));
    }

    @Test
    public void aScanAfterTheServerForgotTheSessionAuthenticatesAgain() throws InterruptedException, IOException {
        grantCamera();
        start();
        openScanner();
        assertEquals(Arrays.asList("Bio Siegel EU", "Grünes Blatt"), listedLabels("4006381333931"));

        // The server keeps its port but is a new instance, so the session the app set up during
        // the first scan is gone; the second scan must still list its label.
        restartServer();
        openScanner();
        assertEquals(Arrays.asList("Natur Pur Eigenmarke"), listedLabels("0012345678905"));
    }

    @Test
    public void withoutPermissionTheButtonAsksAndADenialShowsTheSettingsDialog() {
        start();
        openScanner();

        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(shownFragment() instanceof BarcodeScannerFragment);

        // The denial comes back with request code 200, which the activity must treat as its camera
        // request.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Drops activities started so far, so the next started activity is the one the dialog
        // button launches.
        shadowOf(activity).clearNextStartedActivities();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:org.solrarex.labelonline", settings.getDataString());
        // No NEW_TASK flag: the settings screen is started from the activity and not as a fresh
        // task.
        assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void aGrantedPermissionOpensTheScanner() {
        start();
        openScanner();
        // Granted before the result arrives, so any permission check the app repeats finds the
        // permission granted.
        grantCamera();
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        assertTrue(shownFragment() instanceof BarcodeScannerFragment);
    }
}

/*
 * Checks and requests the camera permission, and shows a dialog that can send the user to this
 * app's system settings.
 */
package org.solrarex.labelonline.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;

public class PermissionHandler {

    /**
     * The same request code is used for the permission request and for the settings screen opened
     * with startActivityForResult. Callbacks for either arrive with 200.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 200;
    /**
     * The German title, message and settings-button text appear as written in the dialog.
     */
    private static final String error_title = "Kamera Berechtigung benötigt";
    private static final String error_message = "Um einen Barcode zu scannen, wird deine Kamera benötigt.";
    private static final String negativeErrorButtonText = "Einstellungen";

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean handleCameraPermission(Activity context) {
        boolean result;

        if (PermissionChecker.checkCallingOrSelfPermission(context, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED) {
            result = true;
        } else {
            result = false;
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }

        return result;
    }

    /**
     * Opens the app details screen for this package, where the camera permission can be switched
     * on.
     */
    private  static void goToCurrentAppPermittionSettings(Activity context) {
        // Go to App setting so that the user can enable camera
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivityForResult(myAppSettings, REQUEST_PERMISSION_CAMERA);
    }

    /**
     * The positive button only closes the dialog. The negative button, labelled as settings, opens
     * the app's settings screen.
     */
    public static void showPermissionErrorDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(error_title)
                .setMessage(error_message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(negativeErrorButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToCurrentAppPermittionSettings(activity);
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}

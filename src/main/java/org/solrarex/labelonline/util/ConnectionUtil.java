/*
 * Checks whether the device has network access and shows a long toast saying the connection was
 * lost. The overloads fill in defaults and all forward to the four-argument method. The defaults
 * are no custom layout, Gravity.NO_GRAVITY and a Point at (0, 0).
 */
package org.solrarex.labelonline.util;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.solrarex.labelonline.R;

public class ConnectionUtil {

    /**
     * A network that is still connecting counts as connected. With no active network the result is
     * false.
     */
    public static boolean isThereInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static void showConnectionError(Context context) {
        ConnectionUtil.showConnectionError(context, null, Gravity.NO_GRAVITY, new Point());
    }

    public static void showConnectionError(Context context, Point offset) {
        ConnectionUtil.showConnectionError(context, null, Gravity.NO_GRAVITY, offset);
    }

    public static void showConnectionError(Context context, View connectionErrorLayout) {
        ConnectionUtil.showConnectionError(context, connectionErrorLayout, Gravity.NO_GRAVITY, new Point());
    }

    public static void showConnectionError(Context context, int gravity) {
        ConnectionUtil.showConnectionError(context, null, gravity, new Point());
    }

    public static void showConnectionError(Context context, int gravity, Point offset) {
        ConnectionUtil.showConnectionError(context, null, gravity, offset);
    }

    /**
     * connectionErrorLayout replaces the toast's default view when it is not null. gravity and
     * offset apply only when gravity is not NO_GRAVITY. Otherwise the offset is ignored and the
     * platform decides where the toast goes.
     */
    public static void showConnectionError(Context context, View connectionErrorLayout, int gravity, Point offset) {
        Toast toast = Toast.makeText(context, R.string.connection_lost_message, Toast.LENGTH_LONG);

        if (connectionErrorLayout != null) {
            toast.setView(connectionErrorLayout);
        }

        // Adjust Gravity if not NO GRAVITY
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, offset.x, offset.y);
        }

        // Centres the platform message view inside the toast; a custom layout without
        // android.R.id.message is shown as it is.
        TextView textMessage = toast.getView().findViewById(android.R.id.message);
        if (textMessage != null) {
            textMessage.setGravity(Gravity.CENTER);
        }

        toast.show();
    }
}

package org.solrarex.labelonline.hande_barcode_api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session with the barcode web service: authenticates on first use and keeps the Authorization
 * header for the requests of CodecheckService.
 */
public class Session {

    private static final String TAG = Session.class.getSimpleName();

    private final Context context;
    private String authorizationHeader;

    public Session(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getUserAgentString() {
        String version;
        try {
            // Only a missing package falls back to "unknown".
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "unknown";
        }
        // Reads LabelOnline/<versionName> (Android <release>); sent as client when authenticating.
        return "LabelOnline/" + version + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * The header of this session; the first call authenticates. Authentication failures are
     * thrown as ServiceException.
     */
    public synchronized String getAuthorizationHeader() {
        // synchronized, so callers arriving together authenticate once and share the header.
        if (authorizationHeader == null) {
            authorizationHeader = authenticate();
        }
        return authorizationHeader;
    }

    /**
     * Drops the header and authenticates again; returns the new header, or null when that fails.
     */
    public synchronized String invalidateSession() {
        // Cleared first: when authentication fails the field stays null and the next
        // getAuthorizationHeader tries again.
        authorizationHeader = null;
        try {
            authorizationHeader = authenticate();
        } catch (RuntimeException e) {
            Log.w(TAG, "Re-authentication failed", e);
        }
        return authorizationHeader;
    }

    private String authenticate() {
        try {
            JSONObject authInfo = new JSONObject().put("client", getUserAgentString());
            // authSession must not ask this session for its header: the lock is reentrant and the
            // field is still null, so it would authenticate again without end.
            JSONObject result = new CodecheckService(this).authSession(authInfo);
            // A token "abc" gives "Bearer abc"; a missing token throws JSONException.
            return "Bearer " + result.getString("token");
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new ServiceException("Ungültige Anwort vom Server erhalten", 100);
        }
    }
}

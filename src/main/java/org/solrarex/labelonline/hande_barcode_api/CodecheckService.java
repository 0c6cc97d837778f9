/*
 * Fetches a product's label names from a remote JSON web service by its EAN code. getLabelName
 * builds a relative path, and retrieveObjectResult sends it through executeRequest, which adds the
 * session's Authorization header, then unwraps the response's result object. A response without
 * result becomes a ServiceException in handleError. executeRequestCore owns the HTTP connection:
 * it sets timeouts and headers, writes an optional JSON body and parses a 200 response. It also
 * re-authorizes once on 401, retries dropped connections, and turns JSON and I/O failures into the
 * unchecked ServiceException. The constructor's Session supplies headers, the user agent and the
 * Android context.
 */
package org.solrarex.labelonline.hande_barcode_api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solrarex.labelonline.util.JSONUtil;

public class CodecheckService implements BarcodeLabelApi {

    private static final String TAG = CodecheckService.class.getSimpleName();

    /**
     * Apart from PRODUCT_DETAIL_BASIC at zero, each PRODUCT_DETAIL value is a single power of two;
     * the IMAGE_SIZE values count 1 to 3 instead.
     */
    public static final int PRODUCT_DETAIL_BASIC = 0;
    public static final int PRODUCT_DETAIL_ADD_DATA = 1;
    public static final int PRODUCT_DETAIL_INGR_DESC = 2;
    public static final int PRODUCT_DETAIL_INGR_LIST = 4;
    public static final int PRODUCT_DETAIL_LABEL_LIST = 8;
    public static final int PRODUCT_DETAIL_PROD_ARTICLE_LIST = 16;
    public static final int PRODUCT_DETAIL_PROD_COMMENT_LIST = 32;
    public static final int PRODUCT_DETAIL_CAT_ARTICLE_LIST = 64;
    public static final int PRODUCT_DETAIL_CAT_COMMENT_LIST = 128;
    public static final int PRODUCT_DETAIL_CAT_PATH = 256;
    public static final int PRODUCT_DETAIL_NUTRI_INFO = 512;
    public static final int PRODUCT_DETAIL_TRAFFIC_LIGHT = 1024;
    public static final int PRODUCT_DETAIL_INGR_SUMMARY = 2048;
    public static final int PRODUCT_DETAIL_ARTICLE_SUMMARY = 4096;
    public static final int PRODUCT_DETAIL_GREENPEACE_SUMMARY = 8192;
    public static final int PRODUCT_DETAIL_GREENPEACE_DETAIL = 16384;
    public static final int PRODUCT_DETAIL_SHOPFINDER_SUMMARY = 32768;
    public static final int PRODUCT_DETAIL_SHOPFINDER_DETAIL = 65536;
    public static final int PRODUCT_DETAIL_SHOPFINDER_ONLINE = 131072;
    public static final int PRODUCT_DETAIL_HORMONE_SUMMARY = 131072;
    public static final int PRODUCT_DETAIL_HORMONE_DETAIL = 262144;
    public static final int PRODUCT_DETAIL_MANUFACTURER_DETAIL = 524288;
    public static final int PRODUCT_DETAIL_MICROBEAD_SUMMARY = 1048576;
    public static final int PRODUCT_DETAIL_MICROBEAD_DETAIL = 2097152;
    public static final int PRODUCT_DETAIL_VISIT_HISTORY = 33554432;
    public static final int PRODUCT_DETAIL_LOADED = 16777216;
    public static final int IMAGE_SIZE_REGULAR = 1;
    public static final int IMAGE_SIZE_SMALL = 2;
    public static final int IMAGE_SIZE_MICRO = 3;

    private static final String SCHEME = "https";
    private static final String HOST = "www.codecheck.info";
    private static final String PORT_POSTFIX = "";
    private static final String BASE_PATH = "/WebService";

    /**
     * Gives the Authorization header, user agent and Android context; after a 401,
     * invalidateSession is asked for a new header.
     */
    private Session _session;

    public CodecheckService(Session session) {
        _session = session;
    }

    /**
     * Returns the name of each entry in result.labelList, in array order. An empty array gives an
     * empty list and a missing labelList throws JSONException; transport and server errors arrive
     * as ServiceException.
     */
    @Override
    public List<String> getLabelName(long ean) throws JSONException {
        List<String> labelNameList = new ArrayList<>();
        // Example: ean 1234 gives rest/prod/ean2/1/8/1234, appended to the base address.
        String url = String.format("rest/prod/ean2/1/8/%d", ean);

        JSONObject result = retrieveObjectResult(url);
        JSONArray labelList = result.getJSONArray("labelList");
        for (int i = 0; i < labelList.length(); i++) {
            labelNameList.add(labelList.getJSONObject(i).getString("name"));
        }

        Log.d(TAG, "\n EAN Number: " + ean + "\n Retrieved label names: " + labelNameList.toString());
        return labelNameList;
    }

    /**
     * handleError always throws, so the return is reached only when result is present. A response
     * with neither result nor error, or whose result is not an object, ends as ServiceException
     * code 100.
     */
    private JSONObject retrieveObjectResult(String url) {
        try {
            JSONObject response = executeRequest(url);
            if (!response.has("result")) {
                handleError(response);
            }
            return response.getJSONObject("result");
        } catch (JSONException ex) {
            throw new ServiceException("Ungültige Anwort vom Server erhalten", 100);
        }
    }

    /**
     * Same unwrapping as retrieveObjectResult, but result must be a JSON array.
     */
    private JSONArray retrieveArrayResult(String url) {
        try {
            JSONObject response = executeRequest(url);
            if (!response.has("result")) {
                handleError(response);
            }
            return response.getJSONArray("result");
        } catch (JSONException ex) {
            throw new ServiceException("Ungültige Anwort vom Server erhalten", 100);
        }
    }


    /**
     * Posts authInfo as a UTF-8 JSON body with no Authorization header and retryAuthorization
     * false, so a 401 here throws instead of calling invalidateSession. Unlike the retrieve
     * methods, a JSONException from reading the response reaches the caller.
     */
    JSONObject authSession(JSONObject authInfo) throws JSONException,
            UnsupportedEncodingException {
        JSONObject response = executeRequestCore("rest/session/auth",
                encodeJSONObject(authInfo), null, false, 0);
        if (!response.has("result")) {
            handleError(response);
        }
        return response.getJSONObject("result");
    }

    /**
     * The system property labelonline.codecheck.url, when set, replaces the service's address.
     */
    static public String getServiceUrlBase() {
        return System.getProperty("labelonline.codecheck.url", SCHEME + "://" + HOST + PORT_POSTFIX + BASE_PATH + "/");
    }

    private JSONObject executeRequest(String uriPath) {
        return executeRequest(uriPath, null);
    }

    private JSONObject executeRequest(String uriPath, byte[] data) {
        String authorizationHeader = _session.getAuthorizationHeader();
        return executeRequestCore(uriPath, data, authorizationHeader, true, 0);
    }

    /**
     * staleConnectionFailures counts retries after a dropped connection; every caller here starts
     * it at 0.
     */
    private JSONObject executeRequestCore(String uriPath, byte[] data,
                                          String authorizationHeader, boolean retryAuthorization, int staleConnectionFailures) {
        HttpURLConnection connection = null;
        try {
            // True only while getResponseCode runs, so only an EOFException thrown there counts as
            // a dropped connection.
            boolean mayBeStaleConnection = false;

            try {
                String uri = getServiceUrlBase() + uriPath;
                URL url = new URL(uri);
                connection = (HttpURLConnection) url.openConnection();
                // Both timeouts are 20 seconds; exceeding either ends in the
                // SocketTimeoutException branch.
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                // On a retry after a dropped connection, this connection is marked not to be kept
                // open for reuse.
                if (staleConnectionFailures > 0)
                    connection.setRequestProperty("Connection", "close");

                if (authorizationHeader != null)
                    connection.setRequestProperty("Authorization", authorizationHeader);
                connection.setRequestProperty("User-Agent", _session.getUserAgentString());

                if (data != null) {
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    // Fixed-length streaming sends the body with a known Content-Length instead of
                    // buffering it.
                    connection.setFixedLengthStreamingMode(data.length);
                    OutputStream os = connection.getOutputStream();
                    os.write(data);
                }

                mayBeStaleConnection = true; // Connection is about to be used

                int statusCode = connection.getResponseCode();
                mayBeStaleConnection = false;
                switch (statusCode) {
                    case HttpURLConnection.HTTP_OK:
                        return JSONUtil.parseInputStream(connection.getInputStream());

                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        // At most one re-authorization: the retry passes false, so a second 401
                        // throws, as does a null header from invalidateSession.
                        if (retryAuthorization) {
                            authorizationHeader = _session.invalidateSession();
                            if (authorizationHeader != null) {
                                return executeRequestCore(uriPath, data, authorizationHeader,
                                        false, staleConnectionFailures);
                            }
                        }

                        throw new ServiceException(
                                "Die Anmeldung am Server ist fehlgeschlagen",
                                HttpURLConnection.HTTP_UNAUTHORIZED);

                    default:
                        throw new ServiceException(connection.getResponseMessage(), statusCode);
                }

            } catch (JSONException ex) {
                throw new ServiceException("Ungültige Anwort vom Server erhalten.",
                        100);
            } catch (SocketTimeoutException ex) {
                throw new ServiceException(
                        "Der Server antwortet nicht. Wahrscheinlich ist die Internet-Verbindung sehr langsam.",
                        100);

            } catch (EOFException ex) {
                // Retries while the count is 0 to 5, so at most six retries and seven attempts.
                // Each retry passes retryAuthorization false. The connection is disconnected and
                // nulled first so the finally block does not touch it again. This catch must stay
                // above the IOException catch because EOFException is a subclass.
                if (mayBeStaleConnection && staleConnectionFailures <= 5) {
                    Log.i(TAG, "Stale connection; retrying");
                    connection.disconnect();
                    connection = null;
                    return executeRequestCore(uriPath, data, authorizationHeader,
                            false, staleConnectionFailures + 1);
                } else if (!isNetworkAvailable()) {
                    throw new ServiceException(
                            "Es besteht momentan keine Verbindung zum Internet.",
                            100);
                } else {
                    throw new ServiceException(
                            "Der Server antwortet nicht.",
                            100);
                }

            } catch (IOException ex) {
                // Other I/O failures, including a malformed URL, are reported by whether a network
                // is connected.
                if (!isNetworkAvailable())
                    throw new ServiceException(
                            "Es besteht momentan keine Verbindung zum Internet.",
                            100);
                else
                    throw new ServiceException("Verbindung zum Server unterbrochen",
                            100);
            }
        } finally {
            // Releases the connection on every exit, including returns from recursive retries.
            if (connection != null)
                connection.disconnect();
        }

    }

    /**
     * The UTF-8 bytes of the JSON text, used as the request body.
     */
    private static byte[] encodeJSONObject(JSONObject json)
            throws UnsupportedEncodingException {
        return json.toString().getBytes("UTF-8");
    }

    /**
     * False when there is no active network or it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) _session
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Always throws: a ServiceException with the error text and errorCode, or -1 when errorCode is
     * missing. A missing error field throws JSONException instead.
     */
    private static void handleError(JSONObject response) throws JSONException {
        String msg = response.getString("error");
        int errorCode = -1;
        if (response.has("errorCode")) {
            errorCode = response.getInt("errorCode");
        }
        throw new ServiceException(msg, errorCode);
    }
}

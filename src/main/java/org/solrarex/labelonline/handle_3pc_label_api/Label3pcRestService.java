/*
 * Fetches JSON from the label service with blocking HTTP GETs. Suggestions and label info build
 * their URL from the configured base plus a URL-encoded query, while details use the URL passed in
 * as it is. All three go through one helper that requires status 200, parses the body and reports
 * every failure as SearchException.
 */
package org.solrarex.labelonline.handle_3pc_label_api;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.solrarex.labelonline.util.JSONUtil;

/**
 * Client of the label service over HTTP. Its base URL is the system property
 * labelonline.label.url, by default the stubs/ server on this machine.
 */
public class Label3pcRestService implements LabelSearchApi, LabelDetailsApi {

    private static final String SERVICE_URL_PROPERTY = "labelonline.label.url";
    private static final String DEFAULT_SERVICE_URL = "http://localhost:8089/label/";

    @Override
    public JSONObject getLabelSuggestions(String search) throws SearchException {
        // Spaces become '+', so the query "bio siegel" is sent as search?q=bio+siegel.
        return get(getServiceUrlBase() + "search?q=" + encode(search));
    }

    /**
     * All names go in one request, separated by commas.
     */
    @Override
    public JSONObject getLabelInfo(List<String> labelNames) throws SearchException {
        // The commas are encoded too, so the names A and B give names=A%2CB.
        return get(getServiceUrlBase() + "labels?names=" + encode(TextUtils.join(",", labelNames)));
    }

    @Override
    public JSONObject getDetails(String detailsUrl) throws SearchException {
        return get(detailsUrl);
    }

    private static String getServiceUrlBase() {
        // Read on every request, so a property set after start-up, as the tests do, takes effect
        // on the next call.
        return System.getProperty(SERVICE_URL_PROPERTY, DEFAULT_SERVICE_URL);
    }

    private static String encode(String text) throws SearchException {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new SearchException("Cannot encode " + text, e);
        }
    }

    private static JSONObject get(String url) throws SearchException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int statusCode = connection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // SearchException is not an IOException, so the catch below lets this exception,
                // and the one for a null body, pass through unchanged.
                throw new SearchException("HTTP " + statusCode + " from " + url, null);
            }
            JSONObject response = JSONUtil.parseInputStream(connection.getInputStream());
            if (response == null) {
                // A null parse result is reported as an interrupted read rather than as an empty
                // answer.
                throw new SearchException("Reading " + url + " was interrupted", null);
            }
            return response;
        } catch (IOException | JSONException e) {
            throw new SearchException("Request to " + url + " failed", e);
        } finally {
            if (connection != null) {
                // Runs on success and on every failure, so the connection is released either way.
                connection.disconnect();
            }
        }
    }
}

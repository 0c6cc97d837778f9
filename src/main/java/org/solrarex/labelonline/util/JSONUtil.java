/*
 * Reads an input stream in full as UTF-8 text and parses it as one JSON object.
 */
package org.solrarex.labelonline.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {


    /**
     * Returns null if the read is interrupted, because InterruptedIOException is caught and only
     * logged. Text that is not a JSON object throws JSONException. Any other IOException reaches
     * the caller.
     */
    public static JSONObject parseInputStream(InputStream inputStream) throws IOException, JSONException {

        JSONObject resultObject = null;
        BufferedReader bufferedReader = null;
        BufferedInputStream bufferedInputStream;

        try {
            bufferedInputStream = new BufferedInputStream(inputStream);

            final int BUFFER_SIZE = 4000;

            InputStreamReader urlReader = new InputStreamReader(bufferedInputStream, "UTF-8");
            bufferedReader = new BufferedReader(urlReader);
            StringBuilder jsonStringBuilder = new StringBuilder();

            int charactersRead;

            char[] chars = new char[BUFFER_SIZE];
            // Reads in chunks of up to 4000 characters and appends only the part filled by each
            // read. The loop stops when read returns -1 at the end of the stream.
            while ((charactersRead = bufferedReader.read(chars)) > 0) {
                jsonStringBuilder.append(chars, 0, charactersRead);
            }

            // Parse string to Json Object
            resultObject = new JSONObject(jsonStringBuilder.toString());

        } catch (InterruptedIOException e) {
            Log.d(JSONUtil.class.getSimpleName(), "Parse json Object interrupted");
        } finally {
            // Closing the reader also closes the caller's stream underneath it, on success and on
            // failure alike.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }

        return resultObject;
    }
}

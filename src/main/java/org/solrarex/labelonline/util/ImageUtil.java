package org.solrarex.labelonline.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images; call it off the main thread.
 */
public class ImageUtil {

    /**
     * Returns the decoded image, or null when it can't be downloaded or decoded.
     */
    public static Bitmap loadImage(String url) {
        HttpURLConnection connection = null;
        try {
            // MalformedURLException is an IOException, so a bad URL also yields null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // The stream is closed before disconnect runs in finally. An error status makes
            // getInputStream throw IOException.
            try (InputStream in = connection.getInputStream()) {
                // Null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Runs once at process start to load font assets and create one shared Session, which other code
 * reads through the static getter; that getter returns null until onCreate has run.
 */
package org.solrarex.labelonline;

import android.app.Application;

import org.solrarex.labelonline.custom_views.FontManager;
import org.solrarex.labelonline.hande_barcode_api.Session;

public class LabelOnlineApp extends Application{

    private static Session codeCheckSession;

    @Override
    public void onCreate() {
        super.onCreate();
        //Initialize font manager
        FontManager.init(getAssets());
        codeCheckSession = new Session(this);
    }

    public static Session getCodeCheckSession() {
        return codeCheckSession;
    }
}

package org.solrarex.labelonline.custom_views;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Loads the icon font from the assets once per process; FontText draws its glyphs with it.
 */
public class FontManager {

    private static final String ICON_FONT = "fonts/icomoon.ttf";
    private static Typeface iconFont;

    public static void init(AssetManager assets) {
        // Only the first call loads; later calls keep that typeface.
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(assets, ICON_FONT);
        }
    }

    /**
     * Null until init has run.
     */
    static Typeface getIconFont() {
        return iconFont;
    }
}

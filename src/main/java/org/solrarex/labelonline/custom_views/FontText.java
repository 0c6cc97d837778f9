package org.solrarex.labelonline.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text, an icon glyph, in the icon font loaded by FontManager.
 */
public class FontText extends TextView {

    public FontText(Context context) {
        super(context);
        // Set after super so the icon font replaces any typeface from XML attributes or style; the
        // same in each constructor.
        setTypeface(FontManager.getIconFont());
    }

    public FontText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getIconFont());
    }

    public FontText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontManager.getIconFont());
    }
}

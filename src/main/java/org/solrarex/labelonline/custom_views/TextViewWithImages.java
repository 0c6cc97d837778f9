/*
 * Plain TextView subclass that adds no behaviour of its own. Its three constructors only pass
 * their arguments to TextView's, covering creation from code, from layout XML and with a style
 * attribute.
 */
package org.solrarex.labelonline.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text shown beside an image in the details layout.
 */
public class TextViewWithImages extends TextView {

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

package org.solrarex.labelonline.display_label_search_detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Plain vertical linear layout; exists only as a named type.
 */
public class MenuLayoutManager extends LinearLayoutManager {

    public MenuLayoutManager(Context context) {
        super(context);
    }
}

/*
 * Adds and removes a loader view, found by R.id.loader, inside a parent. The parent has to be a
 * ViewGroup, otherwise the casts throw ClassCastException.
 */
package org.solrarex.labelonline.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.solrarex.labelonline.R;

public class LoaderUtil {

    public static void showLoader(View parentView, Context context) {

        // Check if there is already a loader present
        if(parentView.findViewById(R.id.loader) == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loader = layoutInflater.inflate(R.layout.loader, (ViewGroup) parentView, false);
            ((ViewGroup) parentView).addView(loader);
        }
    }

    public static void hideLoader(View parentView) {
        ViewGroup parentViewGroup = (ViewGroup) parentView;
        View loader = parentViewGroup.findViewById(R.id.loader);
        parentViewGroup.removeView(loader);
    }
}

/*
 * Static screen. It inflates the impressum layout into the given container without attaching it,
 * leaving that to the fragment manager; all of its text comes from that layout.
 */
package org.solrarex.labelonline.display_static_information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.solrarex.labelonline.R;

/**
 * Shows the publisher's contact text.
 */
public class ImpressumFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impressum, container, false);
    }
}

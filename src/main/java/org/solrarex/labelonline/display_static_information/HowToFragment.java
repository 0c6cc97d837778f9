/*
 * Shows the how-to screen from fragment_how_to, whose two ExpandablePanels exclude each other on
 * expansion. Expanding either panel collapses the other if it was open, and in that case a root
 * ScrollView scrolls back to the top. The listeners are registered in onViewCreated, after
 * onCreateView has inflated the layout.
 */
package org.solrarex.labelonline.display_static_information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.solrarex.labelonline.R;
import org.solrarex.labelonline.custom_views.ExpandablePanel;

public class HowToFragment extends Fragment {

    private ExpandablePanel barcode_expand, label_expand;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_how_to, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedState){
        barcode_expand = view.findViewById(R.id.barcode_expand);
        label_expand = view.findViewById(R.id.label_expand);

        // The scroll happens only when the other panel was actually collapsed; expanding while the
        // other is closed keeps the scroll position.
        barcode_expand.addOnExpandListener(new ExpandablePanel.OnExpandingListener() {
            @Override
            public void Expanded() {
                if(label_expand.isExpanded()){
                    label_expand.toggleExpand();
                    if (view instanceof ScrollView) {
                        ((ScrollView) view).smoothScrollTo(0, 0);
                    }
                }
            }

            // Empty, so collapsing a panel triggers nothing here.
            @Override
            public void Colapsed() {
            }
        });

        label_expand.addOnExpandListener(new ExpandablePanel.OnExpandingListener() {
            @Override
            public void Expanded() {
                if(barcode_expand.isExpanded()){
                    barcode_expand.toggleExpand();
                    if (view instanceof ScrollView) {
                        ((ScrollView) view).smoothScrollTo(0, 0);
                    }
                }
            }

            @Override
            public void Colapsed() {
            }
        });
    }
}

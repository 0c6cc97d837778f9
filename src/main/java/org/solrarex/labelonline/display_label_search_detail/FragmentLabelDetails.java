/*
 * Loads one label's details from a URL passed as an argument and fills a detail screen with an
 * image, title, texts and four expandable rankings. onCreateView inflates the layout, builds a
 * GetLabelDetails use case, attaches the ranking child fragments and starts the request with a
 * DetailsSubscriber while a loader is shown. onNext renders the result, and onError hides the
 * loader and reports a missing connection. onDestroyView unsubscribes the use case created for
 * that view.
 */
package org.solrarex.labelonline.display_label_search_detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.commons.lang3.StringEscapeUtils;
import org.solrarex.labelonline.R;
import org.solrarex.labelonline.custom_views.ExpandableRankingFragment;
import org.solrarex.labelonline.custom_views.TextViewWithImages;
import org.solrarex.labelonline.handle_3pc_label_api.Label3pcRestService;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.LabelJsonWrapper;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.LabelValuation;
import org.solrarex.labelonline.usecase.DefaultSubscriber;
import org.solrarex.labelonline.usecase.GetLabelDetails;
import org.solrarex.labelonline.util.ConnectionUtil;
import org.solrarex.labelonline.util.LoaderUtil;

public class FragmentLabelDetails extends Fragment {

    /**
     * Argument key holding the details URL.
     */
    private static final String DETAILS_URL_ARG = "detailsUrl";
    private ExpandableRankingFragment claim;
    private ExpandableRankingFragment val_independence;
    private ExpandableRankingFragment val_control;
    private ExpandableRankingFragment val_transparency;
    private TextView tv_bewertung;
    private TextView tv_labelgeber;
    private TextView tv_labelziele;
    private TextView tv_labelvergabe;
    private View mView;
    private ImageView iv_image;
    private ImageView iv_nachhaltig_icon;
    private TextViewWithImages tv_nachhaltig_text;
    private TextView tv_title;
    private TextView tv_additionals;
    private TextView tv_rating;
    private GetLabelDetails getLabelDetailsUseCase;

    /**
     * The four ranking fragments are created with their titles here, so they exist before any
     * result arrives. The same instances are placed again each time the view is recreated. The
     * public no-argument constructor is what the framework calls when it recreates the fragment.
     */
    public FragmentLabelDetails() {
        claim = ExpandableRankingFragment.newInstance("Anspruch");
        val_independence = ExpandableRankingFragment.newInstance("Unabh\u00e4ngigkeit");
        val_control = ExpandableRankingFragment.newInstance("Kontrolle");
        val_transparency = ExpandableRankingFragment.newInstance("Transparenz");
    }

    /**
     * Storing the URL in the arguments bundle lets it survive the fragment being recreated by the
     * framework, which a constructor parameter would not.
     */
    public static FragmentLabelDetails newInstance(String labelDetailsUrl){
        FragmentLabelDetails fragment = new FragmentLabelDetails();
        Bundle args = new Bundle();
        args.putString(DETAILS_URL_ARG, labelDetailsUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_label_details, container, false);

        // A new use case is built for every view creation; onDestroyView cancels it.
        getLabelDetailsUseCase =
                new GetLabelDetails(new Label3pcRestService(), new LabelJsonWrapper<>());

        initViews();

        // Without arguments nothing is requested, and the screen keeps its layout defaults.
        if(getArguments() != null) {
            String detailsUrl = getArguments().getString(DETAILS_URL_ARG);
            getLabelDetailsUseCase.execute(detailsUrl, new DetailsSubscriber());
            // The loader is hidden again either in renderDetails or in DetailsSubscriber.onError.
            LoaderUtil.showLoader(mView, getActivity());
        }

        return mView;
    }

    private void initViews() {
        // The child manager places the rankings into containers inside this fragment's view and
        // restores them with it.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_details_claim, claim)
                .replace(R.id.fl_details_val_control, val_control)
                .replace(R.id.fl_details_val_independence, val_independence)
                .replace(R.id.fl_details_val_transparency, val_transparency)
                .commit();

        // Views are looked up again on every view creation, because the previous view's references
        // belong to a destroyed view.
        tv_bewertung = mView.findViewById(R.id.tv_details_bewertung);
        tv_labelgeber = mView.findViewById(R.id.tv_details_labelgeber);
        tv_labelziele = mView.findViewById(R.id.tv_details_labelziele);
        tv_labelvergabe = mView.findViewById(R.id.tv_details_labelvergabe);
        iv_image = mView.findViewById(R.id.iv_details_image);
        tv_title = mView.findViewById(R.id.tv_details_title);
        tv_additionals = mView.findViewById(R.id.tv_details_additionals);
        tv_rating = mView.findViewById(R.id.tv_details_rating);
        iv_nachhaltig_icon = mView.findViewById(R.id.iv_details_nachhaltig_image);
        tv_nachhaltig_text = mView.findViewById(R.id.tv_details_nachhalt_info);
    }


    /**
     * Called from DetailsSubscriber.onNext and hides the loader once every field is filled.
     * getLabelValuation must return a non-null valuation, or the ranking and text calls below
     * throw.
     */
    private void renderDetails(LabelDetailsView labelDetails) {
        iv_image.setImageBitmap(labelDetails.getImage());
        tv_title.setText(labelDetails.getTitle());
        tv_additionals.setText(labelDetails.getAdditional());
        tv_rating.setText(labelDetails.getRating());
        
        // The sustainability views are only ever hidden here; a fresh view starts with them in its
        // layout default state.
        if(!labelDetails.isSustainable()) {
            iv_nachhaltig_icon.setVisibility(View.GONE);
            tv_nachhaltig_text.setVisibility(View.GONE);
        }
        
        LabelValuation valuation = labelDetails.getLabelValuation();

        // Rankings are hidden for labels without a rating
        int visibility = labelDetails.isNoRating() ? View.GONE : View.VISIBLE;
        claim.setData(labelDetails.getLabelClaim(), visibility);
        val_control.setData(valuation.getControl(), visibility);
        val_independence.setData(valuation.getIndependence(), visibility);
        val_transparency.setData(valuation.getTransparency(), visibility);

        // Valuation texts may contain HTML entities, which unescapeHtml4 turns into characters, so
        // "Fair &amp; Green" is shown as "Fair & Green".
        tv_bewertung.setText(StringEscapeUtils.unescapeHtml4(valuation.getLabel()));
        tv_labelgeber.setText(StringEscapeUtils.unescapeHtml4(valuation.getCertifier()));
        tv_labelziele.setText(StringEscapeUtils.unescapeHtml4(valuation.getObjective()));
        tv_labelvergabe.setText(StringEscapeUtils.unescapeHtml4(valuation.getAssignment()));
        LoaderUtil.hideLoader(mView);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view destruction, matching the new use case built in each onCreateView.
        getLabelDetailsUseCase.unsubscribe();
    }

    /**
     * Receives the single details result or an error from the use case.
     */
    private class DetailsSubscriber extends DefaultSubscriber<LabelDetailsView> {

        @Override
        public void onNext(LabelDetailsView labelDetails) {
            renderDetails(labelDetails);
        }

        @Override
        public void onError(Throwable e) {
            LoaderUtil.hideLoader(mView);
            // When a connection exists, an error only hides the loader and shows no message.
            if (!ConnectionUtil.isThereInternetConnection(getActivity())) {
                ConnectionUtil.showConnectionError(getActivity());
            }
        }
    }

}

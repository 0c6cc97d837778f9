/*
 * Shows one rankable criterion as a title plus three score boxes, each with a description beneath.
 * newInstance stores the title in the arguments; onCreateView inflates the layout, binds the text
 * views and applies that title; the host then calls setData to colour the boxes and fill
 * descriptions from a RankableCriteria. setTitle and setData use views bound in onCreateView, so
 * they only work after it has run.
 */
package org.solrarex.labelonline.custom_views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.solrarex.labelonline.R;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.RankableCriteria;

public class ExpandableRankingFragment extends Fragment {

    /**
     * Argument keys; newInstance writes only the title key.
     */
    private static final String RANK_CRITERIA_MODEL = "rank_criteria_model";
    private static final String RANK_CRITERIA_TITLE = "rank_criteria_title";

    private Context context;
    private View view;
    private TextView tvCriteriaName, tvfirstCriteriaScore,
            tvSecondCriteriaScore, tvThirdCriteriaScore,
            tvfirstCriteriaDescription, tvSecondCriteriaDescription,
            tvThirdCriteriaDescription;
    private RankableCriteria criteriaModel;

    /**
     * The title lives in the arguments bundle rather than a field, so it survives fragment
     * recreation.
     */
    public static ExpandableRankingFragment newInstance(String title){
        ExpandableRankingFragment fragment = new ExpandableRankingFragment();
        Bundle args = new Bundle();
        args.putString(RANK_CRITERIA_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.details_expandable_ranking, container, false);
        context = getActivity();
        initViews();

        if (getArguments() != null){
            // Falls back to a fixed placeholder when arguments exist but lack the title key.
            String title = getArguments().getString(RANK_CRITERIA_TITLE, "No title defined");
            tvCriteriaName.setText(title);
        }
        return view;
    }

    /**
     * Throws NullPointerException if called before onCreateView, since tvCriteriaName is still
     * null.
     */
    public void setTitle(String title){
        tvCriteriaName.setText(title);
    }

    /**
     * Must run after onCreateView. Score boxes are coloured green when a criterion is achieved and
     * grey otherwise. GONE skips filling both scores and descriptions.
     */
    public void setData(@NonNull RankableCriteria criteria, int visibility){
        // Assertions only run when enabled on the runtime; otherwise a call before onCreateView
        // fails at view.setVisibility with a NullPointerException.
        assert view != null && context != null && criteria != null;
        criteriaModel = criteria;
        view.setVisibility(visibility);
        // VISIBLE and INVISIBLE both fill the boxes, so an invisible panel is ready to show; under
        // GONE, colours and texts from an earlier call stay as they were.
        if(visibility != View.GONE){
            calculateScore();
            setCriteriaDescriptions();
        }
    }

    private void initViews() {
        assert view != null;
        tvCriteriaName = view.findViewById(R.id.tv_title);
        tvfirstCriteriaScore = view.findViewById(R.id.tv_rect_1);
        tvSecondCriteriaScore = view.findViewById(R.id.tv_rect_2);
        tvThirdCriteriaScore = view.findViewById(R.id.tv_rect_3);
        tvfirstCriteriaDescription = view.findViewById(R.id.tv_rect_1_text);
        tvSecondCriteriaDescription = view.findViewById(R.id.tv_rect_2_text);
        tvThirdCriteriaDescription = view.findViewById(R.id.tv_rect_3_text);
    }

    /**
     * Colours are resolved from the host context on each call, and each flag is checked on its
     * own: first and third achieved with second not gives green, grey, green.
     */
    private void calculateScore() {
        assert criteriaModel != null && context != null;
        int scoredColor = ContextCompat.getColor(context, R.color.color_dark_green);
        int notScoredColor = ContextCompat.getColor(context, R.color.color_not_achieved);
        if (criteriaModel.isFirstCriteriaAchived()){
            tvfirstCriteriaScore.setBackgroundColor(scoredColor);
        } else {
            tvfirstCriteriaScore.setBackgroundColor(notScoredColor);
        }
        if (criteriaModel.isSecondCriteriaAchived()){
            tvSecondCriteriaScore.setBackgroundColor(scoredColor);
        } else {
            tvSecondCriteriaScore.setBackgroundColor(notScoredColor);
        }
        if (criteriaModel.isThirdCriteriaAchived()){
            tvThirdCriteriaScore.setBackgroundColor(scoredColor);
        } else {
            tvThirdCriteriaScore.setBackgroundColor(notScoredColor);
        }
    }

    /**
     * Texts are copied straight from the model with no null or empty check here.
     */
    private void setCriteriaDescriptions(){
        tvfirstCriteriaDescription.setText(criteriaModel.firstCriteriaDescription());
        tvSecondCriteriaDescription.setText(criteriaModel.secondCriteriaDescription());
        tvThirdCriteriaDescription.setText(criteriaModel.thirdCriteriaDescription());
    }
}

/*
 * Holds the "claim" section of a label: three yes/no claims, each with an explanatory text. The
 * constructor copies all six values from the JSON once, and the object does not change afterwards.
 * The same data is reachable through named getters and through the RankableCriteria positions, so
 * callers can rank claims alongside the valuation sections.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label.details;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelClaim implements RankableCriteria {
    private static final String BYOND_STATUTORY_KEY = "beyondStatutory";
    private static final String BYOND_STATUTORYTEXT_KEY = "beyondStatutoryText";
    private static final String INCLUDEING_NEW_FINDINGS_KEY = "includingNewFindings";
    private static final String INCLUDE_NEW_FINDINGS_TEXT_KEY = "includingNewFindingsText";
    private static final String SIGNIFICANT_AND_RELEVANT_IMPROVEMENTS_KEY = "significantAndRelevantImprovements";
    private static final String SIGNIFICANT_AND_RELEVANT_IMPROVMENTS_TEXT_KEY = "significantAndRelevantImprovementsText";

    private final boolean beyondStatutory;
    private final String beyondStatutoryText;
    private final boolean includingNewFindings;
    private final String includingNewFindingsText;
    private final boolean significantAndRelevantImprovements;
    private final String significantAndRelevantImprovementsText;

    /**
     * All six keys are required. A missing key, or a flag that getBoolean cannot read as true or
     * false, throws JSONException, which LabelJsonWrapper turns into a RuntimeException for the
     * whole details parse.
     */
    public LabelClaim(final JSONObject labelClaimRoot) throws JSONException {
        this.beyondStatutory = labelClaimRoot.getBoolean(BYOND_STATUTORY_KEY);
        this.beyondStatutoryText = labelClaimRoot.getString(BYOND_STATUTORYTEXT_KEY);
        this.includingNewFindings = labelClaimRoot.getBoolean(INCLUDEING_NEW_FINDINGS_KEY);
        this.includingNewFindingsText = labelClaimRoot.getString(INCLUDE_NEW_FINDINGS_TEXT_KEY);
        this.significantAndRelevantImprovements = labelClaimRoot.getBoolean(SIGNIFICANT_AND_RELEVANT_IMPROVEMENTS_KEY);
        this.significantAndRelevantImprovementsText = labelClaimRoot.getString(SIGNIFICANT_AND_RELEVANT_IMPROVMENTS_TEXT_KEY);
    }

    public boolean isBeyondStatutory() {
        return beyondStatutory;
    }

    public String getBeyondStatutoryText() {
        return beyondStatutoryText;
    }

    public boolean isIncludingNewFindings() {
        return includingNewFindings;
    }

    public String getIncludingNewFindingsText() {
        return includingNewFindingsText;
    }

    public boolean getSignificantAndRelevantImprovements() {
        return significantAndRelevantImprovements;
    }

    public String getSignificantAndRelevantImprovementsText() {
        return significantAndRelevantImprovementsText;
    }

    /**
     * Ranking positions follow the field order: first is beyondStatutory, second
     * includingNewFindings, third significantAndRelevantImprovements. Reordering these overrides
     * changes what every RankableCriteria consumer sees at each position.
     */
    @Override
    public boolean isFirstCriteriaAchived() {
        return beyondStatutory;
    }

    @Override
    public String firstCriteriaDescription() {
        return beyondStatutoryText;
    }

    @Override
    public boolean isSecondCriteriaAchived() {
        return includingNewFindings;
    }

    @Override
    public String secondCriteriaDescription() {
        return includingNewFindingsText;
    }

    @Override
    public boolean isThirdCriteriaAchived() {
        return significantAndRelevantImprovements;
    }

    @Override
    public String thirdCriteriaDescription() {
        return significantAndRelevantImprovementsText;
    }

}

/*
 * Holds the nested "independence" object passed in by LabelValuation as three flag/text pairs:
 * criteria development, issuer/taker/examiner, and criteria controlling. The constructor reads all
 * six keys once, and the fields stay fixed afterwards. The named getters and the RankableCriteria
 * positions expose the same fields, and the ranking order matches the read order.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label.details;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelValuationIndependence implements RankableCriteria {
    private static final String VAL_IND_CRITERIA_DEVELOPMENT_KEY = "criteriaDevelopment";
    private static final String VAL_IND_VRITERIA_DEVELOPMENT_TEXT_KEY = "criteriaDevelopmentText";
    private static final String VAL_IND_ISSUER_TAKER_EXAMINER_KEY = "issuerTakerExaminer";
    private static final String VAL_IND_ISSUER_TAKER_EXAMINER_TEXT_KEY = "issuerTakerExaminerText";
    private static final String VAL_IND_CRITERIA_CONTROLLING_KEY = "criteriaControlling";
    private static final String VAL_IND_VRITERIA_CONTROLLING_TEXT_KEY = "criteriaControllingText";

    private final boolean criteriaDevelopment;
    private final String criteriaDevelopmentText;
    private final boolean issuerTakerExaminer;
    private final String issuerTakerExaminerText;
    private final boolean criteriaControlling;
    private final String criteriaControllingText;

    /**
     * Every key is required. A missing key, or a flag that getBoolean cannot read as true or
     * false, throws a JSONException that propagates through LabelValuation and LabelJsonWrapper.
     * The texts are kept as returned, without the "&nbsp;" removal LabelValuation applies to its
     * own texts.
     */
    public LabelValuationIndependence(final JSONObject labelValuationIndependenceRoot) throws JSONException {
        this.criteriaDevelopment = labelValuationIndependenceRoot.getBoolean(VAL_IND_CRITERIA_DEVELOPMENT_KEY);
        this.criteriaDevelopmentText = labelValuationIndependenceRoot.getString(VAL_IND_VRITERIA_DEVELOPMENT_TEXT_KEY);
        this.issuerTakerExaminer = labelValuationIndependenceRoot.getBoolean(VAL_IND_ISSUER_TAKER_EXAMINER_KEY);
        this.issuerTakerExaminerText = labelValuationIndependenceRoot.getString(VAL_IND_ISSUER_TAKER_EXAMINER_TEXT_KEY);
        this.criteriaControlling = labelValuationIndependenceRoot.getBoolean(VAL_IND_CRITERIA_CONTROLLING_KEY);
        this.criteriaControllingText = labelValuationIndependenceRoot.getString(VAL_IND_VRITERIA_CONTROLLING_TEXT_KEY);
    }

    public boolean isCriteriaDevelopment() {
        return criteriaDevelopment;
    }

    public String getCriteriaDevelopmentText() {
        return criteriaDevelopmentText;
    }

    /**
     * Named without an is or get prefix, so callers must use this exact name, and JavaBeans
     * introspection does not treat it as a property accessor.
     */
    public boolean issuerTakerExaminer() {
        return issuerTakerExaminer;
    }

    public String getIssuerTakerExaminerText() {
        return issuerTakerExaminerText;
    }

    public boolean isCriteriaControlling() {
        return criteriaControlling;
    }

    public String getCriteriaControllingText() {
        return criteriaControllingText;
    }

    /**
     * Position one is criteriaDevelopment, two is issuerTakerExaminer, and three is
     * criteriaControlling.
     */
    @Override
    public boolean isFirstCriteriaAchived() {
        return criteriaDevelopment;
    }

    @Override
    public String firstCriteriaDescription() {
        return criteriaDevelopmentText;
    }

    @Override
    public boolean isSecondCriteriaAchived() {
        return issuerTakerExaminer;
    }

    @Override
    public String secondCriteriaDescription() {
        return issuerTakerExaminerText;
    }

    @Override
    public boolean isThirdCriteriaAchived() {
        return criteriaControlling;
    }

    @Override
    public String thirdCriteriaDescription() {
        return criteriaControllingText;
    }
}

/*
 * Receives the nested "control" object from LabelValuation's constructor and keeps its three
 * checks as fixed flag/text pairs. The named getters and the RankableCriteria methods read the
 * same six fields, so both views agree.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label.details;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the "control" object into three flag/text pairs in the order clear criteria, observance
 * evaluation, sanctions. All six keys are required, and their order here fixes the
 * first/second/third ranking positions. The flags go through strict boolean coercion, and the
 * texts are returned unmodified, without the "&nbsp;" stripping done in LabelValuation.
 */
public class LabelValuationControl implements RankableCriteria {
    private static final String VAL_CONTR_CLEAR_CRITERIA_TEXT_KEY = "clearCriteriaText";
    private static final String VAL_CONTR_EVAL_OBSERVANCE_CRITERIA_OF_LEASE_KEY = "evalObservanceCriteriaOfLease";
    private static final String VAL_CONTR_EVAL_OBSERVANCE_CRITERIA_OF_LEASE_TEXT_KEY = "evalObservanceCriteriaOfLeaseText";
    private static final String VAL_CONTR_SANCTIONS_KEY = "sanctions";
    private static final String VAL_CONTR_SANCTIONS_TEXT_KEY = "sanctionsText";
    /**
     * This key is declared last but read first; the order of these constants has no effect on
     * parsing or ranking.
     */
    private static final String VAL_CONTR_CLEAR_CRITERIA_KEY = "clearCriteria";


    private final boolean clearCriteria;
    private final String clearCriteriaText;
    private final boolean evalObservanceCriteriaOfLease;
    private final String evalObservanceCriteriaOfLeaseText;
    private final boolean sanctions;
    private final String sanctionsText;

    /**
     * Reads proceed top to bottom, so the first absent or malformed key is the one that raises the
     * JSONException, and later keys are not examined.
     */
    public LabelValuationControl(final JSONObject labelValuationControlRoot) throws JSONException {
        this.clearCriteria = labelValuationControlRoot.getBoolean(VAL_CONTR_CLEAR_CRITERIA_KEY);
        this.clearCriteriaText = labelValuationControlRoot.getString(VAL_CONTR_CLEAR_CRITERIA_TEXT_KEY);
        this.evalObservanceCriteriaOfLease = labelValuationControlRoot.getBoolean(VAL_CONTR_EVAL_OBSERVANCE_CRITERIA_OF_LEASE_KEY);
        this.evalObservanceCriteriaOfLeaseText = labelValuationControlRoot.getString(VAL_CONTR_EVAL_OBSERVANCE_CRITERIA_OF_LEASE_TEXT_KEY);
        this.sanctions = labelValuationControlRoot.getBoolean(VAL_CONTR_SANCTIONS_KEY);
        this.sanctionsText = labelValuationControlRoot.getString(VAL_CONTR_SANCTIONS_TEXT_KEY);
    }

    public boolean isClearCriteria() {
        return clearCriteria;
    }

    public String getClearCriteriaText() {
        return clearCriteriaText;
    }

    public boolean isEvalObservanceCriteriaOfLease() {
        return evalObservanceCriteriaOfLease;
    }

    public String getEvalObservanceCriteriaOfLeaseText() {
        return evalObservanceCriteriaOfLeaseText;
    }

    public boolean isSanctions() {
        return sanctions;
    }

    public String getSanctionsText() {
        return sanctionsText;
    }

    /**
     * Position one is clearCriteria, two is evalObservanceCriteriaOfLease, and three is sanctions.
     * Swapping the return values here moves a check to another rank without changing the named
     * getters.
     */
    @Override
    public boolean isFirstCriteriaAchived() {
        return clearCriteria;
    }

    @Override
    public String firstCriteriaDescription() {
        return clearCriteriaText;
    }

    @Override
    public boolean isSecondCriteriaAchived() {
        return evalObservanceCriteriaOfLease;
    }

    @Override
    public String secondCriteriaDescription() {
        return evalObservanceCriteriaOfLeaseText;
    }

    @Override
    public boolean isThirdCriteriaAchived() {
        return sanctions;
    }

    @Override
    public String thirdCriteriaDescription() {
        return sanctionsText;
    }
}

/*
 * Receives the nested "transparency" object from LabelValuation's constructor and stores its three
 * checks as fixed flag/text pairs. The named getters and the RankableCriteria methods read the
 * same fields, so the two views cannot drift apart unless one set of methods is edited alone.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label.details;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the "transparency" object into three flag/text pairs in the order objectives published,
 * criteria published, distinctiveness. Every key is mandatory and read strictly, so one missing
 * field fails the enclosing valuation and details parse. The texts are not cleaned of "&nbsp;".
 */
public class LabelValuationTransparency implements RankableCriteria {
    private static final String VAL_TRANS_OBJECTIVES_PUBLISHED_KEY = "objectivesPublished";
    private static final String VAL_TRANS_OBJECTIVES_PUBLISHED_TEXT_KEY = "objectivesPublishedText";
    private static final String VAL_TRANS_CRITERIA_PUBLISHED_KEY = "criteriaPublished";
    private static final String VAL_TRANS_CRITERIA_PUBLISHED_TEXT_KEY = "criteriaPublishedText";
    private static final String VAL_TRANS_DISTINCTIVENESS_KEY = "distinctiveness";
    private static final String VAL_TRANS_DISTINCTIVENESS_TEXT_KEY = "distinctivenessText";

    /**
     * Each flag is paired with the text field after it. The text key must be present whether the
     * flag is true or false.
     */
    private final boolean objectivesPublished;
    private final String objectivesPublishedText;
    private final boolean criteriaPublished;
    private final String criteriaPublishedText;
    private final boolean distinctiveness;
    private final String distinctivenessText;

    /**
     * Each value is read exactly once here. getBoolean accepts a JSON boolean or the strings
     * "true" and "false" in any letter case, and anything else throws.
     */
    public LabelValuationTransparency(final JSONObject labelValuationTransparencyRoot) throws JSONException {
        this.objectivesPublished = labelValuationTransparencyRoot.getBoolean(VAL_TRANS_OBJECTIVES_PUBLISHED_KEY);
        this.objectivesPublishedText = labelValuationTransparencyRoot.getString(VAL_TRANS_OBJECTIVES_PUBLISHED_TEXT_KEY);
        this.criteriaPublished = labelValuationTransparencyRoot.getBoolean(VAL_TRANS_CRITERIA_PUBLISHED_KEY);
        this.criteriaPublishedText = labelValuationTransparencyRoot.getString(VAL_TRANS_CRITERIA_PUBLISHED_TEXT_KEY);
        this.distinctiveness = labelValuationTransparencyRoot.getBoolean(VAL_TRANS_DISTINCTIVENESS_KEY);
        this.distinctivenessText = labelValuationTransparencyRoot.getString(VAL_TRANS_DISTINCTIVENESS_TEXT_KEY);
    }

    public boolean isObjectivesPublished() {
        return objectivesPublished;
    }

    public String getObjectivesPublishedText() {
        return objectivesPublishedText;
    }

    public boolean isCriteriaPublished() {
        return criteriaPublished;
    }

    public String getCriteriaPublishedText() {
        return criteriaPublishedText;
    }

    public boolean isDistinctiveness() {
        return distinctiveness;
    }

    public String getDistinctivenessText() {
        return distinctivenessText;
    }

    /**
     * Rank one is objectivesPublished, two is criteriaPublished, and three is distinctiveness,
     * matching the order in which the constructor reads them.
     */
    @Override
    public boolean isFirstCriteriaAchived() {
        return objectivesPublished;
    }

    @Override
    public String firstCriteriaDescription() {
        return objectivesPublishedText;
    }

    @Override
    public boolean isSecondCriteriaAchived() {
        return criteriaPublished;
    }

    @Override
    public String secondCriteriaDescription() {
        return criteriaPublishedText;
    }

    @Override
    public boolean isThirdCriteriaAchived() {
        return distinctiveness;
    }

    @Override
    public String thirdCriteriaDescription() {
        return distinctivenessText;
    }
}

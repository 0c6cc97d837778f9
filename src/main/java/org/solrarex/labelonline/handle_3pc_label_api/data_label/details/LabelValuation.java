/*
 * Holds the "valuation" section of a label: four descriptive texts plus three nested rating
 * sections for control, independence and transparency. The constructor reads the texts and then
 * hands each nested JSON object to its own class, so a missing key anywhere below "valuation"
 * aborts construction with JSONException. The nested objects are returned as built, while the
 * texts are cleaned when read.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label.details;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelValuation {
    private static final String LABEL_KEY = "label";
    private static final String CERTIFIER_KEY = "certifier";
    private static final String OBJECTIVE_KEY = "objective";
    private static final String ASSIGNMENT_KEY = "assignment";
    private static final String CONTROLL_ROOT_KEY = "control";
    private static final String INDEPENDENCE_KEY = "independence";
    private static final String TRANSPARENCY_ROOT_KEY = "transparency";

    private final String label;
    private final String certifier;
    private final String objective;
    private final String assignment;
    private final LabelValuationControl control;
    private final LabelValuationIndependence independence;
    private final LabelValuationTransparency transparency;

    public LabelValuation(final JSONObject labelValuationRoot) throws JSONException {
        this.label = labelValuationRoot.getString(LABEL_KEY);
        this.certifier = labelValuationRoot.getString(CERTIFIER_KEY);
        this.objective = labelValuationRoot.getString(OBJECTIVE_KEY);
        this.assignment = labelValuationRoot.getString(ASSIGNMENT_KEY);

        // Each nested section is read with getJSONObject, which throws if the key is absent or
        // holds something other than an object, so all three sections must be present.
        final JSONObject controlJson = labelValuationRoot.getJSONObject(CONTROLL_ROOT_KEY);
        this.control = new LabelValuationControl(controlJson);

        final JSONObject independenceJson = labelValuationRoot.getJSONObject(INDEPENDENCE_KEY);
        this.independence = new LabelValuationIndependence(independenceJson);

        final JSONObject transparencyJson = labelValuationRoot.getJSONObject(TRANSPARENCY_ROOT_KEY);
        this.transparency = new LabelValuationTransparency(transparencyJson);
    }

    /**
     * The stored text keeps any "&nbsp;" entities, and every text getter strips them on each call.
     * Because replaceAll takes a regex it runs on each call, but this pattern has no special
     * characters, so it matches literally.
     */
    public String getLabel() {
        return label.replaceAll("&nbsp;", "");
    }

    public String getCertifier() {
        return certifier.replaceAll("&nbsp;", "");
    }

    public String getObjective() {
        return objective.replaceAll("&nbsp;", "");
    }

    public String getAssignment() {
        return assignment.replaceAll("&nbsp;", "");
    }

    /**
     * These getters return the stored section objects themselves, so every caller sees the same
     * instance.
     */
    public LabelValuationControl getControl() {
        return control;
    }

    public LabelValuationIndependence getIndependence() {
        return independence;
    }

    public LabelValuationTransparency getTransparency() {
        return transparency;
    }
}

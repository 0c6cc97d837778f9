/*
 * Turns a parsed JSON response into either a LabelDetails or a LabelElement array, picked by the
 * class token the caller passes. transformJson dispatches on that exact class, delegates to one of
 * two protected builders, and casts the built value back to T. The details path descends into the
 * "label" object and builds its nested claim and valuation before the details object that holds
 * them. Parse failures surface as RuntimeException, and unsupported types surface as
 * IllegalArgumentException.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.LabelClaim;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.LabelDetails;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.LabelValuation;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.search.LabelElement;

/**
 * Wrapper to transform a JSON object to a specific instance of a class using custom transformation logic.
 */
public class LabelJsonWrapper<T> implements LabelWrapper<T> {
    private static final String DETAILS_CLAIM_ROOT_KEY = "claim";
    private static final String DETAILS_ROOT_KEY = "label";
    private static final String DETAILS_VALUATION_ROOT_KEY = "valuation";
    private static final String ELEMENTS_ROOT_KEY = "result";

    @Override
    public T transformJson(final JSONObject jsonResponse, final Class<T> type) {
        T object;
        try {
            // Matching uses exact Class equality, so a subclass or any other type falls to the
            // IllegalArgumentException branch.
            if (type.equals(LabelDetails.class)) {
                object = type.cast(transformLabelDetails(jsonResponse));
            } else if (type.equals(LabelElement[].class)) {
                object = type.cast(transformLabelElements(jsonResponse));
            } else {
                throw new IllegalArgumentException("Type is not supported yet." + type.getSimpleName());
            }
        } catch (JSONException e) {
            // The trace is printed here because the RuntimeException thrown next carries only a
            // message naming the type.
            e.printStackTrace();
            throw new RuntimeException("Something went wrong during parsing the " + type.getSimpleName());
        }

        return object;
    }

    protected LabelDetails transformLabelDetails(final JSONObject jsonResponse) throws JSONException {
        JSONObject labelDetailsRoot = jsonResponse.getJSONObject(DETAILS_ROOT_KEY);
        final LabelClaim labelClaim = new LabelClaim(labelDetailsRoot.getJSONObject(DETAILS_CLAIM_ROOT_KEY));
        final LabelValuation labelValuation = new LabelValuation(labelDetailsRoot.getJSONObject(DETAILS_VALUATION_ROOT_KEY));

        return new LabelDetails(labelDetailsRoot, labelClaim, labelValuation);
    }

    protected LabelElement[] transformLabelElements(final JSONObject jsonResponse) throws JSONException {
        ArrayList<LabelElement> labelListElements = new ArrayList<>();
        LabelElement[] elements;

        // A response object with no keys yields an empty array. Any non-empty object must hold a
        // "result" array, or getJSONArray throws.
        if (jsonResponse.length() == 0) {
            elements = new LabelElement[0];
        } else {
            final JSONArray jsonResponseArray = jsonResponse.getJSONArray(ELEMENTS_ROOT_KEY);


            for (int i = 0; i < jsonResponseArray.length(); i++) {
                JSONObject jsonObject = jsonResponseArray.getJSONObject(i);
                LabelElement labelElement = new LabelElement(jsonObject);
                // Inserting at index 0 reverses the order: JSON entries a, b, c come out as c, b,
                // a.
                labelListElements.add(0, labelElement);
            }

            elements = labelListElements.toArray(new LabelElement[labelListElements.size()]);
        }

        return elements;
    }
}

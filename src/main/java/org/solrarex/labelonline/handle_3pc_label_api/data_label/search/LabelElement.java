/*
 * Holds one label search result read from a JSON object and exposes its five string fields to list
 * screens through the IListableItem methods. Two elements count as the same result when their
 * details URLs match.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label.search;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import org.solrarex.labelonline.display_label_search_detail.IListableItem;

public class LabelElement implements IListableItem {

    private static final String LABEL_NAME_KEY = "title";
    private static final String ADDITIONAL_KEY = "additional";
    private static final String RATING_KEY = "rating";
    private static final String IMAGE_URL_KEY = "img";
    private static final String DETAILS_URL_KEY = "uri";
    private static final String RESULT_ARRAY_OBJECT_KEY = "result";

    private final String labelName;
    private final String additional;
    private final String rating;
    private final String imgUrl;
    private final String detailsUrl;

    /**
     * Reads all five keys with getString. If any key is missing, JSONException is thrown and no
     * element is built, so one incomplete entry stops the whole construction.
     */
    public LabelElement(JSONObject labelElementJsonObject) throws JSONException {
        this.labelName = labelElementJsonObject.getString(LABEL_NAME_KEY);
        this.additional = labelElementJsonObject.getString(ADDITIONAL_KEY);
        this.rating = labelElementJsonObject.getString(RATING_KEY);
        this.imgUrl = labelElementJsonObject.getString(IMAGE_URL_KEY);
        this.detailsUrl = labelElementJsonObject.getString(DETAILS_URL_KEY);
    }

    public String labelName() {
        return labelName;
    }

    public String additional() {
        return additional;
    }

    public String rating() {
        return rating;
    }

    public String imgUrl() {
        return imgUrl;
    }

    /**
     * The IListableItem methods return the same fields as the plain accessors: title is labelName,
     * additionals is additional, image is imgUrl and ranking is rating.
     */
    @Override
    public String title() {
        return labelName;
    }

    @Override
    public String additionals() {
        return additional;
    }

    @Override
    public String image() {
        return imgUrl;
    }

    @Override
    public String ranking() {
        return rating;
    }

    @Override
    public String detailsUrl() {
        return detailsUrl;
    }


    /**
     * Only detailsUrl is compared, so two results with different names or ratings but the same URL
     * are equal. EqualsBuilder treats two null URLs as equal and one null as unequal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if(obj == this) {
            result = true;
        }
        else if(obj != null && obj instanceof LabelElement) {
            LabelElement otherElement = (LabelElement) obj;

            EqualsBuilder equalsBuilder = new EqualsBuilder();
            equalsBuilder.append(this.detailsUrl, otherElement.detailsUrl());
            result = equalsBuilder.build();
        }

        return result;
    }

    /**
     * Builds a multi-line debug text with a header line, then name, additional, image URL and
     * details URL, each on its own line. Rating is not included.
     */
    @Override
    public String toString() {
        String name = "Name: " + labelName + "\n";
        String additional = "Additional: " + this.additional + "\n";
        String imageUrl = "Image Url: " + this.imgUrl + "\n";
        String detailsUrl = "Details Url: " + this.detailsUrl + "\n";

        return "***** LabelElement ******\n" + name + additional + imageUrl + detailsUrl;
    }
}

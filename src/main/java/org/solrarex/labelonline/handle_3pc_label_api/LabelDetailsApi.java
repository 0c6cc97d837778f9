package org.solrarex.labelonline.handle_3pc_label_api;

import org.json.JSONObject;

/**
 * Details of one label; the answer holds them under "label".
 */
public interface LabelDetailsApi {

    /**
     * detailsUrl is a whole URL; Label3pcRestService requests it unchanged.
     */
    JSONObject getDetails(String detailsUrl) throws SearchException;
}

/*
 * Contract for turning a JSON response into an instance of the requested class.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label;

import org.json.JSONObject;

public interface LabelWrapper<T> {
    T transformJson(final JSONObject jsonResponse, final Class<T> type);
}

package org.solrarex.labelonline.handle_3pc_label_api;

import java.util.List;

import org.json.JSONObject;

/**
 * Label search of the label service; both answers hold the found labels in their "result" array.
 */
public interface LabelSearchApi {

    JSONObject getLabelSuggestions(String search) throws SearchException;

    /**
     * Looks up every name of the list in one call.
     */
    JSONObject getLabelInfo(List<String> labelNames) throws SearchException;
}

/*
 * Looks up label names for a product given its EAN barcode as a number.
 */
package org.solrarex.labelonline.hande_barcode_api;

import java.util.List;

import org.json.JSONException;

public interface BarcodeLabelApi {

    List<String> getLabelName(long ean) throws JSONException;
}

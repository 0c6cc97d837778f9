/*
 * Turns an EAN barcode into a list of matching label search results. The barcode lookup returns
 * candidate label names, and commas are removed from each name. The cleaned names go to the label
 * search, whose JSON the wrapper maps to an array of LabelElement, which is returned in reversed
 * order. As in the other use cases, execute(long, Subscriber) stores the barcode in a field first,
 * because Observable.just reads it when the chain is built.
 */
package org.solrarex.labelonline.usecase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.solrarex.labelonline.display_label_search_detail.IListableItem;
import org.solrarex.labelonline.hande_barcode_api.BarcodeLabelApi;
import org.solrarex.labelonline.handle_3pc_label_api.LabelSearchApi;
import org.solrarex.labelonline.handle_3pc_label_api.SearchException;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.LabelWrapper;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.search.LabelElement;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class LabelElementsFromBarCode extends UseCase {

    private BarcodeLabelApi barcodeLabelApi;
    private LabelSearchApi labelSearchApi;

    private LabelWrapper<LabelElement[]> wrapper;

    /**
     * Stays -1 until execute stores a barcode.
     */
    private long currentBarcode = -1;

    public LabelElementsFromBarCode(BarcodeLabelApi barcodeLabelApi, LabelSearchApi labelSearchApi, LabelWrapper<LabelElement[]> wrapper) {
        super();
        // Validate
        assert (barcodeLabelApi != null && labelSearchApi != null && wrapper != null);

        this.barcodeLabelApi = barcodeLabelApi;
        this.labelSearchApi = labelSearchApi;
        this.wrapper = wrapper;
    }

    @Override
    protected Observable buildUseCaseObservable() {

        return Observable.just(currentBarcode)
                .map(new Func1<Long, List<String>>() {
                    @Override
                    public List<String> call(Long eanBarcode) {
                        try {
                            return barcodeLabelApi.getLabelName(eanBarcode);
                        } catch (JSONException e) {
                            // Only JSONException is wrapped here. Runtime exceptions from
                            // getLabelName already reach onError through map.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .map(new Func1<List<String>, List<String>>() {
                    @Override
                    public List<String> call(List<String> codeCheckLabelNames) {

                        // Removes every comma from each name, for example "Milk, whole" becomes
                        // "Milk whole". An empty list passes through as an empty list.
                        List<String> labelCleanedLabelNames = new ArrayList<>();

                        for(String labelName : codeCheckLabelNames) {
                            labelCleanedLabelNames.add(labelName.replace(",", ""));
                        }
                        return labelCleanedLabelNames;
                    }
                })
                .map(new Func1<List<String>, JSONObject>() {
                    @Override
                    public JSONObject call(List<String> labelNames) {
                        try {
                            return labelSearchApi.getLabelInfo(labelNames);
                        } catch (SearchException e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .map(new Func1<JSONObject, LabelElement[]>() {
                    @Override
                    public LabelElement[] call(JSONObject jsonObject) {
                        return wrapper.transformJson(jsonObject, LabelElement[].class);
                    }
                })
                .map(new Func1<LabelElement[], List<? extends IListableItem>>() {
                    @Override
                    public List<? extends IListableItem> call(LabelElement[] labelElements) {
                        // Arrays.asList is backed by the array, so reverse flips the array in
                        // place, for example [a, b, c] becomes [c, b, a]. The returned list has a
                        // fixed size, and add or remove on it throws
                        // UnsupportedOperationException.
                        List<LabelElement> labelElementList = Arrays.asList(labelElements);

                        Collections.reverse(labelElementList);

                        return labelElementList;
                    }
                });
    }


    /**
     * The barcode is stored first so that the chain built by execute(Subscriber) uses it and not
     * the previous or initial value.
     */
    public void execute(long eanBarcode, Subscriber useCaseSubScriber) {
        this.currentBarcode = eanBarcode;

        execute(useCaseSubScriber);
    }
}

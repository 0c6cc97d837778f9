/*
 * Turns a free-text search string into label suggestions for a list. The string goes to the search
 * API, the wrapper maps the JSON reply to LabelElement objects, and these are returned in reverse
 * order. execute(String, Subscriber) stores the string before the inherited execute, because
 * Observable.just reads the field when the chain is built.
 */
package org.solrarex.labelonline.usecase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.solrarex.labelonline.display_label_search_detail.IListableItem;
import org.solrarex.labelonline.handle_3pc_label_api.LabelSearchApi;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.LabelWrapper;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.search.LabelElement;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class SearchForLabelNames extends UseCase {

    private LabelSearchApi labelSearchApi;
    private LabelWrapper<LabelElement[]> wrapper;

    private String searchString = "";

    public SearchForLabelNames(LabelSearchApi labelSearchApi, LabelWrapper<LabelElement[]> wrapper) {
        super();

        // Validate
        assert (labelSearchApi != null && wrapper != null);

        this.labelSearchApi = labelSearchApi;
        this.wrapper = wrapper;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return Observable.just(searchString)
                .map(new Func1<String, JSONObject>() {
                    @Override
                    public JSONObject call(String search) {
                        try {
                            // Every exception, checked or not, is wrapped by Exceptions.propagate
                            // and delivered to onError.
                            return labelSearchApi.getLabelSuggestions(search);
                        } catch(Exception e) {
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
                .map(new Func1<LabelElement[],  List<? extends IListableItem>>() {
                    @Override
                    public List<? extends IListableItem> call(LabelElement[] labelElements) {
                        // Same in-place reversal as in the barcode search: the fixed-size list
                        // shows the last suggestion first.
                        List<LabelElement> labelElementList = Arrays.asList(labelElements);

                        Collections.reverse(labelElementList);

                        return labelElementList;
                    }
                });
    }

    /**
     * Starts empty, so building the chain without calling this method searches for an empty
     * string.
     */
    public void execute(String searchString, Subscriber useCaseSubScriber) {
        this.searchString = searchString;

        execute(useCaseSubScriber);
    }
}

/*
 * Loads the details of one label and turns them into a view model with its image already decoded.
 * The chain calls the details API, maps the JSON to LabelDetails through the wrapper, then loads
 * the bitmap. Observable.just reads the detailsUrl field when the chain is built, so
 * execute(String, Subscriber) stores the URL before handing over to the inherited execute.
 */
package org.solrarex.labelonline.usecase;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.solrarex.labelonline.display_label_search_detail.LabelDetailsView;
import org.solrarex.labelonline.handle_3pc_label_api.LabelDetailsApi;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.LabelWrapper;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.LabelDetails;
import org.solrarex.labelonline.util.ImageUtil;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class GetLabelDetails extends UseCase {

    private LabelDetailsApi labelDetailsApi;
    private LabelWrapper<LabelDetails> wrapper;

    private String detailsUrl = "";

    public GetLabelDetails(LabelDetailsApi labelDetailsApi, LabelWrapper<LabelDetails> wrapper) {
        super();
        // Validate
        assert (labelDetailsApi != null && wrapper != null);

        this.labelDetailsApi = labelDetailsApi;
        this.wrapper = wrapper;
    }

    @Override
    protected Observable buildUseCaseObservable() {

        return Observable.just(detailsUrl)
                .map(new Func1<String, JSONObject>() {
                    @Override
                    public JSONObject call(String detailsUrl) {
                        try {
                            return labelDetailsApi.getDetails(detailsUrl);
                        } catch(Exception e) {
                            // Exceptions.propagate wraps checked exceptions in a RuntimeException.
                            // map then turns it into an onError signal, and the later steps don't
                            // run.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .map(new Func1<JSONObject, LabelDetails>() {
                    @Override
                    public LabelDetails call(JSONObject jsonObject) {
                        return wrapper.transformJson(jsonObject, LabelDetails.class);
                    }
                })
                .map(new Func1<LabelDetails, LabelDetailsView>() {
                    @Override
                    public LabelDetailsView call(LabelDetails labelDetails) {
                        return transformToViewModel(labelDetails);
                    }
                });
    }


    /**
     * The bitmap is loaded inside the chain, on the same thread as the API call, so the view
     * receives a ready image.
     */
    private LabelDetailsView transformToViewModel(LabelDetails labelDetailsDomain) {
        Bitmap image = ImageUtil.loadImage(labelDetailsDomain.getImage());
        return new LabelDetailsView(labelDetailsDomain, image);
    }


    /**
     * The URL must be stored before execute(Subscriber), because the chain captures the field's
     * current value.
     */
    public void execute(String detailsUrl, Subscriber useCaseSubScriber) {
        this.detailsUrl = detailsUrl;

        execute(useCaseSubScriber);
    }
}

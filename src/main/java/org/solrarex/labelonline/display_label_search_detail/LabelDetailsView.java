/*
 * Holds the fields of a LabelDetails for display, plus an optional Bitmap. The main constructor
 * reads every getter of the given LabelDetails once and keeps the values it got. The second
 * constructor does the same and then stores an image. Every field but the image is final, so the
 * image is the only state that can change later, through addImage.
 */
package org.solrarex.labelonline.display_label_search_detail;

import android.graphics.Bitmap;

import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.LabelClaim;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.LabelDetails;
import org.solrarex.labelonline.handle_3pc_label_api.data_label.details.LabelValuation;

public class LabelDetailsView {
    /**
     * Marker in lower case. isNoRating lowercases the rating before comparing, so any
     * capitalisation of these words matches.
     */
    private final String noRatingString = "keine wertung";
    private final String title;
    private final String additional;
    private final String objective;
    private final boolean isOwnBrand;
    private final boolean companyLabel;
    private final String issuedIn;
    private final String issuedFrom;
    private final String categories;
    private final String products;
    private final String productsCount;
    private final String ral;
    private final String rating;
    private final LabelClaim labelClaim;
    private final LabelValuation labelValuation;
    private final boolean sustainable;
    private Bitmap image;

    /**
     * labelDetails must not be null, because every field is read from it here. LabelClaim and
     * LabelValuation are held as the references the getters return.
     */
    public LabelDetailsView(LabelDetails labelDetails)
    {
        title = labelDetails.getTitle();
        additional = labelDetails.getAdditional();
        objective = labelDetails.getObjective();
        isOwnBrand = labelDetails.isOwnBrand();
        companyLabel = labelDetails.isCompanyLabel();
        issuedIn = labelDetails.getIssuedIn();
        issuedFrom = labelDetails.getIssuedFrom();
        categories = labelDetails.getCategories();
        products = labelDetails.getProducts();
        productsCount = labelDetails.getProductsCount();
        ral = labelDetails.getRal();
        rating = labelDetails.getRating();
        labelClaim = labelDetails.getLabelClaim();
        labelValuation = labelDetails.getLabelValuation();
        sustainable = labelDetails.isSustainable();
    }

    /**
     * Delegates to the main constructor first, then sets the image, so a null image leaves the
     * view as if built without one.
     */
    public LabelDetailsView(LabelDetails labelDetails, Bitmap image)
    {
        this(labelDetails);
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getAdditional() {
        return additional;
    }

    public String getObjective() {
        return objective;
    }

    public boolean isOwnBrand() {
        return isOwnBrand;
    }

    public boolean isCompanyLabel() {
        return companyLabel;
    }

    public String getIssuedIn() {
        return issuedIn;
    }

    public String getIssuedFrom() {
        return issuedFrom;
    }

    public String getCategories() {
        return categories;
    }

    public String getProducts() {
        return products;
    }

    public String getProductsCount() {
        return productsCount;
    }

    public String getRal() {
        return ral;
    }

    public String getRating() {
        return rating;
    }

    public LabelClaim getLabelClaim() {
        return labelClaim;
    }

    public LabelValuation getLabelValuation() {
        return labelValuation;
    }

    public boolean isSustainable() {
        return sustainable;
    }

    /**
     * Example: a rating of "Keine Wertung" becomes "keine wertung" and equals the marker, so the
     * result is true; any other text gives false.
     */
    public boolean isNoRating(){
        return getRating().toLowerCase().equals(noRatingString);
    }

    /**
     * Overwrites any image set earlier, including one given to the constructor.
     */
    public void addImage(Bitmap image){
        this.image = image;
    }
}

/*
 * Holds the flat fields of the "label" object from a details response, plus the claim and
 * valuation objects built from its nested sections. LabelJsonWrapper builds LabelClaim and
 * LabelValuation first and passes them in together with the same root, so this class reads only
 * the top-level keys. All values are fixed at construction, and toString renders a short
 * multi-line summary.
 */
package org.solrarex.labelonline.handle_3pc_label_api.data_label.details;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelDetails {
    private static final String IMAGE_KEY = "img";
    private static final String TITLE_KEY = "title";
    private static final String ADDITIONAL_KEY = "additional";
    private static final String OBJECTIVE_KEY = "objective";
    private static final String OWN_BRAND_KEY = "ownBrand";
    private static final String COMPANY_LABEL_KEY = "companyLabel";
    private static final String ISSUED_IN_KEY = "issuedIn";
    private static final String ISSUED_FROM_KEY = "issuedFrom";
    private static final String CATEGORIES_KEY = "categories";
    private static final String PRODUCTS_KEY = "products";
    private static final String PRODUCTS_COUNT_KEY = "productCount";
    private static final String RAL_KEY = "ral";
    private static final String RATING_KEY = "rating";
    private static final String SUSTAINABLE_KEY = "sustainable";

    /**
     * Each text field holds the value exactly as getString returned it. Unlike LabelValuation, no
     * "&nbsp;" removal is applied on read.
     */
    private final String image;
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
    private final boolean sustainable;
    private final LabelClaim labelClaim;
    private final LabelValuation labelValuation;


    /**
     * Every one of the fourteen keys is required. A missing key, or a flag that getBoolean cannot
     * read as true or false, throws JSONException before the object exists. The claim and
     * valuation arguments are stored as given, without a null check.
     */
    public LabelDetails(final JSONObject labelDetailsRoot,
                        final LabelClaim labelClaim,
                        final LabelValuation labelValuation) throws JSONException {

        this.image = labelDetailsRoot.getString(IMAGE_KEY);
        this.title = labelDetailsRoot.getString(TITLE_KEY);
        this.additional = labelDetailsRoot.getString(ADDITIONAL_KEY);
        this.objective = labelDetailsRoot.getString(OBJECTIVE_KEY);
        this.isOwnBrand = labelDetailsRoot.getBoolean(OWN_BRAND_KEY);
        this.companyLabel = labelDetailsRoot.getBoolean(COMPANY_LABEL_KEY);
        this.issuedIn = labelDetailsRoot.getString(ISSUED_IN_KEY);
        this.issuedFrom = labelDetailsRoot.getString(ISSUED_FROM_KEY);
        this.categories = labelDetailsRoot.getString(CATEGORIES_KEY);
        this.products = labelDetailsRoot.getString(PRODUCTS_KEY);
        // The product count is kept as text rather than a number, so callers that need arithmetic
        // must parse it themselves.
        this.productsCount = labelDetailsRoot.getString(PRODUCTS_COUNT_KEY);
        this.ral = labelDetailsRoot.getString(RAL_KEY);
        this.rating = labelDetailsRoot.getString(RATING_KEY);
        this.sustainable = labelDetailsRoot.getBoolean(SUSTAINABLE_KEY);
        this.labelClaim = labelClaim;
        this.labelValuation = labelValuation;
    }

    public String getImage() {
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
     * Only title, image, objective, categories and products appear, each on its own line with a
     * fixed label, after a leading blank line and a header. For example, title "A" and image
     * "x.png" start the text with "\n**** Details ****\nName: A\nBild: x.png\n".
     */
    @Override
    public String toString() {
        final String nameLine = "Name: " + title + "\n";
        final String imageLine = "Bild: " + image + "\n";
        final String objectiveLine = "Objective: " + objective + "\n";
        final String categoriesLine = "Categories: " + categories + "\n";
        final String productsLine = "Products: " + products + "\n";
        return "\n" + "**** Details ****" + "\n" + nameLine + imageLine + objectiveLine + categoriesLine + productsLine;
    }

}

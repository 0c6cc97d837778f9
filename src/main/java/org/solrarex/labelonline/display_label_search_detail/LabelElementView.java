/*
 * List item for one label in search results; it implements IListableItem by returning its
 * constructor arguments. Two items count as equal when their detailsUrl strings are equal,
 * whatever their other fields, and hashCode follows the same rule.
 */
package org.solrarex.labelonline.display_label_search_detail;

import java.util.Objects;

public class LabelElementView implements IListableItem {
    private final String title;
    private final String additionals;
    private final String ranking;
    private final String detailsUrl;
    /**
     * Not final: only the five-argument constructor sets it, otherwise it stays null.
     */
    private String image;

    public LabelElementView(String title, String additionals, String ranking, String detailsUrl, String image){
        this(title, additionals, ranking, detailsUrl);
        this.image = image;
    }

    public LabelElementView(String title, String additionals, String ranking, String detailsUrl) {
        this.title = title;
        this.additionals = additionals;
        this.ranking = ranking;
        this.detailsUrl = detailsUrl;
    }

    /**
     * A null detailsUrl throws here unless obj is this same instance.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null && obj instanceof LabelElementView) {
            if (obj == this) {
                result = true;
            } else {
                LabelElementView rhs = (LabelElementView) obj;
                // Compares only detailsUrl; for example, two items with different titles but the
                // same url are equal.
                result = detailsUrl.equals(rhs.detailsUrl());
            }
        }

        return result;
    }

    /**
     * Hashes only detailsUrl, matching equals; Objects.hashCode gives 0 for a null url.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(detailsUrl);
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String additionals() {
        return additionals;
    }

    @Override
    public String image() {
        return image;
    }

    @Override
    public String ranking(){
        return ranking;
    }

    @Override
    public String detailsUrl() {
        return detailsUrl;
    }
}

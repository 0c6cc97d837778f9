/*
 * Text fields a search result row displays, plus the details URL passed on when the row is tapped.
 */
package org.solrarex.labelonline.display_label_search_detail;

public interface IListableItem {

	String image();

	String ranking();

	String title();

	String additionals();

	String detailsUrl();
}

package org.solrarex.labelonline.display_label_search_detail;

import java.util.List;

/**
 * Screen that shows search results and opens the details of one result.
 */
public interface MenuItemListView {
    public void renderSearchResult(List<IListableItem> labelList);

    public void viewDetails(IListableItem menuItem);
}

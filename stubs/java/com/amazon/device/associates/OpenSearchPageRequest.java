/*
 * Stand-in for the Amazon Mobile Associates SDK: a request to open a store search page.
 */
package com.amazon.device.associates;

public class OpenSearchPageRequest {

    private final String category;
    private final String searchTerm;
    private SortType sortType;

    public OpenSearchPageRequest(String category, String searchTerm) {
        this.category = category;
        this.searchTerm = searchTerm;
    }

    public String getCategory() {
        return category;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }
}

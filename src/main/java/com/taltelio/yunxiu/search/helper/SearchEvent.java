package com.taltelio.yunxiu.search.helper;

import com.renrevan.plib.core.i;

/**
 * Event carrying a keyword to search for, stored exactly as given.
 */
public class SearchEvent extends i {
    String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}

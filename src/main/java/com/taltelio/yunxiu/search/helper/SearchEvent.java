/*
 * Event object that carries one search keyword, set once at construction and read through
 * getKeyword.
 */
package com.taltelio.yunxiu.search.helper;

import com.renrevan.plib.core.PEvent;

public class SearchEvent extends PEvent {
    String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}

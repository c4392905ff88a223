/*
 * Event posted when the user asks to delete a search history keyword; the keyword is fixed at
 * construction.
 */
package com.taltelio.yunxiu.search.helper;

import com.renrevan.plib.core.PEvent;

public class DeleteKeywordEvent extends PEvent {
    String keyword;

    public DeleteKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}

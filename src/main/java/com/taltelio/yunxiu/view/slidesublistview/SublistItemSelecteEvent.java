/*
 * Carries one item and its requested selection state from SlideSublistView's onItemClick to its
 * onEvent handler, posted through SApplication.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import com.renrevan.plib.core.PEvent;

public class SublistItemSelecteEvent extends PEvent {
    com.renrevan.plib.view.IButtonData item;
    boolean selected;

    public SublistItemSelecteEvent(com.renrevan.plib.view.IButtonData item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }

    public com.renrevan.plib.view.IButtonData getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }
}

package com.taltelio.yunxiu.map.helper;

import com.renrevan.plib.core.PEvent;


/**
 * Event that holds the selected item's index and whether the selection came from the user's own
 * scrolling, both fixed when it is created.
 */
public class SeekViewItemSelectedEvent extends PEvent {
    int index;
    boolean isFromUser;

    /**
     * @param index      当前选中的item位置
     * @param isFromUser 是否是用户手动滑动
     */
    public SeekViewItemSelectedEvent(int index, boolean isFromUser) {
        this.index = index;
        this.isFromUser = isFromUser;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFromUser() {
        return isFromUser;
    }
}

/*
 * Tells subscribers which plate prefix group needs its sub-prefixes loaded; the group is given by
 * its index in PlatePrefixExpandableAdapter's list when the loading row was bound.
 */
package com.taltelio.yunxiu.garage.helper;

import com.renrevan.plib.core.PEvent;

/**
 * {@link PlatePrefixExpandableAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)}
 * 要展开车牌前缀列表时会发出此Event
 */
public class RequestPlatePrefixEvent extends PEvent {
    int groupPosition;

    public RequestPlatePrefixEvent(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }
}

/*
 * Asks subscribers to load the sub-models of the group at the given position in
 * CarModelExpandableAdapter. It also carries the adapter's alphaShow flag as it was when the
 * loading row was bound, so the handler knows which display mode requested it.
 */
package com.taltelio.yunxiu.garage.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 车型可展开，如果车型列表为空，则发起请求获取
 * 对应的车型列表
 * {@link CarModelExpandableAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)}
 */
public class RequestSubModelEvent extends PEvent {
    int groupPosition;
    boolean alphaShow;

    public RequestSubModelEvent(int groupPosition, boolean alphaShow) {
        this.groupPosition = groupPosition;
        this.alphaShow = alphaShow;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public boolean isAlphaShow() {
        return alphaShow;
    }
}

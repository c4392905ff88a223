/*
 * Carries the id of the preorder a list item asks to delete; the id is fixed by the constructor.
 */
package com.taltelio.yunxiu.preorder.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 列表项请求删除预约单时发出的事件
 */
public class PreorderDeleteEvent extends PEvent {
    String preorderId;
    public PreorderDeleteEvent(String preorderId) {
        this.preorderId = preorderId;
    }

    public String getPreorderId() {
        return preorderId;
    }

}

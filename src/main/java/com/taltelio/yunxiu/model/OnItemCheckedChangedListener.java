/*
 * Callback for an item whose checked state changed, carrying its position and its data.
 */
package com.taltelio.yunxiu.model;

import com.renrevan.plib.view.IButtonData;

/**
 * 工单选中取消后的回调Listener
 */
public interface OnItemCheckedChangedListener {
    void onItemCheckedChanged(int position, IButtonData data);
}

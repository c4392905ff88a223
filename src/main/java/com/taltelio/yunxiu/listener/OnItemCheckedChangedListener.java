/*
 * Called when an item of a checkable group becomes checked, with the item's index and its data.
 */
package com.taltelio.yunxiu.listener;

import com.renrevan.plib.view.IButtonData;

public interface OnItemCheckedChangedListener {
    void onItemCheckedChanged(int position, IButtonData item);
}

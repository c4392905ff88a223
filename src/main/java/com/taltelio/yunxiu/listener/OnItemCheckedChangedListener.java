package com.taltelio.yunxiu.listener;

import com.renrevan.plib.view.TabItem;

public interface OnItemCheckedChangedListener {
    void onItemCheckedChanged(int position, TabItem item);
}

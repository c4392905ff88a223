/*
 * A click marks its TabBarItemView as checked; clicking an item that is already checked passes
 * true again.
 */
package com.taltelio.yunxiu.view;

import android.view.View;

class TabBarItemClickListener implements View.OnClickListener {
    final TabBarItemView tabBarItem;

    TabBarItemClickListener(TabBarItemView tabBarItem) {
        this.tabBarItem = tabBarItem;
    }

    @Override
    public void onClick(View view) {
        tabBarItem.setChecked(true);
    }
}

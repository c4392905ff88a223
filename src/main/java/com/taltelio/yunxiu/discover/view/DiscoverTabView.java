/*
 * Horizontally scrolling strip of tab items built from a list of button data, with the first tab
 * checked. selectItem unchecks every other tab, reports the chosen tab's index and data to the
 * listener, then scrolls so that tab sits centered; it leaves the chosen tab's own checked state
 * to the caller.
 */
package com.taltelio.yunxiu.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.listener.OnItemCheckedChangedListener;

import java.util.List;

public class DiscoverTabView extends HorizontalScrollView {

    List<? extends IButtonData> buttonList;
    LinearLayout tabContainer;
    OnItemCheckedChangedListener listener;

    public DiscoverTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // One LinearLayout holds all tabs, since a HorizontalScrollView takes a single direct
        // child.
        tabContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(tabContainer, params);
        this.setHorizontalFadingEdgeEnabled(true);
        // Fades the content over 50 pixels at each scrolled edge.
        this.setFadingEdgeLength(50);//设置滑动边为透明
    }

    public void setButtonList(List<? extends IButtonData> buttonList) {
        this.buttonList = buttonList;
        rebuildButtons();
    }

    private void rebuildButtons() {
        // Old tabs are cleared so a new list replaces rather than appends.
        tabContainer.removeAllViews();
        int i = 0;
        for (IButtonData button : buttonList) {
            DiscoverTabItem tabItem= DiscoverTabItemWrapper.build(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabItem.setData(button);
            // Only the first tab starts checked; an empty list leaves the strip empty.
            tabItem.setChecked(i==0);
            tabContainer.addView(tabItem, params);
            i++;
        }
    }


    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener listener) {
        this.listener = listener;
    }

    public void selectItem(DiscoverTabItem listItem) {
        DiscoverTabItem selectedItem=null;
        int itemCount = tabContainer.getChildCount();
        // Tabs are compared to the chosen one by reference; the listener fires only for the
        // matching tab, with its position.
        for (int i = 0; i < itemCount; i++) {
            DiscoverTabItem item = (DiscoverTabItem) tabContainer.getChildAt(i);
            if (item != listItem) {
                item.setChecked(false);
            }else{
                selectedItem=item;
                if (listener != null)
                    listener.onItemCheckedChanged(i, listItem.getData());
            }
        }

        // Scrolls by the gap between the tab's center and the viewport center: with scrollX 100,
        // tab left 400, width 120 and view width 360, the center is 460 and the scroll is 460 -
        // 100 - 180 = 180 pixels right.
        int scrollX=getScrollX();
        int itemX=selectedItem.getLeft();
        int itemWidth=selectedItem.getRight()-itemX;

        int itemCenterX=itemX+itemWidth/2;
        Logger.debug(this,scrollX+" "+itemX+" "+tabContainer.getWidth());
        smoothScrollBy(itemCenterX-scrollX-getWidth()/2,0);
    }
}

/*
 * Describes an entry that reports whether it can be selected and which label it shows.
 */
package com.taltelio.yunxiu.view.slidesublistview;

public interface SublistItem {
    boolean isSelectable();//能否被选择

    String getLabel();//显示Label

}

/*
 * Read-only contract for a list entry: its title and checked state.
 */
package com.taltelio.yunxiu.view.slidesublistview;

public interface ISublistItemData {
  String getTitle();
  boolean isChecked();
}

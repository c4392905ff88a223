/*
 * A RadioButton subclass that adds nothing beyond the one-context constructor.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.widget.RadioButton;

public class Item1TabSwitcher extends RadioButton {
    public Item1TabSwitcher(Context context) {
        super(context);
    }
}

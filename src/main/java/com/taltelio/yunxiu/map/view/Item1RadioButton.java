/*
 * A RadioButton subclass that adds nothing beyond the one-context constructor.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.widget.RadioButton;

public class Item1RadioButton extends RadioButton{
    public Item1RadioButton(Context context) {
        super(context);
    }
}

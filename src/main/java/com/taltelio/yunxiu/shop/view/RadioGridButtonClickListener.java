/*
 * Checks the given RadioGridButton on click; a click on a button that is already checked does
 * nothing, so a click never unchecks it.
 */
package com.taltelio.yunxiu.shop.view;

import android.view.View;

class RadioGridButtonClickListener implements View.OnClickListener
{
    final RadioGridButton button;

    RadioGridButtonClickListener(RadioGridButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (!button.checked)
        {
            button.toggle();
        }
    }
}

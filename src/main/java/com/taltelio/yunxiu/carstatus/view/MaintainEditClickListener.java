/*
 * Forwards a click on the maintenance advice prompt to openCarEdit; it is installed only while no
 * last maintenance mileage is recorded.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.view.View;

class MaintainEditClickListener implements View.OnClickListener{
        final CarStatusPagerItemView owner;
        MaintainEditClickListener(CarStatusPagerItemView owner){
            this.owner = owner;
        }
        @Override
        public void onClick(View v) {
            owner.openCarEdit();
        }
    }

/*
 * Wraps ViolationSelectCityFragment.refreshSelectedCities in a Runnable so the rebuild of the
 * selected cities can be posted to a view's queue and run later.
 */
package com.taltelio.yunxiu.violation;

class SelectedCitiesRefresher implements Runnable {
    final ViolationSelectCityFragment selectCityFragment;

    SelectedCitiesRefresher(ViolationSelectCityFragment selectCityFragment) {
        this.selectCityFragment = selectCityFragment;
    }

    @Override
    public void run() {
        selectCityFragment.refreshSelectedCities();
    }
}

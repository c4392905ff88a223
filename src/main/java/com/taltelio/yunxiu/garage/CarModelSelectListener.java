/*
 * Turns a click on a car model row into a call to the select-model fragment's onModelSelected,
 * taking the row's CarModel from the adapter by position.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;
import android.widget.AdapterView;

import com.taltelio.yunxiu.datamodel.CarModel;

class CarModelSelectListener implements AdapterView.OnItemClickListener {
	final AddCarSelectModel_ fragment;

	CarModelSelectListener(AddCarSelectModel_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		CarModel model = (CarModel) parent.getAdapter().getItem(position);
		fragment.onModelSelected(model);
	}
}

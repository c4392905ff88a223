/*
 * Reads the clicked row's InsuranceCompany from the list adapter by position and hands it to the
 * selecting fragment's onCompanySelected.
 */
package com.taltelio.yunxiu.garage;

import android.view.View;
import android.widget.AdapterView;

import com.taltelio.yunxiu.datamodel.InsuranceCompany;

class InsuranceCompanySelectListener implements AdapterView.OnItemClickListener {
	final AddCarSelectInsuranceCompanyFragment_ fragment;

	InsuranceCompanySelectListener(AddCarSelectInsuranceCompanyFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		// The cast requires the adapter's items to be InsuranceCompany objects.
		InsuranceCompany company = (InsuranceCompany) parent.getAdapter().getItem(position);
		fragment.onCompanySelected(company);
	}
}

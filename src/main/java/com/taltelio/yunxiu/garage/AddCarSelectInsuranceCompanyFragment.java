/*
 * Lists insurance companies fetched by a single InsuranceCompanyRequest sent from init, and
 * returns the tapped company to AddCarFragment as RESULT_INSURANCE_COMPANY. Results are appended
 * to the list the adapter already holds, so notifyDataSetChanged is enough to show them.
 */
package com.taltelio.yunxiu.garage;

import android.os.Bundle;
import android.widget.ListView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.InsuranceCompany;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.business.InsuranceCompanyRequest;
import com.taltelio.yunxiu.garage.helper.InsuranceCompanyAdapter;
import com.taltelio.yunxiu.pagemanager.PageManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_addcar_select_insurance_company)
public class AddCarSelectInsuranceCompanyFragment extends SFragment implements ResultCallback {
    @ViewById
    ListView companyListView;
    List<InsuranceCompany> companies;
    InsuranceCompanyAdapter companyAdapter;
    InsuranceCompanyRequest companyRequest;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object rawResult) {
        onCompaniesLoaded(request, (Result) rawResult);
    }

    @AfterViews
    public void init() {
        companies=new ArrayList<>();
        companyAdapter = new InsuranceCompanyAdapter(companies);
        companyListView.setAdapter(companyAdapter);
        companyRequest = new InsuranceCompanyRequest(this);
        companyRequest.send();
    }

    public void onCompaniesLoaded(BaseRequest request, Result<List<InsuranceCompany>> rawResult) {
        List<InsuranceCompany> rawList = rawResult.getData();
        // Appends rather than replaces; init sends only one request, so the list is filled once.
        companies.addAll(rawList);
        companyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String message) {

    }

    @ItemClick(R.id.companyListView)
    public void onCompanySelected(InsuranceCompany company){
        Bundle bundle=new Bundle();
        // The company travels as a Parcelable; AddCarFragment takes its id from it, or uses 0 when
        // none arrives.
        bundle.putParcelable(AddCarFragment.INSURANCE_COMPANY_KEY,company);
        PageManager.getInstance().openPageWithResult(AddCarFragment_.class, AddCarFragment.RESULT_INSURANCE_COMPANY, bundle);
    }
}

/*
 * Lets the user pick a car model from two pager pages backed by two top-level lists, or through a
 * text search. callBusiness fires two top-level CarModelBusiness requests, one with the recommend
 * flag false and one with it true. The shared onBusinessSuccess stores each reply in its list, and
 * later requests with a positive brand id, started by RequestSubModelEvent, attach children to the
 * matching brand. Each edit of the search box starts a new SearchCarBusiness whose own listener
 * drops stale replies. Tab bar and pager follow each other through onPageSelected and
 * onCheckedChanged, and the fragment registers with the application while its listeners are
 * active.
 */
package com.taltelio.yunxiu.garage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.core.ToastUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SBusinessFragment;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.business.CarModelBusiness;
import com.taltelio.yunxiu.garage.business.SearchCarBusiness;
import com.taltelio.yunxiu.garage.helper.CarModelPagerAdapter;
import com.taltelio.yunxiu.garage.helper.RequestSubModelEvent;
import com.taltelio.yunxiu.garage.helper.SearchCarAdapter;
import com.taltelio.yunxiu.garage.helper.SelectedCarModelEvent;
import com.taltelio.yunxiu.model.ButtonDataImpl;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TabView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_select_carmodel)
public class SelectCarModelFragment extends SBusinessFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, BusinessListener<Result<List<CarModel>>> {

    @ViewById
    TabView carModelTab;

    @ViewById
    ViewPager viewPager;

    @ViewById
    ListView searchListView;

    @ViewById
    EditText editTextSearch;

    @ViewById
    RelativeLayout layoutEmpty;

    SearchCarAdapter searchCarAdapter;
    List<CarModel> searchResultList;
    // The latest search request; responses from earlier ones are ignored
    SearchCarBusiness searchBusiness;

    /**
     * Top-level lists shared with carModelPagerAdapter; replies clear and refill them in place so
     * the adapter keeps seeing the same instances.
     */
    List<CarModel> recommandModels;
    List<CarModel> alllModels;

    CarModelPagerAdapter carModelPagerAdapter;
    // Prevents starting the initial requests again while they are still running
    boolean businessFinish=true;
    // Number of initial requests still waiting for a response
    int pendingInitialRequests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchResultList = new ArrayList<CarModel>();
        searchCarAdapter = new SearchCarAdapter(searchResultList);

        alllModels = new ArrayList<CarModel>();
        recommandModels = new ArrayList<CarModel>();
        carModelPagerAdapter = new CarModelPagerAdapter(alllModels, recommandModels);

        // Dismissed in the business callbacks only after both initial requests have returned.
        LoadingDialog.showLoading(getActivity());
    }

    @Override
    public void setTopBar() {
        MainActivity.getInstance().hideTopBar();
    }

    @Override
    protected void callBusiness() {
        // Both requests use brand id 0 and flag 0, which isInitialRequest counts as initial; the
        // counter starts at 2 so the dialog closes only after the second reply, whether success or
        // error.
        if(businessFinish){
            businessFinish=false;
            pendingInitialRequests=2;
            getData(0, 0, false);
            getData(0, 0, true);
        }
    }

    @Override
    protected void rebindData2Views() {
        // Runs again after every top-level reply, setting the adapters and listeners anew so the
        // refilled lists are shown.
        viewPager.setAdapter(carModelPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        carModelTab.setOnCheckedChangeListener(this);
        searchListView.setAdapter(searchCarAdapter);
    }

    @Override
    protected void afterViewsBeforeBusiness() {
        List<ButtonDataImpl> tabButtonList = new ArrayList<ButtonDataImpl>();
        ButtonDataImpl tabButton1 = new ButtonDataImpl("推荐车型");
        tabButtonList.add(tabButton1);
        ButtonDataImpl tabButton2 = new ButtonDataImpl("全部车型");
        tabButtonList.add(tabButton2);
        // Tab order must match the pager pages, since onCheckedChanged maps a tab id straight to a
        // page index.
        carModelTab.addButton(tabButtonList);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides both the no-result layout and the result list; a non-empty
                // box shows the list, and the no-result layout is decided only when the reply
                // arrives.
                if(s.length() == 0){
                    layoutEmpty.setVisibility(View.GONE);
                }
                searchListView.setVisibility(s.length() == 0?View.GONE:View.VISIBLE);

                // Old results are cleared at once so rows from the previous query never stay under
                // the new text.
                searchResultList.clear();
                searchCarAdapter.notifyDataSetChanged();

                SearchCarBusiness busniess = new SearchCarBusiness(new BusinessListener<Result<List<CarModel>>>() {
                    @Override
                    public void onBusinessSuccess(BaseBusiness business, Result<List<CarModel>> obj) {
                        // Example: typing "ab" sends a query for "a" and then one for "ab"; if the
                        // "a" reply arrives last it fails this check and is dropped, leaving the
                        // "ab" results in place.
                        if(business != searchBusiness){
                            return;
                        }
                        List<CarModel> results = obj.getData();
                        if(results == null || results.size() == 0){
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }else {
                            layoutEmpty.setVisibility(View.GONE);
                            searchResultList.addAll(results);
                            searchCarAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
                    }
                });
                busniess.setArgs(s.toString());
                // Assigned before call so the identity check already sees this request even if its
                // reply arrives during call.
                searchBusiness = busniess;
                busniess.call();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debug(this,"onPageScrolled "+position+" positionOffset:"+positionOffset+" positionOffsetPixels:"+positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 and 1 check the tab at the same index; any other position leaves the tab bar
        // unchanged.
        switch (position){
            case 0:
                carModelTab.check(position);
                break;
            case 1:
                carModelTab.check(position);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 当选择改变时
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int currentPage = viewPager.getCurrentItem();
        // Tab button ids are offset by 10000
        int index = checkedId - 10000;
        // Skipping when the pager already shows the page avoids selecting it again when the tab
        // change came from onPageSelected.
        if(currentPage != index){
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the top bar that setTopBar hid for this page.
        MainActivity.getInstance().showTopBar();
    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<List<CarModel>> obj) {
        // Only replies to the two initial requests decrement the counter; when it reaches 0 the
        // initial load is over and callBusiness may start it again.
        if(isInitialRequest(business) && --pendingInitialRequests <= 0){
            businessFinish=true;
        }
        if(business instanceof CarModelBusiness){
            CarModelBusiness carModelBusiness = (CarModelBusiness)business;
            int bid = carModelBusiness.getId();
            int sid = carModelBusiness.getFlag();
            List<CarModel> models = null;
            // Brand id 0 with flag 0 marks a top-level reply, which replaces the chosen list
            // wholesale; a positive brand id marks a sub-model reply.
            if(bid == 0 && sid == 0){
                if(carModelBusiness.isRecommand()){
                    recommandModels.clear();
                    recommandModels.addAll(obj.getData());
                }else {
                    alllModels.clear();
                    alllModels.addAll(obj.getData());
                }
                rebindData2Views();
            }else if(bid > 0){
                if(carModelBusiness.isRecommand()){
                    models = recommandModels;
                }else {
                    models = alllModels;
                }
                // Example: a reply for brand 12 with the recommend flag false finds the entry with
                // id 12 in alllModels, sets its children and notifies the adapter; if no entry has
                // that id, nothing changes.
                for(CarModel carModel : models){
                    if(bid ==carModel.getId()){
                        carModel.setList(obj.getData());
                        carModelPagerAdapter.notifyChildDataUpdate();
                        break;
                    }
                }
            }
        }
        // Dismissed once both initial requests have finished. The dialog is shown only in
        // onCreate.
        if(businessFinish){
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        // Errors count toward the initial pair too, so one failed request still lets the dialog
        // close once the other has returned.
        if(isInitialRequest(business) && --pendingInitialRequests <= 0){
            businessFinish=true;
        }
        Logger.error(this,"BaseBusiness errorCode"+errorCode);
        if(businessFinish){
            LoadingDialog.dismissLoading();
        }
        ToastUtil.show(R.string.garage_model_list_error);
    }

    /**
     * The event carries a position in the recommended or the full list; that position is turned
     * into the brand's id, and the sub-model request sent for it is answered in onBusinessSuccess.
     */
    public void onEvent(RequestSubModelEvent event){
        int brandId = 0;
        int index = event.getIndex();
        if(event.isRecommand()){
            brandId = recommandModels.get(index).getId();
        }else {
            brandId = alllModels.get(index).getId();
        }
        getData(brandId, 0, event.isRecommand());
    }

    public void onEvent(SelectedCarModelEvent event){
        CarModel carModel = event.getCarModel();
        CarModel parentCarModel = event.getParentCarModel();
        Bundle bundle = new Bundle();
        // bid comes from the parent entry, while cname and sid come from the chosen child entry.
        bundle.putInt("bid", parentCarModel.getId());
        bundle.putString("cname", carModel.getCname());
        bundle.putInt("sid", carModel.getSid());
        PageManager.getInstance().openPageWithResult(AddCarFragment_.class, 1, bundle);

    }

    /**
     * Each call creates its own business object with this fragment as listener, so the callbacks
     * tell requests apart by the id, flag and recommend values stored on it.
     */
    private void getData(int bid, int sid, boolean recommand){
        CarModelBusiness business = new CarModelBusiness(this);
        business.setArgs(bid, sid, recommand);
        business.call();
    }

    /**
     * Search requests are another type and never count; among model requests, only brand id 0 with
     * flag 0 qualifies.
     */
    private boolean isInitialRequest(BaseBusiness business){
        if(!(business instanceof CarModelBusiness)){
            return false;
        }
        CarModelBusiness carModelBusiness = (CarModelBusiness)business;
        return carModelBusiness.getId() == 0 && carModelBusiness.getFlag() == 0;
    }

    @Click
    public void imageViewLeft(){
        PageManager.getInstance().navigateBack(1);
    }

    @ItemClick
    public void searchListViewItemClicked(CarModel clickedItem){
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }
}

/*
 * Shows car brands and series on two pager pages, recommended and all, and keeps a tab bar in step
 * with the pager in both directions. callBusiness starts two CarModelBusiness requests with id 0,
 * one for each list. onBusinessSuccess fills the matching list in place and rebinds the adapter,
 * which holds the same two list instances created in onCreate. A RequestSubModelEvent fetches the
 * series under one brand, and the reply is attached to that brand's model. A SelectedCarModelEvent
 * opens the add-car page, and either business callback dismisses the loading dialog shown in
 * onCreate.
 */
package com.taltelio.yunxiu.garage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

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
import com.taltelio.yunxiu.garage.helper.CarModelPagerAdapter;
import com.taltelio.yunxiu.garage.helper.RequestSubModelEvent;
import com.taltelio.yunxiu.garage.helper.SelectedCarModelEvent;
import com.taltelio.yunxiu.model.ButtonDataImpl;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.TabView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 品牌车系列表
 */
@EFragment(R.layout.fragment_select_carmodel_without_search)
public class SelectCarModelWithoutSearchFragment extends SBusinessFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, BusinessListener<Result<List<CarModel>>> {
    @ViewById
    ViewPager viewPager;
    @ViewById
    TabView carModelTab;
    List<CarModel> searchResultList;

    /**
     * These lists are created once in onCreate and passed to the adapter, so responses refill them
     * with clear and addAll; assigning a new list to either field would leave the adapter showing
     * the old one.
     */
    List<CarModel> alllModels;
    List<CarModel> recommandModels;
    CarModelPagerAdapter carModelPagerAdapter;

    /**
     * Blocks a second pair of brand-list requests from callBusiness; it is cleared there and set
     * back to true by every success or error callback.
     */
    boolean businessFinish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchResultList = new ArrayList<CarModel>();
        alllModels = new ArrayList<CarModel>();
        recommandModels = new ArrayList<CarModel>();
        carModelPagerAdapter = new CarModelPagerAdapter(alllModels, recommandModels);

        // Stays up until onBusinessSuccess or onBusinessError dismisses it.
        LoadingDialog.showLoading(getActivity());
    }

    @Override
    public void setTopBar() {
        MainActivity.getInstance().getTopBar().secondLevel();
        MainActivity.getInstance().getTopBar().setTitle("选择品牌车系");
    }

    @Override
    protected void callBusiness() {
        if(businessFinish) {
            businessFinish = false;
            // Arguments are id, flag and the recommended switch; id 0 with flag 0 asks for the
            // brand list, first for all models (false), then for recommended ones (true).
            getData(0, 0, false);
            getData(0, 0, true);
        }
    }

    @Override
    protected void rebindData2Views() {
        // Setting the adapter again after each brand-list response makes the pager redraw from the
        // refilled lists.
        viewPager.setAdapter(carModelPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        carModelTab.setOnCheckedChangeListener(this);
    }

    @Override
    protected void afterViewsBeforeBusiness() {
        List<ButtonDataImpl> buttonList = new ArrayList<ButtonDataImpl>();
        // Button order matches pager positions, 0 for recommended and 1 for all; onCheckedChanged
        // depends on this, e.g. checkedId 10001 gives index 1, the all-models page.
        ButtonDataImpl button = new ButtonDataImpl("推荐车型");
        buttonList.add(button);
        button = new ButtonDataImpl("全部车型");
        buttonList.add(button);
        carModelTab.addButton(buttonList);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debug(this, "onPageScrolled " + position + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the tab bar; only positions 0 and 1 are forwarded.
        switch (position) {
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

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int current = viewPager.getCurrentItem();
        // tab ids start at 10000
        int index = checkedId - 10000;
        // Skipping the move when the pager is already on that page keeps a tab change that came
        // from a swipe from setting the page a second time.
        if (current != index) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Brings the top bar back when this page's views go away.
        MainActivity.getInstance().showTopBar();
    }

    @Override
    public void onBusinessSuccess(BaseBusiness business, Result<List<CarModel>> obj) {
        businessFinish = true;
        if (business instanceof CarModelBusiness) {
            CarModelBusiness carModelBusiness = (CarModelBusiness) business;
            // These are the arguments the request was made with, so they tell a brand-list reply
            // apart from a reply for one brand's series.
            int id = carModelBusiness.getId();
            int flag = carModelBusiness.getFlag();
            if (id == 0 && flag == 0) {//品牌列表（推荐或全部）
                if (carModelBusiness.isRecommand()) {
                    recommandModels.clear();
                    recommandModels.addAll(obj.getData());
                } else {
                    alllModels.clear();
                    alllModels.addAll(obj.getData());
                }
                rebindData2Views();
            } else if (id > 0) {//某品牌下的子车系，id 为品牌的id
                // The brand is searched for by id in the list chosen by the request's recommended
                // switch; if no model matches, the reply is dropped.
                List<CarModel> list;
                if (carModelBusiness.isRecommand())
                    list = recommandModels;
                else
                    list = alllModels;

                for(CarModel carModel:list) {
                    if(id==carModel.getId()) {
                        carModel.setList(obj.getData());
                        // The adapter is told to redraw only after the series list is set, and the
                        // break ends the search at the first match.
                        carModelPagerAdapter.notifyChildDataUpdate();
                        break;
                    }
                }

            }
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
        businessFinish = true;
        Logger.error(this, "BaseBusiness errorCode" + errorCode);
        LoadingDialog.dismissLoading();
        ToastUtil.show(errorMsg);
    }

    public void onEvent(RequestSubModelEvent requestSubModelEvent) {
        // index is a position in the list named by the event's recommended switch; an index
        // outside that list makes get throw IndexOutOfBoundsException.
        int index = requestSubModelEvent.getIndex();
        int id;
        if(requestSubModelEvent.isRecommand())
            id = recommandModels.get(index).getId();
        else
            id = alllModels.get(index).getId();
        // The reply carries this brand id and is attached to that brand in onBusinessSuccess.
        getData(id, 0, requestSubModelEvent.isRecommand());
    }

    public void onEvent(SelectedCarModelEvent selectedCarModelEvent) {
        CarModel carModel = selectedCarModelEvent.getCarModel();
        CarModel parentCarModel = selectedCarModelEvent.getParentCarModel();
        Bundle bundle = new Bundle();
        // The add-car page gets the parent brand's id under bid, plus the chosen series' cname and
        // sid.
        bundle.putInt("bid", parentCarModel.getId());
        bundle.putString("cname", carModel.getCname());
        bundle.putInt("sid", carModel.getSid());
        PageManager.getInstance().openPageWithResult(AddCarFragment_.class, 1, bundle);
    }

    private void getData(int id, int flag, boolean recommand) {
        // A new business object per call, with this fragment as listener, so each reply brings its
        // own id, flag and switch back to onBusinessSuccess.
        CarModelBusiness carModelBusiness = new CarModelBusiness(this);
        carModelBusiness.setArgs(id, flag, recommand);
        carModelBusiness.call();
    }


    @Click
    public void imageViewLeft() {
        PageManager.getInstance().navigateBack(1);
    }

    @Override
    protected void registerListenerOrReceiver() {
        super.registerListenerOrReceiver();
        // Paired with the unregister call below, so the fragment stays registered with the
        // application only while its listeners are set up.
        SApplication.getInstance().register(this);
    }

    @Override
    protected void unregisterListerOrReceiver() {
        super.unregisterListerOrReceiver();
        SApplication.getInstance().unregister(this);
    }
}

/*
 * Shows a brand list grouped by letter, with a hot-brand header and a letter index, and then a
 * slide-out sublist of the chosen brand's series. Both lists come from CarBrandRequest through
 * onBrandsLoaded, which tells them apart by the request's id and flag. Id 0 with flag 0 fills the
 * main list and rebuilds the letter positions, while a positive id fills the sublist. A
 * BrandSelectEvent opens the sublist and requests that brand's series. Picking a series sends its
 * brand id, name and series id back to AddCarFragment as RESULT_SERIES.
 */
package com.taltelio.yunxiu.garage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.CarBrandResult;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.garage.business.CarBrandRequest;
import com.taltelio.yunxiu.garage.helper.BrandSelectEvent;
import com.taltelio.yunxiu.garage.helper.SelectCarBrandAdapter;
import com.taltelio.yunxiu.garage.view.SelectCarBrandHotItemView;
import com.taltelio.yunxiu.garage.view.SelectCarBrandHotItemView_;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.switchcity.view.LetterIndexView;
import com.taltelio.yunxiu.view.slidesublistview.SlideSublistView;
import com.taltelio.yunxiu.view.slidesublistview.SublistItemSelecteEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 添加车辆>选择品牌
 */
@EFragment(R.layout.fragment_addcar_selectbrand)
public class AddCarSelectBrandFragment extends SFragment implements PullToRefreshBase.OnRefreshListener2, ResultCallback, LetterIndexView.LetterTouchListener {
    @ViewById
    PullToRefreshListView brandListView;
    @ViewById
    LetterIndexView letterIndexView;
    @ViewById
    TextView letterHintView;
    @ViewById
    SlideSublistView sublistView;

    /**
     * Header row added in addHotBrandHeader; it stays hidden until the first top-level list
     * arrives.
     */
    SelectCarBrandHotItemView hotBrandView;

    List<CarModel> brandModels;
    List<CarModel> sublistModels;

    SelectCarBrandAdapter brandAdapter;

    /**
     * Index letters in display order, plus the ListView position of the first row for each letter;
     * both are rebuilt on every top-level load.
     */
    ArrayList<String> sectionLetters;
    HashMap<String, Integer> letterPositions;

    @AfterViews
    public void init() {
        addHotBrandHeader();
        sectionLetters = new ArrayList<>();
        letterPositions = new HashMap<>();
        brandModels = new ArrayList<>();
        sublistModels = new ArrayList<>();
        brandAdapter = new SelectCarBrandAdapter(brandModels);
        brandListView.setAdapter(brandAdapter);
        ((ListView) brandListView.getRefreshableView()).setSelector(R.color.transparent);
        ((ListView) brandListView.getRefreshableView()).setDividerHeight(0);
        brandListView.setOnRefreshListener(this);
        // Enters the refreshing state before any data exists; both result callbacks end it with
        // onRefreshComplete.
        brandListView.setRefreshing();
        letterIndexView.setOnTouchingLetterChangedListener(this);
        sublistView.setMultiChoice(false);

        // This registration is paired with the unregister in onDestroyView, and the onEvent
        // handlers below depend on it.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }

    /**
     * Runs before setAdapter in init, because older ListView versions reject header views added
     * after an adapter.
     */
    private void addHotBrandHeader() {
        hotBrandView = SelectCarBrandHotItemView_.build(getActivity());
        ((ListView) brandListView.getRefreshableView()).addHeaderView(hotBrandView);
        hotBrandView.setVisibility(View.GONE);
    }

    /**
     * 加载品牌
     *
     * @param id 品牌ID
     */
    private void loadBrands(int id, int type) {
        CarBrandRequest brandRequest = new CarBrandRequest(this);
        brandRequest.load(id, type);
        brandRequest.send();
    }

    @Override
    public void onBusinessSuccess(BaseRequest request, Object rawResult) {
        onBrandsLoaded(request, (Result) rawResult);
    }

    public void onBrandsLoaded(BaseRequest request, Result<CarBrandResult> result) {
        brandListView.onRefreshComplete();
        // After the first result, success or error, pull-to-refresh is turned off, so the
        // top-level list is loaded once per page.
        brandListView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (request instanceof CarBrandRequest) {
            CarBrandRequest brandRequest = (CarBrandRequest) request;
            CarBrandResult data = result.getData();
            List<CarModel> brandList = data.getTypeList();
            int brandId = brandRequest.getId();
            int brandType = brandRequest.getFlag();
            // Id 0 with flag 0 is the top-level request from needRefresh; BrandSelectEvent sends a
            // brand id with flag 0, which lands in the next branch.
            if (brandId == 0 && brandType == 0) {
                brandModels.clear();
                brandModels.addAll(brandList);
                brandAdapter.notifyDataSetChanged();
                sectionLetters.clear();
                letterPositions.clear();
                // 热门 is always mapped to position 0, the top of the list.
                sectionLetters.add("热门");
                letterPositions.put("热门", 0);
                // A new letter starts at each row whose fw differs from the row before, and its
                // position is i + 2 to allow for the two rows ahead of the first brand. For fw
                // values A, A, B the index becomes 热门, A, B, with A at 2 and B at 4. The list must
                // arrive grouped by fw; otherwise a letter repeats and its later position wins.
                for (int i = 0; i < brandModels.size(); i++) {
                    CarModel model = brandModels.get(i);
                    if (i > 0) {
                        CarModel pModel = brandModels.get(i - 1);
                        if (!model.getFw().equals(pModel.getFw())) {
                            sectionLetters.add(model.getFw());
                            letterPositions.put(model.getFw(), i + 2);
                        }
                    } else {
                        sectionLetters.add(model.getFw());
                        letterPositions.put(model.getFw(), i + 2);
                    }
                }
                letterIndexView.setData(sectionLetters);
                List<CarModel> hotList = data.getHot();
                hotBrandView.setHotBrand(hotList);
                hotBrandView.setVisibility(View.VISIBLE);
                letterIndexView.setVisibility(View.VISIBLE);
            } else if (brandId > 0) {
                // The sublist rows are kept in sublistModels and also handed straight to the
                // sublist view.
                sublistModels.clear();
                sublistModels.addAll(brandList);
                sublistView.addItems(brandList);
            }
        }
    }

    @Override
    public void onBusinessError(BaseRequest request, String code, String message) {
        brandListView.onRefreshComplete();
        brandListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public void onEvent(BrandSelectEvent event) {
        int id = event.getBrandId();
        // Opens the sublist and sets its parent before the request returns, so the panel is
        // visible while its series load.
        sublistView.showSublist();
        sublistView.setParent(event.getBrand());
        loadBrands(id, 0);
    }

    public void onEvent(SublistItemSelecteEvent event) {
        IButtonData item = event.getItem();
        if (item instanceof CarModel) {
            CarModel carModel = (CarModel) item;
            Bundle bundle = new Bundle();
            bundle.putInt(AddCarFragment.BID_KEY, carModel.getBid());
            bundle.putString(AddCarFragment.CNAME_KEY, carModel.getCname());
            bundle.putInt(AddCarFragment.SID_KEY, carModel.getSid());
            // The Bundle keys match what AddCarFragment.onReShow reads for RESULT_SERIES.
            PageManager.getInstance().openPageWithResult(AddCarFragment_.class, AddCarFragment.RESULT_SERIES, bundle);
        }
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        loadBrands(0, 0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        // Pull-down goes through needRefresh, which reloads the top level with id 0 and flag 0.
        needRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
    }

    @Override
    public void onLetterSelected(String letter) {
        // Looks up the row recorded for the letter and jumps the list there, showing the letter in
        // the hint view until onTouchReleased hides it.
        Integer position = letterPositions.get(letter);
        Logger.debug(this, "选中" + letter + " position: " + position);
        if (letterHintView.getVisibility() != View.VISIBLE) {
            letterHintView.setVisibility(View.VISIBLE);
        }
        letterHintView.setText(letter);
        ((ListView) brandListView.getRefreshableView()).setSelection(position);
        ScreenUtils.hideSoftInput(brandListView);
    }

    @Override
    public void onTouchReleased() {
        letterHintView.setVisibility(View.GONE);
    }
}

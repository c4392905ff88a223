/*
 * Lets the user pick up to five cities in two levels: a ListView of provinces and, after a tap, a
 * multi-choice slide-out sublist of that province's cities. Both levels are fetched by
 * CityListTask and come back through onCitiesLoaded, where an empty province marks the top level.
 * Sublist ticks arrive as SublistItemSelecteEvent on the application bus, which the fragment joins
 * in onViewCreated and leaves in onDestroyView. onEvent enforces the selection rules, and
 * refreshSelectedCities redraws the chosen cities as wrapping items in selectedContainer.
 */
package com.taltelio.yunxiu.violation;

import com.renrevan.plib.core.ToastUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.datamodel.ViolationCity;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.view.LoadingDialog;
import com.taltelio.yunxiu.view.slidesublistview.SlideSublistView;
import com.taltelio.yunxiu.view.slidesublistview.SublistItemSelecteEvent;
import com.taltelio.yunxiu.violation.api.CityListTask;
import com.taltelio.yunxiu.violation.helper.CityListAdapter;
import com.taltelio.yunxiu.violation.view.ViolationCitySelectedItemView;
import com.taltelio.yunxiu.violation.view.ViolationCitySelectedItemView_;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_violation_select_city)
public class ViolationSelectCityFragment extends SFragment implements AdapterView.OnItemClickListener, ResultCallback {

    public static final String SELECTED_CITY_LIST_KEY = "selected_city_list";
    @ViewById
    ListView cityListView;
    @ViewById
    SlideSublistView citySlideList;
    @ViewById
    RelativeLayout selectedContainer;
    @ViewById
    TextView emptyHint;

    ArrayList<ViolationCity> cities;
    /**
     * Cities chosen so far, in the order they were added; onEvent refuses new ones once it holds
     * five.
     */
    ArrayList<ViolationCity> selectedCities;
    CityListAdapter cityAdapter;
    /**
     * Province whose sublist is open; city responses for any other province are discarded.
     */
    String selectedProvince;
    int availableWidth;
    int horizontalPadding;

    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        // Unchecked cast: the only request this fragment sends is a CityListTask, whose payload is
        // taken as a list of cities.
        onCitiesLoaded(request, (Result<List<ViolationCity>>) result);
    }

    @AfterViews
    public void initView() {
        cities = new ArrayList<ViolationCity>();
        cityAdapter = new CityListAdapter(cities);
        cityListView.setAdapter(cityAdapter);
        cityListView.setDivider(new ColorDrawable(getResources().getColor(R.color.grey_divider)));
        cityListView.setDividerHeight(1);
        cityListView.setSelector(R.color.transparent);
        LoadingDialog.showLoading(getActivity());
        needRefresh();
        cityListView.setOnItemClickListener(this);
        citySlideList.setMultiChoice(true);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            selectedCities = bundle.getParcelableArrayList(SELECTED_CITY_LIST_KEY);
        }
        if (selectedCities == null) {
            selectedCities = new ArrayList<ViolationCity>();
        } else {
            // Deferred by 500 ms on the sublist's queue rather than called directly;
            // refreshSelectedCities reads selectedContainer's width the first time it runs.
            citySlideList.postDelayed(new SelectedCitiesRefresher(this), 500);
        }
    }

    @Override
    protected void needRefresh() {
        super.needRefresh();
        // Null goes to the province branch of onCitiesLoaded, because TextUtils.isEmpty(null) is
        // true.
        loadCities(null);
    }

    private void loadCities(String province) {
        CityListTask task = new CityListTask(this);
        task.requestCities(province);
        task.send();
    }

    public void onCitiesLoaded(BaseRequest request, Result<List<ViolationCity>> result) {
        // This local list shadows the cities field; this.cities below refers to the field.
        List<ViolationCity> cities = result.getData();
        if (request instanceof CityListTask) {
            String province = ((CityListTask) request).getProvince();
            if (TextUtils.isEmpty(province)) {//加载省份
                this.cities.addAll(cities);
                cityAdapter.notifyDataSetChanged();
            } else {//加载城市
                //如果不是当前选择的省份，回调晚了，不予理睬
                if (province.equals(selectedProvince)) {
                    //设置已选城市
                    HashSet<Integer> selectedPositions = new HashSet<>();
                    for (ViolationCity city : selectedCities) {
                        // Positions come from indexOf, so an earlier choice is ticked only when
                        // ViolationCity's equals matches it to an entry in the new list.
                        int pos = cities.indexOf(city);
                        if (pos > -1) {
                            selectedPositions.add(pos);
                        }
                    }
                    citySlideList.setSelectedPositions(selectedPositions);
                    citySlideList.addItems(cities);
                }
            }
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onBusinessError(BaseRequest request, String errorMsg, String msgDetail) {
        LoadingDialog.dismissLoading();
    }

    @Click
    public void onBackClicked() {
        PageManager.getInstance().navigateBack(1);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The sublist opens under the province name at once; its cities are added only when the
        // response arrives.
        selectedProvince = cities.get(position).getProvinceName();
        citySlideList.showSublist();
        citySlideList.setParent(selectedProvince);
        loadCities(selectedProvince);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }

    /**
     * Applies the selection rules to a sublist tick: at most five cities, and a city with a
     * non-zero getAccount may only be chosen alone. A rejected tick posts an unselected event for
     * the same item and leaves selectedCities unchanged; an accepted tick or an untick updates the
     * list and rebuilds the display.
     */
    public void onEvent(SublistItemSelecteEvent selecteEvent) {
        IButtonData item = selecteEvent.getItem();
        if (item instanceof ViolationCity) {
            ViolationCity city = (ViolationCity) item;
            if (selecteEvent.isSelected()) {
                //最多选择5个城市
                if (selectedCities.size() >= 5) {
                    ToastUtil.show("最多支持选择5个城市");
                    SApplication.getInstance().postEvent(new SublistItemSelecteEvent(item, false));
                } else {
                    //检测是否有城市不能同时选
                    if (selectedCities.size() > 0) {
                        // Example: holding a city with account 0, ticking one with account 2 fails
                        // the check below; holding one with account 2, any further tick fails
                        // here.
                        for (ViolationCity selectedCity : selectedCities) {
                            if (selectedCity.getAccount() != 0) {
                                ToastUtil.show(selectedCity.getCityName() + "不允许与其他城市一起查询");
                                SApplication.getInstance().postEvent(new SublistItemSelecteEvent(item, false));
                                return;
                            }
                        }
                        if (city.getAccount() != 0) {
                            ToastUtil.show(city.getCityName() + "不允许与其他城市一起查询");
                            SApplication.getInstance().postEvent(new SublistItemSelecteEvent(item, false));
                            return;
                        }
                    }
                    selectedCities.add(city);
                    refreshSelectedCities();
                }
            } else {
                // Removal relies on ViolationCity's equals; a city not in the list leaves the list
                // unchanged, but the display is still rebuilt.
                selectedCities.remove(city);
                refreshSelectedCities();
            }
        }
    }


    /**
     * Rebuilds every item from selectedCities left to right, wrapping to a new row when the
     * running width passes availableWidth. Items get consecutive ids from 7777 so that each can be
     * placed RIGHT_OF the one before it, and each new row sits BELOW the first item of the
     * previous row.
     */
    void refreshSelectedCities() {
        selectedContainer.removeAllViews();
        emptyHint.setVisibility(selectedCities.size() == 0 ? View.VISIBLE : View.GONE);

        // Computed only on the first call, while availableWidth is still 0; later rebuilds reuse
        // both values.
        if (availableWidth == 0) {
            horizontalPadding = getResources().getDimensionPixelSize(R.dimen.content_horizontal_padding);
            availableWidth = selectedContainer.getWidth() - horizontalPadding * 2;
        }
        int currentWidth = 0;
        int currentLine = 0;
        int startId = 7777;
        int precedingId = startId;
        for (ViolationCity city : selectedCities) {
            final ViolationCitySelectedItemView cityView = ViolationCitySelectedItemView_.create(getActivity());
            cityView.setCity(city);
            cityView.setId(startId);
            // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural width before
            // it is attached.
            cityView.measure(0, 0);
            int measuredWidth = cityView.getMeasuredWidth();
            currentWidth += measuredWidth + horizontalPadding;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = horizontalPadding;
            // Example: availableWidth 300, padding 20, items 100 wide: running widths 120 and 240
            // fit; the third reaches 360, so it starts row 1 at width 120, below item 7777.
            if (currentWidth > availableWidth) {//换行
                currentWidth = measuredWidth + horizontalPadding;
                layoutParams.addRule(RelativeLayout.BELOW, precedingId);
                currentLine++;
                precedingId = startId;
            } else {//无需换行
                layoutParams.addRule(RelativeLayout.RIGHT_OF, startId - 1);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, startId - 1);
            }
            if (currentLine > 0) {
                layoutParams.topMargin = horizontalPadding;
            }
            cityView.setLayoutParams(layoutParams);
            selectedContainer.addView(cityView);
            startId++;
        }
    }
}

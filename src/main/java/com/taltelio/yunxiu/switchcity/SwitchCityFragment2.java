/*
 * Shows a city picker: open cities grouped by first letter, with optional headers for the located
 * city, recently visited cities and hot cities. A side letter index jumps into the list, and a
 * search box queries cities as the user types. setupViews sends a location-based city-list
 * request; on success, handleCityListResult leads to populateCities off the main thread and then
 * showCityList on it, which builds the headers and section positions. A city picked from any
 * header or grid cell goes through onEvent, which navigates back, updates the in-memory history
 * and posts a CitySelectedEvent. The listener classes in this package read and write this
 * fragment's package-private fields directly.
 */
package com.taltelio.yunxiu.switchcity;

import com.renrevan.plib.core.ViewUtils;
import com.renrevan.plib.core.Logger;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.switchcity.citylist.CitySearchRequest;
import com.taltelio.yunxiu.switchcity.citylist.OpenCityListRequest;
import com.taltelio.yunxiu.switchcity.helper.CityClickEvent;
import com.taltelio.yunxiu.switchcity.helper.CityHistory;
import com.taltelio.yunxiu.switchcity.helper.CityListAdapter;
import com.taltelio.yunxiu.switchcity.helper.SwitchCityAdapter;
import com.taltelio.yunxiu.switchcity.helper.CitySelectedEvent;
import com.taltelio.yunxiu.switchcity.view.LetterIndexView;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.IconView;
import com.taltelio.yunxiu.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_switchcity2)
public class SwitchCityFragment2 extends SFragment implements View.OnClickListener, ResultCallback, LetterIndexView.LetterTouchListener {
    //A-Z首字母列表
    ArrayList<String> letters;
    //首字母位置
    HashMap<String, Integer> letterPositions;
    //section位置,用于跳转
    HashMap<String, Integer> sectionPositions;
    //首字母列表
    ArrayList<String> sectionTitles;
    //历史访问城市
    List<OpenCityList.City> historyCities;
    //城市列表
    List<OpenCityList.City> cities;
    //城市列表适配器
    SwitchCityAdapter cityListAdapter;
    //定位城市
    OpenCityList.City currentCity;
    //城市列表请求
    OpenCityListRequest cityPresenter;
    //搜索请求
    CitySearchRequest searchRequest;
    //城市列表
    @ViewById
    ListView cityListView;
    //字母指示View
    @ViewById
    LetterIndexView letterIndexView;
    //搜索结果列表
    @ViewById
    ListView searchResultListView;
    //搜索栏
    @ViewById
    LinearLayout searchBarLayout;
    //搜索输入
    @ViewById
    EditText searchEditText;
    //清空搜索内容
    @ViewById
    IconView clearSearchIcon;
    //搜索结果,城市列表
    @ViewById
    RelativeLayout cityListContainer;
    //搜索结果,搜索列表
    @ViewById
    RelativeLayout searchResultContainer;
    //当前城市
    @ViewById
    TextView currentCityLabel;
    //首字母
    @ViewById
    TextView letterOverlay;
    //空view
    @ViewById
    EmptyView emptyView;
    //当前选中城市的TextView
    TextView currentCityTextView;
    /**
     * Assigned only in addCurrentCityHeader, so it stays null when the response carries no located
     * city.
     */
    LinearLayout currentCityLayout;
    //搜索结果列表适配器
    CityListAdapter searchResultAdapter;
    //搜索结果
    List<OpenCityList.City> searchResults;
    //搜索关键字
    String searchKeyword;

    /**
     * Success callback for the city-list request alone; the search request is built with
     * CitySearchCallback, so this cast only ever meets the city-list result.
     */
    @Override
    public void onBusinessSuccess(BaseRequest request, Object result) {
        handleCityListResult(request, (Result<OpenCityList>) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every collection is created before any view exists. The adapters are built over cities
        // and searchResults, and later code fills those same list objects in place and then
        // notifies the adapters, rather than replacing the lists.
        sectionPositions = new HashMap<>();
        cityPresenter = new OpenCityListRequest(this);
        sectionTitles = new ArrayList<>();
        cities = new ArrayList<>();
        searchResults = new ArrayList<>();
        cityListAdapter = new SwitchCityAdapter(cities);
        searchResultAdapter = new CityListAdapter(searchResults);
        // History comes from the CityHistory singleton. populateCities later drops entries missing
        // from the loaded list, and onEvent creates a new list if this one is null.
        historyCities = CityHistory.getInstance().getCities();
    }

    @AfterViews
    public void setupViews() {
        letterIndexView.setOnTouchingLetterChangedListener(this);
        BDLocation bdLocation = LocationManager.getLastLocation();
        LoadingDialog.showLoading(getActivity());
        //请求开通城市列表及定位城市
        cityPresenter.requestByLocation(bdLocation.getLongitude(), bdLocation.getLatitude());
        // send follows requestByLocation so the request goes out with the coordinates set. The
        // answer arrives through this fragment's onBusinessSuccess or onBusinessError, because the
        // request was built with this fragment as its callback.
        cityPresenter.send();
        onViewsReady();
        // Shows the last saved city name, with an empty name when none is stored.
        currentCityLabel.setText("当前城市-" + UserSettings.getInstance().getLastCityName(""));
        searchResultListView.setAdapter(searchResultAdapter);
        // Each edit of the search box runs SearchTextWatcher, which clears the results, toggles
        // the search and index views, and sends a search for non-empty text.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // The results layer consumes every touch, so touches on its blank area stop there instead
        // of reaching views behind it.
        searchResultContainer.setOnTouchListener(new EmptyTouchListener(this));
    }

    @Background
    public void onViewsReady() {
    }

    /**
     * 显示搜索栏
     * 隐藏显示城市列表
     */
    @Click
    public void showSearchBar() {
        // The edit box is focused before the soft keyboard is opened, so the keyboard targets that
        // field.
        searchBarLayout.setVisibility(View.GONE);
        cityListContainer.setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        ScreenUtils.showSoftInput(searchEditText);
    }

    /**
     * 返回
     */
    @Click
    public void goBack() {
        // The same one-page back navigation also starts onEvent when a city is picked.
        PageManager.getInstance().navigateBack(1);
    }

    /**
     * 添加城市列表的定位城市
     */
    private void addCurrentCityHeader() {
        // Called only from showCityList, only when currentCity is non-null, and before setAdapter.
        // The clickable layout routes through CurrentCityClickListener to onEvent with
        // currentCity.
        View currentView = View.inflate(cityListView.getContext(), R.layout.item_opencity_header, null);
        cityListView.addHeaderView(currentView);
        currentCityTextView = (TextView) currentView.findViewById(R.id.textViewCurrentCity);
        currentCityLayout = (LinearLayout) currentView.findViewById(R.id.layoutCurrentCity);
        ((RelativeLayout) currentView.findViewById(R.id.layoutCurrent)).setOnClickListener(new CurrentCityClickListener(this));
    }

    /**
     * 显示对应首字母的城市列表
     */
    @Override
    public void onLetterSelected(String s) {
        // Maps the touched title to a ListView position through sectionPositions. For example,
        // with located, history and hot headers present and B starting at index 3 of cities, B
        // maps to position 6. The overlay shows the title until onTouchReleased hides it, and the
        // keyboard is closed while jumping.
        Integer position = sectionPositions.get(s);
        com.renrevan.plib.core.Logger.debug(this,"选中" + s + " position: " + position);
        if (letterOverlay.getVisibility() != View.VISIBLE)
            letterOverlay.setVisibility(View.VISIBLE);
        letterOverlay.setText(s);
        cityListView.setSelection(position);
        ScreenUtils.hideSoftInput(cityListView);
    }

    /**
     * Touch结束回调
     */
    @Override
    public void onTouchReleased() {
        // Hides the letter overlay when the touch on the index view ends.
        letterOverlay.setVisibility(View.GONE);
    }

    /**
     * 城市列表结果处理
     */
    public void handleCityListResult(BaseRequest request, Result<OpenCityList> result) {
        // Null data leaves nothing to show, so only the loading dialog is closed; otherwise
        // populateCities takes over and showCityList closes the dialog later.
        OpenCityList openCityList = result.getData();
        if (openCityList != null) {
            populateCities(openCityList);
        } else {
            LoadingDialog.dismissLoading();
        }
    }

    /* 将返回结果分割成城市组
     * 用线程耗时操作，不要卡住界面
     */
    @Background
    public void populateCities(OpenCityList openCityList) {
        // letters and letterPositions start fresh here, while cities is appended to in place.
        // letterPositions therefore stores each group's starting index within cities.
        letters = new ArrayList<>();
        letterPositions = new HashMap<>();
        List<OpenCityList.LetterCityList> letterCityLists = openCityList.getCityList();
        if (letterCityLists != null) {
            for (OpenCityList.LetterCityList letterCityList : letterCityLists) {
                // Titles are upper-cased, so the index view titles and the sectionPositions keys
                // match.
                String letter = letterCityList.getLetter().toUpperCase();
                letters.add(letter);
                // Records where this letter's group begins in cities before its cities are
                // appended. For example, group A with 3 cities followed by group B with 2 gives
                // A→0 and B→3.
                letterPositions.put(letter, cities.size());
                for (OpenCityList.City city : letterCityList.getList()) {
                    city.setFirstLetter(letter);
                    cities.add(city);
                }
            }
            //去掉历史访问城市中不存在的城市
            Iterator<OpenCityList.City> citerator = historyCities.iterator();
            // A history entry survives only if some loaded city equals it by City.equals. The
            // nested scan costs history size times city count.
            while (citerator.hasNext()) {
                boolean exist = false;
                OpenCityList.City c = citerator.next();
                Iterator<OpenCityList.City> it = cities.iterator();
                while (it.hasNext()) {
                    OpenCityList.City city = it.next();
                    if (c.equals(city)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    // Removal goes through the iterator so the loop over historyCities stays
                    // valid; removing from the list directly would throw
                    // ConcurrentModificationException.
                    citerator.remove();
                }
            }
        }
        // Reached even when the response has no grouped list; letters is then empty and only the
        // headers appear. showCityList is marked @UiThread, so its view work happens on the main
        // thread.
        showCityList(openCityList);
    }

    /**
     * 输出城市列表到页面
     */
    @UiThread
    public void showCityList(OpenCityList openCityList) {
        // Header views are added in the order located, history, hot, all before setAdapter at the
        // end. Each header's ListView position is taken from the number of sectionPositions
        // entries already present.
        currentCity = openCityList.getCurrent();
        if (currentCity != null) {
            addCurrentCityHeader();
            currentCityTextView.setText(currentCity.getName());
            // The located city is always the first header, so it takes position 0. It gets a
            // position but no index title.
            sectionPositions.put("当前", 0);
        }

        if (historyCities != null && historyCities.size() > 0) {
            addHistoryCityHeader();
            sectionTitles.add("历史");
            // size() is read before put, so history lands at 1 after the located header, or at 0
            // without it.
            sectionPositions.put("历史", sectionPositions.size());
        }
        List<OpenCityList.City> hotCities = openCityList.getHot();
        if (hotCities != null && hotCities.size() > 0) {
            addHotCityHeader(hotCities);
            sectionTitles.add("热门");
            // Likewise, hot lands at 2 after both earlier headers, at 1 after one of them, or at 0
            // with neither.
            sectionPositions.put("热门", sectionPositions.size());
        }
        // The divider goes after the last non-letter title: 1 when history and hot are both
        // present, 0 with one of them, and -1 with neither.
        letterIndexView.setDivideAfterPosition(sectionTitles.size() - 1);

        // The entry count now equals the number of header views, which ListView counts before the
        // first city row. Each letter's start in cities is shifted by it; for example, B at index
        // 3 with three headers becomes position 6.
        int sectionPosition = sectionPositions.size();
        sectionTitles.addAll(letters);
        // The iteration order of letterPositions does not matter, because each letter is shifted
        // independently.
        Iterator<String> it = letterPositions.keySet().iterator();
        while (it.hasNext()) {
            String letter = it.next();
            sectionPositions.put(letter, letterPositions.get(letter) + sectionPosition);
        }
        //设置首字母
        letterIndexView.setData(sectionTitles);
        // The adapter is set only after every addHeaderView, because ListView on older Android
        // releases rejects header views added after setAdapter.
        cityListView.setAdapter(cityListAdapter);
        LoadingDialog.dismissLoading();
    }

    /**
     * 添加热门城市到ListView
     */
    private void addHotCityHeader(List<OpenCityList.City> hotCities) {
        // Builds one grid cell per hot city. Each cell carries its City as a tag and uses this
        // fragment as its click listener, which is how onClick knows what was tapped. Margins are
        // raw pixels; cell size and text size come from dimension resources.
        View view = View.inflate(cityListView.getContext(), R.layout.item_switchcity_history_hot, null);
        GridLayout layout = (GridLayout) view.findViewById(R.id.gridLayout);
        TextView title = (TextView) view.findViewById(R.id.textViewTitle);
        int width = getResources().getDimensionPixelSize(R.dimen.switchcity_history_city_width);
        int height = getResources().getDimensionPixelSize(R.dimen.switchcity_history_city_height);
        int subtitle = getResources().getColor(R.color.subtitle);
        int textSize = getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize);
        for (OpenCityList.City city : hotCities) {
            TextView cityView = new TextView(getActivity());
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = height;
            lp.rightMargin = 20;
            lp.topMargin = 20;
            cityView.setTextColor(subtitle);
            cityView.setLayoutParams(lp);
            cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ViewUtils.setBackground(cityView, R.drawable.bg_btn_white);
            layout.addView(cityView);
            cityView.setText(city.getName());
            cityView.setTag(city);
            cityView.setOnClickListener(this);
            cityView.setGravity(Gravity.CENTER);
        }
        title.setText("热门城市");
        cityListView.addHeaderView(view);
    }

    /**
     * 添加历史访问城市到ListView
     */
    private void addHistoryCityHeader() {
        // Uses the same layout and cell setup as the hot header, but iterates historyCities after
        // populateCities has pruned it.
        View view = View.inflate(cityListView.getContext(), R.layout.item_switchcity_history_hot, null);
        GridLayout layout = (GridLayout) view.findViewById(R.id.gridLayout);
        TextView title = (TextView) view.findViewById(R.id.textViewTitle);
        int width = getResources().getDimensionPixelSize(R.dimen.switchcity_history_city_width);
        int height = getResources().getDimensionPixelSize(R.dimen.switchcity_history_city_height);
        int subtitle = getResources().getColor(R.color.subtitle);
        int textSize = getResources().getDimensionPixelSize(R.dimen.common_subtitle_textsize);
        for (OpenCityList.City city : historyCities) {
            TextView cityView = new TextView(getActivity());
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = height;
            lp.rightMargin = 20;
            lp.topMargin = 20;
            cityView.setTextColor(subtitle);
            cityView.setLayoutParams(lp);
            cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ViewUtils.setBackground(cityView, R.drawable.bg_btn_white);
            layout.addView(cityView);
            cityView.setText(city.getName());
            cityView.setTag(city);
            cityView.setOnClickListener(this);
            cityView.setGravity(Gravity.CENTER);
        }
        title.setText("历史访问城市");
        cityListView.addHeaderView(view);
    }

    /**
     * 请求错误处理
     */
    @Override
    public void onBusinessError(BaseRequest baseRequest, String errorCode, String errorMsg) {
        // Any failure of the city-list request only closes the loading dialog and leaves the list
        // empty; search errors go to CitySearchCallback.
        LoadingDialog.dismissLoading();
    }

    /**
     * 点击了城市列表中的某个城市，发送事件
     */
    @Override
    public void onClick(View v) {
        // Views without a City tag are ignored; the tagged history and hot cells lead to onEvent.
        Object obj = v.getTag();
        if (obj instanceof OpenCityList.City) {
            OpenCityList.City city = (OpenCityList.City) obj;
            onEvent(new CityClickEvent(city));
        }
    }

    /**
     * 点击了城市.
     */
    public void onEvent(CityClickEvent event) {
        // Navigates back first, so the page closes even when the chosen city is already the
        // current one; in that case nothing else happens. Otherwise the history is updated and a
        // CitySelectedEvent is posted through SApplication.
        OpenCityList.City city = event.getCity();
        PageManager.getInstance().navigateBack(1);
        // 0 is passed as the default when no last city id is stored.
        int cityId = UserSettings.getInstance().getLastCityId(0);
        if (cityId == city.getId()) {
            return;
        }
        //添加历史
        if (historyCities == null)
            historyCities = new ArrayList<>();
        // An entry already present, found by equals, moves to index 0 without changing the size. A
        // new city goes to the front, and if that makes seven entries the last is removed; for
        // example, six entries plus a new city keeps the newest six.
        int position = historyCities.indexOf(city);
        if (position > -1) {
            historyCities.add(0, historyCities.remove(position));
        } else {
            historyCities.add(0, city);
            //最近城市保留6个
            if (historyCities.size() == 7) {
                historyCities.remove(6);
            }
        }
        //发送选城市的事件
        SApplication.getInstance().postEvent(new CitySelectedEvent(city));
    }


    /**
     * 清空搜索栏文本,联动searchWatcher
     */
    @Click
    public void clearSearchText() {
        // Setting empty text fires SearchTextWatcher.afterTextChanged. That hides the results
        // container and the clear icon, shows the letter index again, and sends no search.
        searchEditText.setText("");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration with SApplication lasts for the lifetime of the view and is undone in
        // onDestroyView.
        SApplication.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SApplication.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

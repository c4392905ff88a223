/*
 * Receives answers to the city searches sent by SearchTextWatcher and writes them into the
 * fragment's search results. It does this only when the request's keyword still equals the
 * fragment's current searchKeyword. Each keystroke sends a new request, so this check drops late
 * answers for older text.
 */
package com.taltelio.yunxiu.switchcity;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.datamodel.Result;
import com.taltelio.yunxiu.switchcity.citylist.CitySearchRequest;

import java.util.List;

class CitySearchCallback implements ResultCallback {
    final SearchTextWatcher searchWatcher;

    CitySearchCallback(SearchTextWatcher watcher) {
        this.searchWatcher = watcher;
    }
    @Override
    public void onBusinessSuccess(BaseRequest baseRequest, Object result) {
        handleSearchResult(baseRequest, (Result<List<OpenCityList.City>>) result);
    }

    /**
     * For example, typing "be" then "bei" sends two requests; if the "be" answer arrives last it
     * is ignored and the "bei" results stay. Null or empty data leaves the list cleared. The empty
     * view is attached only now because SearchTextWatcher detaches it while a request is pending.
     */
    public void handleSearchResult(BaseRequest baseRequest, Result<List<OpenCityList.City>> result) {
        CitySearchRequest searchRequest = (CitySearchRequest) baseRequest;
        if (searchRequest.getKeyword().equals(searchWatcher.fragment.searchKeyword)) {
            List<OpenCityList.City> data = result.getData();
            searchWatcher.fragment.searchResults.clear();
            if (data != null && data.size() > 0) {
                searchWatcher.fragment.searchResults.addAll(data);
            }
            searchWatcher.fragment.searchResultAdapter.notifyDataSetChanged();
            searchWatcher.fragment.searchResultListView.setEmptyView(searchWatcher.fragment.emptyView);
        }
    }

    @Override
    public void onBusinessError(BaseRequest baseRequest, String errorCode, String errorMsg) {
        // On error for the latest keyword the cleared list stays empty and the empty view shows.
        CitySearchRequest searchRequest = (CitySearchRequest) baseRequest;
        if (searchRequest.getKeyword().equals(searchWatcher.fragment.searchKeyword)) {
            searchWatcher.fragment.searchResultListView.setEmptyView(searchWatcher.fragment.emptyView);
        }
    }
}

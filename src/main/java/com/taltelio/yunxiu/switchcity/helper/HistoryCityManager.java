/*
 * Keeps a most-recent-first list of chosen cities, shared through a lazily created singleton.
 * Creating the instance starts a background task. That task loads the list from a disk cache, or
 * seeds it with the last switched city from user settings. Cities added before loading finishes
 * are queued in tempAddCityList and replayed once it completes. A new city that pushes the list to
 * seven entries drops the oldest. destory writes the list back to the cache, or deletes the cache
 * entry when the list is empty.
 */
package com.taltelio.yunxiu.switchcity.helper;

import com.renrevan.plib.core.BaseAsyncTask;
import com.renrevan.plib.util.DiskLruCacheHelper;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.datamodel.OpenCityList;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史纪录城市维护
 */
public class HistoryCityManager {

    /**
     * Key under which destory stores the list and LoadHistoryTask reads it back.
     */
    public static final String CACHE_KEY_CITY_HISTORY = "city_history";

    private static HistoryCityManager ourInstance;

    /**
     * Static so the static destory can save it without an instance. It is null until
     * LoadHistoryTask's background step has run.
     */
    private static List<OpenCityList.City> historyCityList;

    /**
     * Turns true only after LoadHistoryTask has finished. Until then addCity queues cities instead
     * of touching historyCityList.
     */
    boolean historyLoaded = false;

    /**
     * Cities added while the load runs. Once replayed it is cleared and set to null, and by then
     * historyLoaded is true, so addCity no longer uses it.
     */
    private List<OpenCityList.City> tempAddCityList = new ArrayList<OpenCityList.City>();

    /**
     * Created on the first call, and that call also starts the history load.
     */
    public static HistoryCityManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new HistoryCityManager();
        }
        return ourInstance;
    }

    private HistoryCityManager() {
        init();
    }

    private void init() {
        new LoadHistoryTask().execute();
    }

    class LoadHistoryTask extends BaseAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            DiskLruCacheHelper diskLruCacheHelper = new DiskLruCacheHelper();
            Object resultObject = diskLruCacheHelper.getObject(CACHE_KEY_CITY_HISTORY);
            if (resultObject != null) {
                // The cached object is cast straight to a list of cities.
                historyCityList = (ArrayList<OpenCityList.City>) resultObject;
            } else {
                historyCityList = new ArrayList<>();
            }
            // When the cache is missing or empty, the last switched city from user settings
            // becomes the only entry. An id of 0 means no city, so the list stays empty.
            if (historyCityList.size() == 0) {
                //从上次切换的城市中读取
                int cityId = UserSettings.getInstance().getLastCityId(0);
                if (cityId != 0) {
                    OpenCityList.City temp = new OpenCityList.City();
                    temp.setId(cityId);
                    temp.setName(UserSettings.getInstance().getLastCityName(""));
                    historyCityList.add(temp);
                }
            }
            diskLruCacheHelper.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //历史列表加载完成后，添加加载期间待添加的城市
            if (tempAddCityList.size() > 0) {
                for (OpenCityList.City city : tempAddCityList) {
                    addCityToHistory(city);
                }
                tempAddCityList.clear();
                tempAddCityList = null;
            }
            historyLoaded = true;
        }
    }

    public boolean isHistoryLoaded() {
        return historyLoaded;
    }

    /**
     * Returns the shared list itself, not a copy. It is null before the background load has run.
     */
    public List<OpenCityList.City> getHistoryCityList() {
        return historyCityList;
    }

    public void addCity(OpenCityList.City city) {
        if (historyLoaded) {
            addCityToHistory(city);
        } else {
            tempAddCityList.add(city);
        }
    }

    /**
     * Matches through indexOf, so City.equals decides duplicates. At index 0 the city is already
     * first and nothing changes. At a higher index it moves to the front and the size stays the
     * same. If it is not found, it is inserted at the front, and when that makes seven entries the
     * one at index 6 is removed, so six cities plus a new one keeps the newest six.
     */
    private void addCityToHistory(OpenCityList.City city) {
        int index = historyCityList.indexOf(city);
        if (index > 0) {
            historyCityList.add(0, historyCityList.remove(index));
        } else {
            if (index < 0) {
                historyCityList.add(0, city);
                if (historyCityList.size() == 7) {
                    historyCityList.remove(6);
                }
            }
        }
    }

    /**
     * If the list was never loaded (still null), the cache is left alone and only the helper is
     * closed.
     */
    public static void destory() {
        DiskLruCacheHelper diskLruCacheHelper = new DiskLruCacheHelper();
        if (historyCityList != null) {
            if (historyCityList.size() > 0) {
                diskLruCacheHelper.putObject(CACHE_KEY_CITY_HISTORY, historyCityList);
            } else {
                //列表为空，删除缓存
                diskLruCacheHelper.delete(CACHE_KEY_CITY_HISTORY);
            }
        }
        diskLruCacheHelper.close();
    }


}

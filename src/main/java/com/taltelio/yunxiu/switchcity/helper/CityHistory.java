/*
 * Keeps a single, in-memory, most-recent-first list of chosen cities, capped at six, and persists
 * it under HISTORY_KEY with DiskLruCacheHelper. The constructor starts HistoryLoadTask, which
 * reads the stored list and falls back to the last city saved in UserSettings. Cities added before
 * loading finishes are queued in pendingCities and merged in onPostExecute, after which loaded
 * turns true. saveHistory is static and writes whatever list is currently held.
 */
package com.taltelio.yunxiu.switchcity.helper;

import com.renrevan.plib.core.BaseAsyncTask;
import com.renrevan.plib.util.DiskLruCacheHelper;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.datamodel.OpenCityList;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近选择的城市记录
 */
public class CityHistory {
    public static final String HISTORY_KEY = "city_history";
    /**
     * Becomes true only after onPostExecute. Until then historyCities may still be null, which is
     * why addCity queues cities instead of inserting them.
     */
    boolean loaded = false;

    /**
     * Static, so the list is shared by the single instance and the static saveHistory. getCities
     * returns this same list object, and it is null before the load task has assigned it.
     */
    private static List<OpenCityList.City> historyCities;
    private static CityHistory instance;
    private List<OpenCityList.City> pendingCities = new ArrayList<>();
    public static CityHistory getInstance() {
        if (instance == null) {
            instance = new CityHistory();
        }
        return instance;
    }

    private CityHistory() {
        loadHistory();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<OpenCityList.City> getCities() {
        return historyCities;
    }

    public void addCity(OpenCityList.City city) {
        if (loaded) {
            insertCity(city);
        } else {
            // Queued cities are replayed in order by onPostExecute, so the last one added ends up
            // at the front.
            pendingCities.add(city);
        }
    }

    private void insertCity(OpenCityList.City city) {
        // indexOf matches cities through City.equals. An index of 0 means the city is already
        // first, so nothing changes.
        int index = historyCities.indexOf(city);
        // Moves an existing entry to the front; for example, adding C to [A,B,C] gives [C,A,B].
        if (index > 0) {
            city = historyCities.remove(index);
            historyCities.add(0, city);
        } else if (index < 0) {
            historyCities.add(0, city);
            // A seventh new entry evicts the oldest, so a full list of six stays at six.
            if (historyCities.size() == 7) {
                historyCities.remove(6);
            }
        }
    }

    private void loadHistory() {
        HistoryLoadTask task = new HistoryLoadTask();
        task.start();
    }


    class HistoryLoadTask extends BaseAsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            DiskLruCacheHelper store = new DiskLruCacheHelper();
            Object o = store.getObject(HISTORY_KEY);
            if (o != null) {
                // Unchecked cast: whatever object is stored under HISTORY_KEY is assumed to be an
                // ArrayList of City.
                historyCities = (ArrayList<OpenCityList.City>) o;
            } else {
                historyCities = new ArrayList<>();
            }
            // The UserSettings fallback is used only when no history was stored, and only when it
            // holds a nonzero last city id.
            if (historyCities.size() == 0) {
                // 加入上一次选择的城市
                int lastCityId = UserSettings.getInstance().getLastCityId(0);
                if (lastCityId != 0) {
                    OpenCityList.City city = new OpenCityList.City();
                    city.setId(lastCityId);
                    String name = UserSettings.getInstance().getLastCityName("");
                    city.setName(name);
                    historyCities.add(city);
                }
            }
            store.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pendingCities.size() > 0) {
                for (OpenCityList.City city : pendingCities) {
                    insertCity(city);
                }
                pendingCities.clear();
                // pendingCities is set to null only when it had entries. addCity no longer touches
                // it once loaded is true.
                pendingCities = null;
            }
            loaded = true;
        }
    }


    /**
     * If loading never completed, historyCities is null and nothing is written or deleted. An
     * empty list removes the stored key instead of saving an empty one.
     */
    public static void saveHistory() {
        DiskLruCacheHelper store = new DiskLruCacheHelper();
        if (historyCities != null) {
            if (historyCities.size() > 0) {
                store.putObject(HISTORY_KEY, historyCities);
            } else {
                store.delete(HISTORY_KEY);
            }
        }
        store.close();
    }
}

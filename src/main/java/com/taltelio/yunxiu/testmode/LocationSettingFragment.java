/*
 * Test-mode screen for overriding the device location. Once views are bound, it fills two text
 * fields with the last location from LocationManager. On save, it either writes both strings to
 * the default preferences or clears both keys, then returns to the previous page.
 */
package com.taltelio.yunxiu.testmode;

import android.text.TextUtils;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.renrevan.plib.util.PreferenceManager;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.location.LocationManager;
import com.taltelio.yunxiu.pagemanager.PageManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_location_setting)
public class LocationSettingFragment extends SFragment {

    /**
     * Preference keys under which the typed latitude and longitude are stored as the raw field
     * strings.
     */
    public static final String PREF_LATITUDE_KEY = "pre_latitude";
    public static final String PREF_LONGITUDE_KEY = "pre_longitude";

    @ViewById
    EditText latitudeInput;
    @ViewById
    EditText longitudeInput;

    @AfterViews public void fillCurrentLocation() {
        BDLocation location = LocationManager.getLastLocation();
        latitudeInput.setText(String.valueOf(location.getLatitude()));
        longitudeInput.setText(String.valueOf(location.getLongitude()));
    }

    @Click public void saveLocation() {
        String latitude = latitudeInput.getText().toString();
        String longitude = longitudeInput.getText().toString();
        // Both fields must be non-empty to save. If either is blank, both keys are removed
        // together, so a half-filled form clears the override rather than keeping one coordinate.
        // Either branch then navigates back one page.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            PreferenceManager.getDefaultManager().putString(PREF_LATITUDE_KEY, latitude)
                    .putString(PREF_LONGITUDE_KEY, longitude)
                    .commit();
            PageManager.getInstance().navigateBack(1);
        } else {
            PreferenceManager.getDefaultManager().remove(PREF_LATITUDE_KEY)
                    .remove(PREF_LONGITUDE_KEY)
                    .commit();
            PageManager.getInstance().navigateBack(1);
        }
    }
}

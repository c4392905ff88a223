/*
 * Row for choosing a licence plate province. Both setData and the after-views hook call
 * updateText, so the text appears whichever of data and inflation comes first. The status and
 * show/hide setters write to the views directly, so they need the views bound, as they are after
 * create().
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.PlatePrefix;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 添加车牌省份view
 */
@EViewGroup(R.layout.item_plate_prefix)
public class PlatePrefixView extends RelativeLayout{

    @ViewById
    RelativeLayout headerLayout;
    @ViewById
    ImageView locationIcon;
    @ViewById
    ImageView indicatorIcon;
    @ViewById
    TextView provinceText;
    @ViewById
    TextView headerText;

    PlatePrefix platePrefix;
    /**
     * 0 shows the located-position header with the plate licence; 1 shows the all header with
     * first letter plus province; any other value sets only the province line.
     */
    int mode;

    public PlatePrefixView(Context context) {
        super(context);
    }

    public PlatePrefix getPlatePrefixProvince() {
        return platePrefix;
    }

    public void setData(PlatePrefix platePrefix, int mode) {
        this.platePrefix = platePrefix;
        this.mode = mode;
        updateText();
    }

    @AfterViews
    public void afterViews() {
        updateText();
    }

    private void updateText() {
        // A null locationIcon means the views are not bound yet, so nothing is written and
        // afterViews fills them in later.
        if (locationIcon == null || platePrefix == null) {
            return;
        }
        // 0: located province, 1: first entry of the full list
        if (mode == 0) {
            headerText.setText("定位到的位置");
            provinceText.setText(platePrefix.getLicense());
        } else if (mode == 1) {
            headerText.setText("全部");
            provinceText.setText(platePrefix.getFirstLetter() + platePrefix.getProvince());
        } else {
            // Other modes leave headerText unchanged; whether the header shows at all is set
            // separately through setHeaderShow.
            provinceText.setText(platePrefix.getFirstLetter() + platePrefix.getProvince());
        }
    }

    public void setStatus(boolean isAll) {
        indicatorIcon.setImageResource(isAll ? R.mipmap.ic_carmodel_expand_indicator_open : R.mipmap.ic_carmodel_expand_indicator_close);
    }

    public void setHeaderShow(boolean show) {
        headerLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLocationIconShow(boolean show) {
        locationIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIndicatorShow(boolean show) {
        indicatorIcon.setVisibility(show ? VISIBLE : GONE);
    }
}

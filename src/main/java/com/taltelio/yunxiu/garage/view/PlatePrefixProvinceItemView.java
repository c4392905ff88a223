/*
 * Renders one row of the plate-prefix province list: a header, a province label, a location icon
 * and an expand indicator. Data arrives through setPlatePrefixProvince, and the views are injected
 * from item_plate_prefix, in either order. bindViews runs after both events and fills text only
 * once both are present. The row position picks the header text and the label format. The
 * show/hide setters let the adapter decide, per row, which parts are visible.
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

@EViewGroup(R.layout.item_plate_prefix)
public class PlatePrefixProvinceItemView extends RelativeLayout{
    /**
     * Each of these fields is filled by matching its name to a view id in item_plate_prefix. They
     * stay null until the injection that precedes afterViews.
     */
    @ViewById
    RelativeLayout layoutHeader;
    @ViewById
    TextView textViewHeader;
    @ViewById
    TextView textViewProvince;
    @ViewById
    ImageView imageViewLocation;
    @ViewById
    ImageView imageViewIndicator;
    public PlatePrefix getPlatePrefixProvince() {
        return platePrefixProvince;
    }

    PlatePrefix platePrefixProvince;
    /**
     * The row's index in the list; 0 and 1 get special headers in bindViews.
     */
    int position;

    public PlatePrefixProvinceItemView(Context context) {
        super(context);
    }

    /**
     * Stores the data and binds straight away. If the views are not injected yet, bindViews does
     * nothing and afterViews binds later.
     */
    public void setPlatePrefixProvince(PlatePrefix platePrefixProvince,int position) {
        this.platePrefixProvince = platePrefixProvince;
        this.position = position;
        bindViews();
    }

    @AfterViews
    public void afterViews() {
        bindViews();
    }
    private void bindViews() {
        // The null check on the injected view skips binding before injection. The null check on
        // the data skips binding before any data is set.
        if (imageViewLocation != null && this.platePrefixProvince != null) {
            // Row 0 is the located entry and shows its license text. Other rows show the first
            // letter followed by the province name.
            if(position == 0){
                textViewHeader.setText("定位到的位置");
                textViewProvince.setText(platePrefixProvince.getLicense());
            }else{
                // Only row 1 gets the "all" header. Rows above 1 keep whatever header text the
                // view already had, so the adapter should hide their header through setHeaderShow.
                if(position == 1){
                    textViewHeader.setText("全部");
                }
                textViewProvince.setText(platePrefixProvince.getFirstLetter()+platePrefixProvince.getProvince());
            }
        }
    }

    /**
     * Switches the indicator between the open and closed icons. This and the setters below use
     * injected views without a null check, so call them only after afterViews.
     */
    public void setStatus(boolean isExpand){
        imageViewIndicator.setImageResource(isExpand?R.mipmap.ic_carmodel_expand_indicator_open:R.mipmap.ic_carmodel_expand_indicator_close);
    }


    public void setHeaderShow(boolean isShow){
        layoutHeader.setVisibility(isShow? VISIBLE: GONE);
    }

    public void setLocationIconShow(boolean isShow){
        imageViewLocation.setVisibility(isShow? VISIBLE : GONE);
    }

    public void setIndicatorShow(boolean isShow){
        imageViewIndicator.setVisibility(isShow?VISIBLE:GONE);
    }

}

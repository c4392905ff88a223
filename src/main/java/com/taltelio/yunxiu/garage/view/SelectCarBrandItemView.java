/*
 * Brand list row showing the getFw text, the brand's getCname and its logo. A click posts a
 * BrandSelectEvent with the brand's id and name. bindData fills the views once they are bound and
 * a model is set. The getFw text is shown only when showAlpha is true. setShowAlpha only stores
 * the flag, so it must be called before setCarModel to affect that bind.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.garage.helper.BrandSelectEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 车辆品牌Item
 */
@EViewGroup(R.layout.item_selectcar_band)
public class SelectCarBrandItemView extends RelativeLayout {
    @ViewById
    TextView alphaText;
    @ViewById
    TextView brandText;
    @ViewById
    CustomDraweeView logoView;
    CarModel carModel;
    /**
     * Defaults to false, which hides the getFw text until the flag is set.
     */
    boolean showAlpha;

    public SelectCarBrandItemView(Context context) {
        super(context);
    }

    public SelectCarBrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void afterViews() {
        bindData();
    }

    public void setCarModel(CarModel carModel) {
        this.carModel = carModel;
        bindData();
    }

    private void bindData() {
        if (carModel != null && alphaText != null) {
            alphaText.setText(carModel.getFw());
            brandText.setText(carModel.getCname());
            logoView.setImageUrl(carModel.getLg());
            alphaText.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
        }
    }

    public void setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    @Click
    public void onItemClick() {
        // With no model set, the click is ignored.
        if (carModel != null)
            SApplication.getInstance().postEvent(new BrandSelectEvent(carModel.getId(), carModel.getCname()));
    }
}

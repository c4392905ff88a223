/*
 * Renders one brand group row of an expandable car model list: a logo loaded by URL, the brand
 * name, the model's getFw text in alphaText, and an open or closed indicator image. The model
 * comes in through the constructor or setCarModel. bindData copies it into the child views only
 * once they are bound, so a model given early is kept and shown later by afterViews. setStatus and
 * setAlphaShow use the child views without null checks, so they need the views bound.
 */
package com.taltelio.yunxiu.garage.view;

import com.renrevan.plib.core.Logger;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renrevan.plib.volley.BitmapLoader;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.CarModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_carmodel_group_alpha)
public class CarModelGroupAlphaView extends RelativeLayout {
    @ViewById
    NetworkImageView logoView;
    @ViewById
    TextView brandText;
    @ViewById
    TextView alphaText;
    @ViewById
    ImageView indicatorView;
    @ViewById
    View divider;
    CarModel carModel;

    public CarModelGroupAlphaView(Context context, CarModel model) {
        super(context);
        this.carModel = model;
        init();
    }

    private void init() {

        // AbsListView params make the row span the list width and wrap its content height, as a
        // list item needs.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(R.color.white));

    }
    @AfterViews
    public void afterViews() {
        bindData();
    }


    public void setStatus(boolean isExpanded) {
        indicatorView.setImageResource(isExpanded ? R.mipmap.ic_carmodel_expand_indicator_open : R.mipmap.ic_carmodel_expand_indicator_close);
    }

    /**
     * Replaces the model and rebinds at once; if the views are not yet bound, only the field
     * changes.
     */
    public void setCarModel(CarModel carModel) {
        this.carModel = carModel;
        bindData();
    }

    private void bindData() {
        if (brandText != null && carModel != null) {
            Logger.debug(this, carModel.getName() + " " +carModel.getLg());
            brandText.setText(carModel.getName());
            logoView.setImageUrl(carModel.getLg(), BitmapLoader.getInstance());
            alphaText.setText(carModel.getFw());
        }

    }

    public void setAlphaShow(boolean alphaShow) {
        // GONE rather than INVISIBLE, so the hidden text and divider take no space in the row.
        alphaText.setVisibility(alphaShow ? View.VISIBLE : View.GONE);
        divider.setVisibility(alphaShow ? View.VISIBLE : View.GONE);
    }


}

/*
 * Group row for the car-model list, showing a brand name, an icon loaded from a URL, an expand
 * indicator and a letter header with a divider. The model can arrive before the views are
 * injected, so binding runs from both afterViews and setCarModel and does nothing until the views
 * exist.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renrevan.plib.volley.BitmapLoader;
import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.CarModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_carmodel_group_alpha)
public class CarmodelGroupItemViewWithAlpha extends RelativeLayout {
    @ViewById
    TextView textViewBrand;
    @ViewById
    ImageView imageViewIndicator;
    @ViewById
    TextView textViewAlpha;
    @ViewById
    NetworkImageView imageViewIcon;
    @ViewById
    View divider1;
    CarModel carModel;

    public CarmodelGroupItemViewWithAlpha(Context context, CarModel carModel) {
        super(context);
        this.carModel=carModel;
        init();
    }

    /**
     * Full-width, wrap-height list-item params are set up front, because the adapter returns this
     * view directly to the list.
     */
    private void init(){
        AbsListView.LayoutParams p=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(p);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    @AfterViews
    public void afterViews() {
        bindViews();
    }

    public void setStatus(boolean isExpand){
        imageViewIndicator.setImageResource(isExpand ? R.mipmap.ic_carmodel_expand_indicator_open:R.mipmap.ic_carmodel_expand_indicator_close);
    }

    public void setCarModel(CarModel carModel){
        this.carModel=carModel;
        bindViews();
    }
    private void bindViews(){
        // textViewBrand being non-null stands as the sign that injection has happened; a null
        // model leaves the views unchanged.
        if (textViewBrand!=null && carModel!=null){
            Logger.debug(this,carModel.getName()+" "+carModel.getLg());
            textViewBrand.setText(carModel.getName());
            // getLg is used as the image URL and loaded through the shared BitmapLoader.
            imageViewIcon.setImageUrl(carModel.getLg(), BitmapLoader.getInstance());
            textViewAlpha.setText(carModel.getFw());
        }
    }

    /**
     * The letter and divider1 are toggled together, so hiding the letter also removes its divider.
     */
    public void setAlphaShow(boolean isShow){
        textViewAlpha.setVisibility(isShow?VISIBLE:GONE);
        divider1.setVisibility(isShow?VISIBLE:GONE);
    }
}

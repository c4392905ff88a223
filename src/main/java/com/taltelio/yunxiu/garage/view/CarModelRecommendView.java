/*
 * Expandable list of brands whose children are car models, built from the list given to the
 * constructor. afterViews creates the adapter and wires in GroupExpandListener, which uses
 * expandedGroup to collapse the previous group. It also sets this view as the child click handler.
 * A child click posts a SelectedCarModelEvent with the chosen model and its brand. The adapter
 * exists only after afterViews, so isRecommand, setRecommand and refresh need a bound view.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.garage.helper.CarModelExpandableAdapter;
import com.taltelio.yunxiu.garage.helper.SelectedCarModelEvent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 推荐车型视图
 */
@EViewGroup(R.layout.view_carmodel_recommand)
public class CarModelRecommendView extends RelativeLayout implements ExpandableListView.OnChildClickListener {
    CarModelExpandableAdapter adapter;
    @ViewById
    ExpandableListView listView;
    /**
     * Position of the open group; -1 before any group has been expanded.
     */
    int expandedGroup = -1;
    List<CarModel> models;

    public CarModelRecommendView(Context context, List<CarModel> models) {
        super(context);
        this.models = models;
    }

    @AfterViews
    public void afterViews() {
        adapter = new CarModelExpandableAdapter(models);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnChildClickListener(this);
    }

    public boolean isRecommand() {
        return adapter.isAlphaShow();
    }

    public void setRecommand(boolean recommand) {
        adapter.setAlphaShow(recommand);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Indexes models directly by group and child position, so the adapter must list groups and
        // children in the same order as models.
        CarModel brand = models.get(groupPosition);
        CarModel carmodel = models.get(groupPosition).getList().get(childPosition);
        SApplication.getInstance().postEvent(new SelectedCarModelEvent(carmodel, brand));
        // Returning true marks the click as handled.
        return true;
    }


    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Hosts the car-model ExpandableListView. Once views are injected, it builds a
 * CarModelExpandAdapter over the list given to the constructor, collapses the previously opened
 * group whenever a different one opens, and turns child taps into SelectedCarModelEvent posts. The
 * recommand flag and refreshes pass straight to the adapter, so those calls need afterViews to
 * have run first.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.garage.helper.CarModelExpandAdapter;
import com.taltelio.yunxiu.garage.helper.SelectedCarModelEvent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_carmodel_recommand)
public class CarModelListView extends RelativeLayout implements ExpandableListView.OnChildClickListener {
    @ViewById
    ExpandableListView expandableListView;
    List<CarModel> carModels;
    CarModelExpandAdapter adapter;
    /**
     * -1 until a group is expanded; afterwards, the position of the group opened most recently.
     */
    int lastExpandGroup=-1;

    public CarModelListView(Context context,List<CarModel> carModels) {
        super(context);
        this.carModels=carModels;
    }

    @AfterViews
    public void afterViews(){
        adapter=new CarModelExpandAdapter(carModels);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Opening a different group collapses the previous one, so expanding 2 then 5
                // leaves only 5 open; re-expanding the same group changes nothing.
                if(lastExpandGroup!=groupPosition){
                    expandableListView.collapseGroup(lastExpandGroup);
                    lastExpandGroup=groupPosition;
                }
            }
        });
        expandableListView.setOnChildClickListener(this);
    }

    public boolean isRecommand(){
        return adapter.isRecommand();
    }

    public void setRecommand(boolean recommand){
        adapter.setRecommand(recommand);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CarModel parentCarModel=carModels.get(groupPosition);
        List<CarModel> childList=parentCarModel.getList();
        //子车系尚未加载时点击的是加载项，不处理
        if(childList==null || childList.size()==0){
            // Still returns true, so the tap is consumed rather than passed on.
            return true;
        }
        CarModel carModel = carModels.get(groupPosition).getList().get(childPosition);
        // The event carries both the chosen sub-model and its parent group model.
        SApplication.getInstance().postEvent(new SelectedCarModelEvent(carModel,parentCarModel));
        return true;
    }

    public void notifyDataUpdate() {
        // Call this after a group's sub-list has been filled in, so its loading row is replaced by
        // text rows.
        adapter.notifyDataSetChanged();
    }
}

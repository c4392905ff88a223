/*
 * Feeds a list of CarModel entries into an Android list, one DetailModelView per row showing the
 * pname and cname values. Each row shows its parent section only where its parentId differs from
 * the row above, so rows that share a parentId appear grouped under one parent.
 */
package com.taltelio.yunxiu.garage.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.garage.view.DetailModelView;
import com.taltelio.yunxiu.garage.view.DetailModelView_;

import java.util.List;

public class CarBrandAdapter extends BaseAdapter {
    List<CarModel> models;

    public CarBrandAdapter(List<CarModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarModel carModel = models.get(position);
        DetailModelView detailModelView;
        if (convertView == null) {
            detailModelView = DetailModelView_.build(parent.getContext());
        } else {
            // Recycled rows are cast straight to DetailModelView, since this adapter only ever
            // builds that view type.
            detailModelView = (DetailModelView) convertView;
        }
        detailModelView.bind(carModel.getPname(), carModel.getCname());//车型
        // The first row always shows its parent. Later rows compare their parentId with the
        // previous entry. For example, parentIds 3, 3, 5 show the parent on rows 0 and 2 only.
        // Each parent therefore appears once only if the list is ordered by parentId.
        if (position == 0) {
            detailModelView.setParentVisbility(true);
        } else {
            detailModelView.setParentVisbility(models.get(position - 1).getParentId() != carModel.getParentId());
        }
        return detailModelView;
    }
}

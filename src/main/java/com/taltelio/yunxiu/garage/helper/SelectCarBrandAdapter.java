/*
 * Shows car brands as SelectCarBrandItemView rows. A row's letter header is turned on only at the
 * first row and wherever its fw value differs from the previous row's.
 */
package com.taltelio.yunxiu.garage.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltelio.yunxiu.datamodel.CarModel;
import com.taltelio.yunxiu.garage.view.SelectCarBrandItemView;
import com.taltelio.yunxiu.garage.view.SelectCarBrandItemView_;

import java.util.List;

public class SelectCarBrandAdapter extends BaseAdapter {
    List<CarModel> models;

    public SelectCarBrandAdapter(List<CarModel> models) {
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
        // Every item id is 0, so ids cannot tell rows apart; use the position or getItem instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarModel model = models.get(position);
        SelectCarBrandItemView selectCarBrandItemView;
        if (convertView == null) {
            selectCarBrandItemView = SelectCarBrandItemView_.build(parent.getContext());
        } else {
            selectCarBrandItemView = (SelectCarBrandItemView) convertView;
        }
        // For example, fw A, A, B shows the header on rows 0 and 2. Each letter therefore appears
        // once only if the list is ordered by fw, and getFw() must be non-null for every row after
        // the first.
        if (position > 0) {
            CarModel prevModel = models.get(position - 1);
            selectCarBrandItemView.setShowAlpha(!model.getFw().equals(prevModel.getFw()));
        } else {
            selectCarBrandItemView.setShowAlpha(true);
        }
        selectCarBrandItemView.setCarModel(model);
        return selectCarBrandItemView;
    }
}

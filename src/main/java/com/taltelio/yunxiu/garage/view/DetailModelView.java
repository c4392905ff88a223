/*
 * Row showing a detail model under its parent name, with a divider that shows and hides together
 * with the parent text. bind stores both names and writes them if the views exist. afterViews
 * writes them again once the views are bound, so bind may come before or after binding.
 * setParentVisbility uses the views without null checks and needs them bound.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 选择车型中的详细车型Item
 */
@EViewGroup(R.layout.item_detailmodel)
public class DetailModelView extends RelativeLayout {
    @ViewById
    TextView parentText;
    @ViewById
    TextView modelText;
    @ViewById
    View divider;
    String parentName;
    String modelName;

    public DetailModelView(Context context) {
        super(context);
    }

    public void bind(String parentName, String modelName) {
        this.parentName = parentName;
        this.modelName = modelName;
        updateText();
    }

    @AfterViews
    public void afterViews() {
        updateText();
    }

    private void updateText() {
        // Text changes only when parentName is non-empty. With an empty parent name, the parent field
        // keeps its previous text.
        if (parentText != null && !TextUtils.isEmpty(parentName)) {
            parentText.setText(parentName);
        }
        if (modelText != null) {
            // Once the view is bound, the model text is replaced on every call, even with a null
            // or empty name.
            modelText.setText(modelName);
        }
    }

    public void setParentVisbility(boolean show) {
        parentText.setVisibility(show ? VISIBLE : GONE);
        divider.setVisibility(show ? VISIBLE : GONE);
    }
}

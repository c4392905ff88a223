/*
 * Three-tab filter bar for the shop list, covering category, district and sort. Tapping a tab
 * opens one shared PopupWindow below the bar, whose ListView shows that tab's options with the
 * current choice highlighted; tapping any tab while the popup is open only closes it. Picking a
 * row updates the tab label and the held id, closes the popup and posts a FilterChangeEvent with
 * all three ids. currentTab records which tab filled the shared list, so onItemClick and
 * resetTabColors act on the right tab.
 */
package com.taltelio.yunxiu.shoplist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.util.ScreenUtils;
import com.renrevan.plib.view.IButtonData;
import com.taltelio.yunxiu.model.ButtonTextImpl;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.ShopCategory;
import com.taltelio.yunxiu.datamodel.ShopList;
import com.taltelio.yunxiu.shoplist.helper.FilterChangeEvent;
import com.taltelio.yunxiu.shoplist.helper.FilterOptionAdapter;
import com.taltelio.yunxiu.view.IconView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 分店筛选条件
 */
@EViewGroup(R.layout.view_shoplist_filter)
public class ShopListFilterView extends LinearLayout implements AdapterView.OnItemClickListener {

    @ViewById
    TextView categoryText;

    @ViewById
    IconView categoryIcon;

    @ViewById
    TextView districtText;

    @ViewById
    IconView districtIcon;

    @ViewById
    TextView sortText;

    @ViewById
    IconView sortIcon;

    /**
     * Built lazily by ensurePopup on the first toggle, together with options, the adapter and
     * listView, and cleared when the view is detached.
     */
    PopupWindow popupWindow;

    View popupView;

    ListView listView;

    List<ShopCategory> categories;
    List<ShopList.District> districts;
    List<ButtonTextImpl> sortOptions;
    /**
     * A single list shared by all three tabs and held by optionAdapter. Each open clears it and
     * refills it with that tab's items, so a row position indexes the tab's own list.
     */
    List<IButtonData> options;

    FilterOptionAdapter optionAdapter;

    /**
     * 当前打开的tab
     */
    int currentTab = 0;

    /**
     * sortId is an index into sortOptions (0 to 2) and also serves as the highlighted row;
     * categoryId and districtId are ids matched against each item's getId.
     */
    int sortId;
    int categoryId;
    int districtId;

    /**
     * Values for currentTab. While it is still 0 no tab has been opened, and resetTabColors does
     * nothing.
     */
    public final static int CATEGORY_TAB = 1;
    public final static int DISTRICT_TAB = 2;
    public final static int SORT_TAB = 3;

    public ShopListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWeightSum(3);
        setOrientation(HORIZONTAL);
        // The sort options are fixed and built here, so they exist before any popup opens or
        // setSortId is called.
        initSortOptions();
    }

    private void initSortOptions() {
        sortOptions = new ArrayList<ButtonTextImpl>();
        ButtonTextImpl option1 = new ButtonTextImpl("综合排序");
        ButtonTextImpl option2 = new ButtonTextImpl("离我最近");
        ButtonTextImpl option3 = new ButtonTextImpl("工单最多");
        sortOptions.add(option1);
        sortOptions.add(option2);
        sortOptions.add(option3);
    }

    /**
     * Shows the name of the category whose id equals categoryId. Call setCateId first; otherwise
     * only a category with id 0 would change the label.
     */
    public void setCategoryData(List<ShopCategory> categories) {
        this.categories = categories;
        for(int i=0;i<categories.size();i++) {
            ShopCategory category = categories.get(i);
            if(category.getId() == categoryId) {
                categoryText.setText(category.getButtonText());
            }
        }
    }

    public void setCateId(int cateId) {
        this.categoryId = cateId;
    }

    /**
     * Same matching as setCategoryData, but against districtId, so setDistrictId must come first.
     */
    public void setDistrictData(List<ShopList.District> districts) {
        this.districts = districts;
        for(int i=0;i<districts.size();i++) {
            ShopList.District district = districts.get(i);
            if(district.getId() == districtId) {
                districtText.setText(district.getButtonText());
            }
        }
    }

    @AfterViews
    public void initViews() {
        prepareViews();
    }

    private void prepareViews() {

    }

    @Click
    public void toggleCategoryPopup() {
        ensurePopup();
        if (popupWindow.isShowing()) {
            hidePopup();
        } else {
            resetTabColors();

            //分类弹出窗
            popupWindow.showAsDropDown(this);
            // The popup still opens when categories is null; the list is then left empty.
            options.clear();
            //选中
            if(categories != null) {
                options.addAll(categories);

                // Falls back to row 0 when no category matches. For example, ids 5, 8 and 12 with
                // categoryId 8 highlight row 1.
                int position = 0;
                for (int i = 0; i < categories.size(); i++) {
                    ShopCategory category = categories.get(i);
                    if (categoryId == category.getId()) {
                        position = i;
                        break;
                    }
                }
                optionAdapter.setSelectedPosition(position);
                optionAdapter.notifyDataSetChanged();
            }
            updateListHeight();
            currentTab = CATEGORY_TAB;
            categoryText.setTextColor(getResources().getColor(R.color.blue_main));
            categoryIcon.setTextColor(getResources().getColor(R.color.blue_main));
            categoryIcon.setText(R.string.icon_shoplist_filter_indicator_droped);
        }
    }

    @Click
    public void toggleDistrictPopup() {
        ensurePopup();
        if (popupWindow.isShowing()) {
            hidePopup();
        } else {
            resetTabColors();

            // Unlike the other tabs, nothing opens and the tab is not highlighted when there are
            // no districts.
            if (districts != null && districts.size() > 0) {
                popupWindow.showAsDropDown(this);
                options.clear();
                options.addAll(districts);
                updateListHeight();

                int position = 0;
                for(int i=0;i<districts.size();i++) {
                    ShopList.District district = districts.get(i);
                    if(district.getId() == districtId) {
                        position = i;
                        break;
                    }
                }
                optionAdapter.setSelectedPosition(position);
                optionAdapter.notifyDataSetChanged();

                currentTab = DISTRICT_TAB;
                districtText.setTextColor(getResources().getColor(R.color.blue_main));
                districtIcon.setTextColor(getResources().getColor(R.color.blue_main));
                districtIcon.setText(R.string.icon_shoplist_filter_indicator_droped);
            }
        }
    }

    @Click
    public void toggleSortPopup() {
        ensurePopup();
        if (popupWindow.isShowing()) {
            hidePopup();
        } else {
            resetTabColors();

            //排序弹出窗
            popupWindow.showAsDropDown(this);
            options.clear();
            options.addAll(sortOptions);
            updateListHeight();
            //选中
            optionAdapter.setSelectedPosition(sortId);
            // Row sortId is highlighted directly, because the sort rows follow sortOptions order.
            optionAdapter.notifyDataSetChanged();
            currentTab = SORT_TAB;
            sortText.setTextColor(getResources().getColor(R.color.blue_main));
            sortIcon.setTextColor(getResources().getColor(R.color.blue_main));
            sortIcon.setText(R.string.icon_shoplist_filter_indicator_droped);
        }
    }

    private void ensurePopup() {
        if (popupWindow == null) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_shoplist_filter, null);
            // The popup spans the screen width and reaches from this view's bottom to the screen
            // bottom; for example, a 1920 pixel screen with the bottom at 300 gives 1620.
            int[] size = ScreenUtils.getScreenSize();
            popupWindow = new PopupWindow(popupView, size[0],
                    size[1] - getBottom());//屏幕高度减去本控件底部位置
            // A click on the popup's root view, outside the list rows, closes the popup.
            popupView.setOnClickListener(new FilterPopupDismissListener(this));
            // Animation style 0 shows and hides the popup without animation.
            popupWindow.setAnimationStyle(0);
            popupWindow.update();

            listView = (ListView) popupView.findViewById(R.id.listView);
            options = new ArrayList<IButtonData>();
            optionAdapter = new FilterOptionAdapter(options);
            listView.setAdapter(optionAdapter);

            listView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (popupWindow != null) {
            //当view从父view删除时会被通知,需要手动关闭popupwindow
            popupWindow.dismiss();
            // Setting this to null makes the next toggle rebuild the popup, list and adapter
            // through ensurePopup.
            popupWindow = null;
        }

    }

    /**
     * 根据条目数设置listview的高度，超过5条固定5条
     */
    private void updateListHeight() {
        // The cast to RelativeLayout params requires the list to sit in a RelativeLayout inside
        // popup_shoplist_filter.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        if(lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Up to 5 rows wrap their content. More rows cap the list at 5 heights of the same dimen
        // the adapter uses per row, so 8 districts at 44 pixel rows give 220 pixels and scroll.
        if(options.size() <= 5) {
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        else {
            lp.height =  getResources().getDimensionPixelSize(R.dimen.shoplist_filter_height) * 5;
        }
        listView.setLayoutParams(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Colors are reset from currentTab first, and currentTab then decides which list the row
        // index i refers to.
        resetTabColors();
        popupWindow.dismiss();
        switch (currentTab) {
            case CATEGORY_TAB:
                ShopCategory category = categories.get(i);
                // Picking the item that is already selected leaves the id and label unchanged.
                if(category.getId() != categoryId) {
                    categoryId = category.getId();
                    categoryText.setText(category.getButtonText());
                    optionAdapter.setSelectedPosition(i);
                }
                break;
            case DISTRICT_TAB:
                ShopList.District district = districts.get(i);
                if(district.getId() != districtId) {
                    districtId = district.getId();
                    districtText.setText(district.getButtonText());
                    optionAdapter.setSelectedPosition(i);
                }
                break;
            case SORT_TAB:
                if(sortId != i) {
                    ButtonTextImpl sortOption = sortOptions.get(i);
                    sortText.setText(sortOption.getButtonText());
                    sortId = i;
                    optionAdapter.setSelectedPosition(i);
                }
                break;
        }
        // Posted after every pick, even when nothing changed, with the sort, category and district
        // ids in that order.
        SApplication.getInstance().postEvent(new FilterChangeEvent(sortId, categoryId,
                districtId));
    }

    /**
     * Restores the normal colors and the closed indicator only for the tab in currentTab; other
     * tabs are left as they are.
     */
    final void resetTabColors() {
        switch (currentTab) {
            case CATEGORY_TAB:
                categoryText.setTextColor(getResources().getColor(R.color.title));
                categoryIcon.setTextColor(getResources().getColor(R.color.grey_text));
                categoryIcon.setText(R.string.icon_shoplist_filter_indicator_undrop);
                break;
            case DISTRICT_TAB:
                districtText.setTextColor(getResources().getColor(R.color.title));
                districtIcon.setTextColor(getResources().getColor(R.color.grey_text));
                districtIcon.setText(R.string.icon_shoplist_filter_indicator_undrop);
                break;
            case SORT_TAB:
                sortText.setTextColor(getResources().getColor(R.color.title));
                sortIcon.setTextColor(getResources().getColor(R.color.grey_text));
                sortIcon.setText(R.string.icon_shoplist_filter_indicator_undrop);
                break;
        }
    }

    /**
     * Does nothing when there is no popup or it is closed; otherwise it closes the popup and
     * resets all three tabs regardless of currentTab.
     */
    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            categoryText.setTextColor(getResources().getColor(R.color.title));
            sortText.setTextColor(getResources().getColor(R.color.title));
            districtText.setTextColor(getResources().getColor(R.color.title));
            categoryIcon.setText(R.string.icon_shoplist_filter_indicator_undrop);
            categoryIcon.setTextColor(getResources().getColor(R.color.grey_text));
            districtIcon.setText(R.string.icon_shoplist_filter_indicator_undrop);
            districtIcon.setTextColor(getResources().getColor(R.color.grey_text));
            sortIcon.setText(R.string.icon_shoplist_filter_indicator_undrop);
            sortIcon.setTextColor(getResources().getColor(R.color.grey_text));
        }
    }

    /**
     * Only stores the id; the label changes on the next setDistrictData call or pick.
     */
    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    /**
     * Also updates the sort label, so it needs bound views and a sortId from 0 to 2; other values
     * throw IndexOutOfBoundsException.
     */
    public void setSortId(int sortId) {
        this.sortId = sortId;
        ButtonTextImpl sortOption = sortOptions.get(sortId);
        sortText.setText(sortOption.getButtonText());
    }
}

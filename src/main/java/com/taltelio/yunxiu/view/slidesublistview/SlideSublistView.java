/*
 * A side panel that fades in a background and slides a pull-to-refresh list in from the right. It
 * fills the list with items that arrive later and reports picks through SApplication's postEvent.
 * items and selectedPositions are created once and shared by reference with the adapter, so
 * changes made here appear after notifyDataSetChanged. Selection takes two steps: onItemClick
 * posts a SublistItemSelecteEvent with the toggled state, and onEvent, received only while the
 * view is attached, updates the set and then either hides the panel or redraws the checks.
 * showSublist starts a refresh, and its data must arrive through addItems, which then stops the
 * refresh and disables pulling.
 */
package com.taltelio.yunxiu.view.slidesublistview;

import org.androidannotations.annotations.AfterViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_slide_sublist)
public class SlideSublistView extends FrameLayout implements AdapterView.OnItemClickListener {
    @ViewById
    TextView parentText;
    @ViewById
    View backgroundView;
    @ViewById
    RelativeLayout contentLayout;
    @ViewById
    PullToRefreshListView listView;
    /**
     * Width in pixels kept free to the left of the content; the slide distance is the screen width
     * minus this value.
     */
    int contentMarginLeft;
    SublistAdapter adapter;
    ArrayList<com.renrevan.plib.view.IButtonData> items;
    HashSet<Integer> selectedPositions;
    boolean multiChoice = false;

    public SlideSublistView(Context context) {
        super(context);
        initialize();

    }

    public SlideSublistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Runs from both constructors before the views are bound, so the list and the set exist before
     * setupListView hands the adapter to the list.
     */
    private void initialize() {
        contentMarginLeft = getResources().getDimensionPixelSize(R.dimen.slidesublist_content_margin_left);
        items = new ArrayList<com.renrevan.plib.view.IButtonData>();
        adapter = new SublistAdapter(items);
        selectedPositions = new HashSet<Integer>();
        adapter.setCheckedPositions(selectedPositions);
    }

    /**
     * Runs once the child views are bound. It hides the row dividers and uses a transparent
     * selector so pressed rows show no highlight.
     */
    @AfterViews
    public void setupListView() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        //设置选择时项目背景为透明
        ((ListView) listView.getRefreshableView()).setSelector(R.color.transparent);
    }

    /**
     * 显示从右滑入的Sublist
     */
    public void showSublist() {
        // Does nothing if the panel is already visible, so repeated calls neither reset the list
        // nor restart the animation. Opening clears earlier selections, so setSelectedPositions
        // must be called after this for its positions to survive.
        if (getVisibility() != View.VISIBLE) {
            selectedPositions.clear();
            //直接刷新一次
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            items.clear();
            adapter.notifyDataSetChanged();
            listView.setRefreshing();
            Logger.verbose(this, "firstRefresh");
            setVisibility(View.VISIBLE);
            //初始化动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300l);
            int screenWidth = com.renrevan.plib.util.ScreenUtils.getScreenSize()[0];
            // The content starts shifted right by the width of the panel. On a 1080-pixel screen
            // with a 200-pixel margin it starts 880 pixels to the right and moves to 0 over 300
            // ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth - contentMarginLeft, 0, 0, 0);
            translateAnimation.setDuration(300l);
            backgroundView.startAnimation(alphaAnimation);
            contentLayout.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new ShowAnimationListener(this));
        }
    }

    /**
     * 隐藏Sublist
     */
    public void hideSublist() {
        // Only a visible panel is animated out; the view stays visible until HideAnimationListener
        // sets it GONE when the slide ends.
        if (getVisibility() == View.VISIBLE) {
            //初始化动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300l);
            int screenWidth = com.renrevan.plib.util.ScreenUtils.getScreenSize()[0];
            TranslateAnimation translateAnimation = new TranslateAnimation(0, screenWidth - contentMarginLeft, 0, 0);
            translateAnimation.setDuration(300l);
            backgroundView.startAnimation(alphaAnimation);
            contentLayout.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new HideAnimationListener(this));
        }
    }

    /**
     * 添加条目并刷新，停止Ptr_的刷新
     */
    public void addItems(List<? extends com.renrevan.plib.view.IButtonData> items) {
        // Items are appended, not replaced; only showSublist empties the list.
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        // The refresh indicator is stopped after a 500 ms delay, posted to the list view, rather
        // than at once.
        listView.postDelayed(new StopRefreshRunnable(this), 500);
        Logger.verbose(this, "loadFinish");
    }

    /**
     * Also called by BackgroundClickListener when the background is tapped.
     */
    @Click
    public void onHideRequested() {
        hideSublist();
    }

    /**
     * Passed on to the adapter so check marks are drawn only in multi-choice mode; onEvent also
     * uses it to decide whether a pick closes the panel.
     */
    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        adapter.setMultiChoice(multiChoice);
    }

    public void setParent(String parentName) {
        if (parentText != null) {
            parentText.setText(parentName);
        }
    }

    /**
     * Adds to the existing set instead of replacing it, because the adapter holds a reference to
     * this same set.
     */
    public void setSelectedPositions(HashSet<Integer> selectedPositions) {
        this.selectedPositions.addAll(selectedPositions);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so clicks there are ignored and row positions are shifted
        // by one: a click at position 3 picks items[2].
        if (position > 0) {
            // 减去列表头部占用的位置
            int index = position - 1;
            // The new state is the opposite of the current one; the set itself changes only when
            // the event comes back in onEvent.
            boolean isSelected = !selectedPositions.contains(index);
            SApplication.getInstance().postEvent(new SublistItemSelecteEvent(items.get(index), isSelected));
        }
    }

    /**
     * Receives events that onItemClick posts while this view is registered. indexOf looks the item
     * up by equality in the current list.
     */
    public void onEvent(SublistItemSelecteEvent event) {
        com.renrevan.plib.view.IButtonData item = event.getItem();
        int index = items.indexOf(item);
        if (event.isSelected()) {
            selectedPositions.add(index);
        } else {
            selectedPositions.remove(index);
        }
        // In single-choice mode a pick closes the panel. In multi-choice mode the panel stays open
        // and the rows are redrawn to show the new checks.
        if (!multiChoice) {
            hideSublist();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration is tied to the window, so events are received only while the view is
        // attached.
        super.onAttachedToWindow();
        SApplication.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SApplication.getInstance().unregister(this);
    }


}

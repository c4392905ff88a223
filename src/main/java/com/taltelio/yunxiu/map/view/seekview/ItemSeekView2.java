/*
 * Lays out a horizontal picker of map services: a line across the bottom, one ItemButton2 per
 * service spaced evenly along it, and a draggable selected-icon overlay on top. setData rebuilds
 * the buttons and records each slot's left margin in positons. Dragging the overlay moves it with
 * the finger, and releasing it snaps it to the nearest slot. Checking the chosen button calls back
 * checkChanged, which shows its icon, stores currentIndex and posts a SeekViewItemSelectedEvent.
 * check selects an index from code without animation.
 */
package com.taltelio.yunxiu.map.view.seekview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.renrevan.plib.util.ScreenUtils;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.datamodel.MapService;
import com.taltelio.yunxiu.map.helper.SeekViewItemSelectedEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EView;

@EView
public class ItemSeekView2 extends RelativeLayout implements ItemButton2.OnButonCheckChangedListener {
    int width = 0;
    List<MapService> datas;
    /**
     * Index to select after setData; -1 means pick a service flagged default, and any other
     * negative value falls back to 0.
     */
    int lastIndex;


    int activity_horizontal_margin;
    int map_seek_icon_selected_size;

    int map_seek_icon_unselected_size;
    RelativeLayout.LayoutParams imageViewParams;

    NetworkImageView imageViewSelected;
    int map_seek_line_margin_top;
    int map_seek_line_height;

    public ItemSeekView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterInject
    public void afterInject() {
        init();
    }

    int lineWidth;
    int map_seek_unselected_item_width;
    int lineCenterMarginBottom;
    int map_seek_item_height;
    /**
     * Id given to the line view so that each button can be aligned to it.
     */
    int lineId = 0x00000977;
    /**
     * Set only in checkChanged; it stays -1 until some button is first checked.
     */
    int currentIndex = -1;

    private void init() {
        map_seek_icon_selected_size = getResources().getDimensionPixelSize(R.dimen.map_seek_icon_selected_size);
        map_seek_icon_unselected_size = getResources().getDimensionPixelSize(R.dimen.map_seek_icon_unselected_size);
        map_seek_line_margin_top = getResources().getDimensionPixelSize(R.dimen.map_seek_line_margin_top);
        map_seek_line_height = getResources().getDimensionPixelSize(R.dimen.map_seek_line_height);
        activity_horizontal_margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        map_seek_unselected_item_width = getResources().getDimensionPixelSize(R.dimen.map_seek_unselected_item_width);
        map_seek_item_height = getResources().getDimensionPixelSize(R.dimen.map_seek_item_height);

        View line = new View(getContext());
        line.setId(lineId);
        // Screen width minus both side margins; every slot position and clamp below is measured
        // against this value.
        width = ScreenUtils.getScreenSize()[0] - activity_horizontal_margin * 2;
        // The line runs from the centre of the first slot to the centre of the last one. That is
        // why it starts half an icon in from the left and is one full icon width shorter than
        // width.
        lineWidth = width - map_seek_icon_selected_size;

        LayoutParams params = new LayoutParams(lineWidth, map_seek_line_height);
        params.leftMargin = map_seek_icon_selected_size / 2;
        params.topMargin = map_seek_line_margin_top;
        line.setBackgroundResource(R.mipmap.bg_seekview_line);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineCenterMarginBottom = map_seek_icon_selected_size / 2;
        // Centres the line vertically within the bottom band of height
        // map_seek_icon_selected_size; e.g. an icon of 60 and a line of 4 give a bottom margin of
        // 28.
        params.bottomMargin = (map_seek_icon_selected_size - map_seek_line_height) / 2;

        addView(line, params);
        bindData2View();
    }

    public void setData(List<MapService> datas, int lastIndex) {
        this.datas = datas;
        this.lastIndex = lastIndex;
        bindData2View();
    }

    SparseIntArray positons = new SparseIntArray();
    List<ItemButton2> itemButton2 = new ArrayList<>();

    private void bindData2View() {
        // Runs only after init has read the dimensions and setData has supplied a list, whichever
        // of the two comes last.
        if (map_seek_line_margin_top != 0 && datas != null) {
            // A later setData replaces the buttons and the overlay of the one before; the line stays.
            for (ItemButton2 oldButton : itemButton2) {
                removeView(oldButton);
            }
            itemButton2.clear();
            positons.clear();
            if (imageViewSelected != null) {
                removeView((View) imageViewSelected.getParent());
            }
            int size = datas.size();
            // Gap between slots so that the last one ends exactly at width. E.g. width 1000, icon
            // 100 and four services give (1000 - 400) / 3 = 200, so the left margins are 0, 300,
            // 600 and 900. A single service gets no gap.
            int margin = size > 1 ? (width - map_seek_icon_selected_size * size) / (size - 1) : 0;
            int index = 0;
            if (lastIndex > -1) {
                index = lastIndex;
            }
            for (int i = 0; i < size; i++) {
                MapService mapService = datas.get(i);
                ItemButton2 itemButton = new ItemButton2(getContext());

                itemButton.setMapService(mapService);
                itemButton.setCheckChangedListener(this);
                // A later default service overwrites an earlier one, so the last flagged one wins;
                // with none flagged, the first service is used.
                if (lastIndex == -1 && mapService.isDefault()) {// 默认选择
                    index = i;
                }
                LayoutParams itemButtonParams = new LayoutParams(map_seek_icon_selected_size, map_seek_item_height);
                // Puts the centre of the unselected icon on the centre of the line; e.g. a
                // selected size of 60 and an unselected size of 30 give 15.
                itemButtonParams.bottomMargin = lineCenterMarginBottom - map_seek_icon_unselected_size / 2;
                itemButtonParams.addRule(ALIGN_BASELINE, lineId);
                itemButtonParams.leftMargin = (map_seek_icon_selected_size + margin) * i;
                itemButtonParams.addRule(ALIGN_PARENT_BOTTOM);

                addView(itemButton, itemButtonParams);
                // positons maps each index to its left margin; animationUp snaps to these values
                // and check jumps to them.
                positons.append(i, itemButtonParams.leftMargin);
                itemButton2.add(itemButton);
            }

            // Added after the buttons, so it lies on top of them across the full width and
            // receives the touches that move the selection.
            RelativeLayout imageLayout = new RelativeLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(width, map_seek_icon_selected_size);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(imageLayout, layoutParams);

            imageViewSelected = new NetworkImageView(getContext());
            imageViewParams = new RelativeLayout.LayoutParams(map_seek_icon_selected_size, LayoutParams.FILL_PARENT);
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageViewSelected.setLayoutParams(imageViewParams);
            imageViewSelected.setImageResource(R.mipmap.ic_seekview_checked);
            imageViewSelected.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageViewSelected.setDefaultImageResId(R.mipmap.ic_seekview_checked);
            imageLayout.addView(imageViewSelected);
            imageLayout.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            event.getX();
                            isFirstMove = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float moveX = event.getX();
                            if (isFirstMove) {
                                isFirstMove = false;
                                animationFirstMove(moveX);//第一次移动 执行移动动画
                            } else {
                                // Follows the finger directly, keeping the icon's centre under it,
                                // clamped to the range from 0 to width minus one icon.
                                int to = (int) (moveX - map_seek_icon_selected_size / 2);
                                int maxTo = width - map_seek_icon_selected_size;
                                if (to < 0) {
                                    to = 0;
                                } else if (to > maxTo) {
                                    to = maxTo;
                                }
                                imageViewParams.leftMargin = to;
                                imageViewSelected.setLayoutParams(imageViewParams);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            float upX = event.getX();
                            animationUp(upX);// 松开执行 确定被选中 按钮的动画
                            break;
                        default:

                    }
                    // Returning true claims the gesture, so the MOVE and UP events keep arriving.
                    return true;
                }
            });

            // With one service or none, nothing is checked and the overlay stays at the left edge.
            if (size > 1) {
                imageViewParams.leftMargin = positons.get(index);
                itemButton2.get(index).setChecked(true, false);
            }
        }
    }

    boolean isFirstMove = true;

    ValueAnimator valueAnimator;

    /**
     * Slides the overlay over 100 ms from where it is to under the finger, so the first drag step
     * does not jump. A slide that is still running is cancelled, and the same animator is reused.
     */
    private void animationFirstMove(float touchX) {
        if (valueAnimator == null) {
            valueAnimator = new ValueAnimator();
        }
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        final int leftMargin = imageViewParams.leftMargin;
        int to = (int) (touchX - map_seek_icon_selected_size / 2);
        int maxTo = width - map_seek_icon_selected_size;
        if (to < 0) {
            to = 0;
        } else if (to > maxTo) {
            to = maxTo;
        }
        valueAnimator.setIntValues(leftMargin, to);
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                imageViewParams.leftMargin = val;
                imageViewSelected.setLayoutParams(imageViewParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Snaps to the slot whose left margin is nearest the released position. diff starts at width
     * and only a strictly smaller distance wins, so a tie goes to the lower index; e.g. slots at 0
     * and 300 with a release at 150 pick slot 0.
     */
    private void animationUp(float touchX) {
        int to = (int) (touchX - map_seek_icon_selected_size / 2);
        int maxTo = width - map_seek_icon_selected_size;
        if (to < 0) {
            to = 0;
        } else if (to > maxTo) {
            to = maxTo;
        }
        int diff = width;
        int index = 0;
        int leftMargin = 0;
        for (int i = 0; i < datas.size(); i++) {
            int near = positons.get(i);
            int t;
            if ((t = Math.abs(to - near)) < diff) {
                diff = t;
                index = i;
                leftMargin = near;
            }
        }

        // Every button is set, so the old choice is unchecked; the chosen one reports to
        // checkChanged with isFromUser true, even if it was already chosen.
        for (int i = 0; i < itemButton2.size(); i++) {
            ItemButton2 itemButton = itemButton2.get(i);
            itemButton.setChecked(i == index, true);
        }

        int from = imageViewParams.leftMargin;
        // A fresh animator glides the overlay to the slot; no animation runs when the overlay is
        // already there.
        if (leftMargin != from) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(from, leftMargin);
            valueAnimator.setDuration(100);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    imageViewParams.leftMargin = val;
                    imageViewSelected.setLayoutParams(imageViewParams);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Runs for each checked button, whether from a drag or from code. The overlay shows that
     * service's icon through the app's seek-bar image loader, and the selected index is posted.
     * Only choices made by the user are counted in analytics, under a 1-based name; index 2 logs
     * homeServiceCategory3.
     */
    @Override
    public void checkChanged(ItemButton2 button, boolean isFromUser) {
        MapService mapService = button.getMapService();
        imageViewSelected.setImageUrl(mapService.getIcon(), SApplication.getInstance().getSeekBarImageLoader());
        currentIndex = itemButton2.indexOf(button);
        SApplication.getInstance().postEvent(new SeekViewItemSelectedEvent(currentIndex, isFromUser));
        if (isFromUser) {
            MobclickAgent.onEvent(getContext(), "homeServiceCategory" + (currentIndex + 1));// 统计每一项选中的次数
        }
    }


    /**
     * Moves the overlay straight to the slot with no animation and fires checkChanged with
     * isFromUser false. An index with no slot leaves the overlay at 0 and checks nothing, because
     * SparseIntArray.get returns 0 for a missing key.
     */
    public void check(int index) {
        // 选中指定项并定位
        imageViewParams.leftMargin = positons.get(index);
        imageViewSelected.setLayoutParams(imageViewParams);
        for (int i = 0; i < itemButton2.size(); i++) {
            // Unchecks the button chosen before, as animationUp does.
            itemButton2.get(i).setChecked(i == index, false);
        }
    }
}

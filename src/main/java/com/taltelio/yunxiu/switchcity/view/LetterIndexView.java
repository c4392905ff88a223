/*
 * Vertical letter index bar. It draws the letters given to setData in equal-height slots and
 * reports which letter the finger is over. onDraw computes itemHeight and fills positions with
 * each slot's bottom edge. dispatchTouchEvent hit-tests the touch y against those positions and
 * calls the LetterTouchListener when the selection changes or the finger lifts. Touches before the
 * first draw, or after setData cleared positions, match nothing until onDraw runs again.
 */
package com.taltelio.yunxiu.switchcity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.taltelio.yunxiu.R;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexView extends View {
    private List<String> letters;
    private int selectedIndex = -1;
    private LetterTouchListener listener;
    private Paint paint = new Paint();
    /**
     * Recomputed on each onDraw; it stays 0 until the first draw.
     */
    int itemHeight;
    int textSize;
    int paddingTop;
    //手指触摸,哪个位置在触摸
    SparseArray<Float> positions;
    int dividerPosition = 1;

    public LetterIndexView(Context context) {
        super(context);
        initView();
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        positions = new SparseArray<Float>();
        letters = new ArrayList<String>();
        textSize = getResources().getDimensionPixelSize(R.dimen.switchcity_letterview_textsize);
        paddingTop = getResources().getDimensionPixelSize(R.dimen.switchcity_letterview_paddingtop);
    }

    public void setData(List<String> letters) {
        this.letters.clear();
        this.letters.addAll(letters);
        positions.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.size() == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 500 with 26 letters gives 19, so the last 6 pixels at the
        // bottom belong to no slot.
        itemHeight = height / letters.size();
        float itemTop = 0;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(getResources().getColor(R.color.blue_main));//设置颜色
            paint.setAntiAlias(true);//去锯齿
            paint.setTextSize(textSize);//字体大小
            String text = letters.get(i);
            float textWidth = paint.measureText(text);
            float x = width / 2 - textWidth / 2;
            float adjust= itemHeight / 2 + itemTop;//由于baseline的anchor在文本下方，根据字体大小，重新定义y
            // The baseline sits half the text size below the slot center. With itemHeight 19 and
            // textSize 12, index 0 gets adjust 9 (19/2 truncated) and y 15.
            float y = adjust+textSize/2;
            itemTop += itemHeight;//绘制完成后，itemTop向下移动
            // append overwrites the value for a key that already exists, so each redraw refreshes
            // the stored edges.
            positions.append(i, itemTop);
            canvas.drawText(letters.get(i), x, y, paint);
            // reset clears color, antialiasing and size, which is why they are set again at the
            // top of each pass.
            paint.reset();
        }
    }

    public void setDivideAfterPosition(int dividerPosition) {
        this.dividerPosition = dividerPosition;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final LetterTouchListener listener = this.listener;
        int index = -1;
        // A slot matches when y lies within half an item of its center. With itemHeight 19, slot 1
        // has its bottom at 38 and its center at 29, so y 25 selects index 1.
        for (int i = 0; i < positions.size(); i++) {
            Float pos = positions.valueAt(i);
            Float adjust = pos - itemHeight / 2;//该字母所在区域的中点位置
            if (Math.abs(y - adjust) < itemHeight / 2) {
                index = positions.keyAt(i);
                break;
            }
        }
        // Only ACTION_UP clears the selection. Down, move and cancel all go through the selection
        // branch.
        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchReleased();
                }
                break;
            default:
                // Fires only on a change of slot, so dragging within one letter reports it once; a
                // miss (index -1) keeps the previous selection.
                if (oldSelectedIndex != index) {
                    if (index >= 0 && index < letters.size()) {
                        if (listener != null) {
                            listener.onLetterSelected(letters.get(index));
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // Always true, so this view consumes every touch sequence it receives.
        return true;
    }


    /**
     * @param listener 字母选中及触摸释放的回调
     */
    public void setOnTouchingLetterChangedListener(LetterTouchListener listener) {
        this.listener = listener;
    }

    //对外回调接口
    public interface LetterTouchListener {
        void onLetterSelected(String s);

        void onTouchReleased();
    }
}

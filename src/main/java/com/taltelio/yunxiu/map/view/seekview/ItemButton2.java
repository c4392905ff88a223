/*
 * Builds one stop of the seek bar in code: a fixed-size icon pinned to the bottom centre, with a
 * text label above it that shows the bound service's name. setPosition picks which unchecked icon
 * shows for the first, middle or last stop. setChecked moves the label between its selected and
 * unselected bottom margins. Checking a button reports to a single listener, which is how the
 * owning bar learns which stop was chosen, so the listener must be set before the button is
 * checked.
 */
package com.taltelio.yunxiu.map.view.seekview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.MapService;

public class ItemButton2 extends RelativeLayout {
    /**
     * Starts at 0, the same as POSITION_MIDDLE, so the middle image set in init already matches
     * and setPosition(0) on a new button changes nothing.
     */
    int position;
    public final static int POSITION_FIRST = -1;
    public final static int POSITION_MIDDLE = 0;
    public final static int POSITION_LAST = 1;

    NetworkImageView imageView;
    OnButonCheckChangedListener checkChangedListener;
    int uncheckImgRes = R.mipmap.ic_seekview_unchecked_mid;
    int map_seek_icon_unselected_size;

    TextView textView;


    public ItemButton2(Context context) {
        super(context);
        init();
    }

    public void init() {
        map_seek_icon_unselected_size = getResources().getDimensionPixelSize(R.dimen.map_seek_icon_unselected_size);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new NetworkImageView(getContext());


        LayoutParams netWorkImageViewParams = new LayoutParams(map_seek_icon_unselected_size, map_seek_icon_unselected_size);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setDefaultImageResId(uncheckImgRes);
        imageView.setImageResource(uncheckImgRes);
        // The label is placed with RelativeLayout.ABOVE against this id, so the two values must
        // stay equal.
        imageView.setId(1);
        netWorkImageViewParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        netWorkImageViewParams.addRule(CENTER_HORIZONTAL);

        this.addView(imageView, netWorkImageViewParams);

        textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        textView.setTextColor(getResources().getColor(R.color.map_seek_title));
        params.addRule(RelativeLayout.ABOVE, 1);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.map_seek_text_unselected_margin_bottom);
        params.addRule(CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_weaker_textsize));
        textView.setTextColor(getResources().getColor(R.color.title));

        addView(textView, params);
        // On a new button the service is still null here, so the text is filled later by
        // setMapService.
        bindViews();
    }

    MapService mapService;

    public void setMapService(MapService mapService) {
        this.mapService = mapService;
        bindViews();
    }

    private void bindViews() {
        if (mapService != null && textView != null) {
            textView.setText(mapService.getName());
        }
    }

    public MapService getMapService() {
        return mapService;
    }

    public void setPosition(int position) {
        if (this.position != position) {
            this.position = position;
            // Any value other than the three constants is still stored but keeps the previous
            // unchecked image.
            switch (position) {
                case POSITION_FIRST:
                    uncheckImgRes = R.mipmap.ic_seekview_unchecked_first;
                    break;
                case POSITION_MIDDLE:
                    uncheckImgRes = R.mipmap.ic_seekview_unchecked_mid;
                    break;
                case POSITION_LAST:
                    uncheckImgRes = R.mipmap.ic_seekview_unchecked_last;
                    break;
                default:
            }
            // Both the default and the current image are replaced, so neither one keeps the icon
            // of the old position.
            imageView.setDefaultImageResId(uncheckImgRes);
            imageView.setImageResource(uncheckImgRes);
        }
    }

    public interface OnButonCheckChangedListener {
        public void checkChanged(ItemButton2 button, boolean isFromUser);
    }

    /**
     * Edits the label's existing layout params in place; the requestLayout call below is what
     * makes the new margin take effect.
     */
    public void refreshView() {
        if (isChecked) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.map_seek_text_selected_margin_bottom);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.map_seek_text_unselected_margin_bottom);
        }
        textView.requestLayout();
    }

    boolean isChecked;

    public void setChecked(boolean checked, boolean isFromUser) {
        if (isChecked != checked) {
            isChecked = checked;
            refreshView();
        }


        // Fires whenever checked is true, even if the button was already checked, and never fires
        // on unchecking.
        if (checked) {
            checkChangedListener.checkChanged(this, isFromUser);
        }
    }


    public boolean isChecked() {
        return isChecked;
    }


    public void setCheckChangedListener(OnButonCheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener and the service once the button is off screen, so it no longer holds
        // the bar or the data.
        checkChangedListener = null;
        mapService = null;
    }
}

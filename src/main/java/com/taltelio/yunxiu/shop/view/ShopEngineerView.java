/*
 * Shows a shop engineer's card: an avatar loaded from a URL with a fallback image, plus name,
 * engineer count, business hours and work years as text. The child views are bound by the subclass
 * before setupViews runs, and the setters do no null checks, so they only work after that binding.
 */
package com.taltelio.yunxiu.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.volley.CircleNetworkImageView;
import com.taltelio.yunxiu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_shop_engineer)
public class ShopEngineerView extends RelativeLayout {
    @ViewById
    CircleNetworkImageView avatarView;
    @ViewById
    TextView engineerNameView, engineerTitleView, businessTimeView, engineerCountView, engineerLevelView, workYearsView;

    public ShopEngineerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the child views are bound, giving the avatar its fallback image before any URL is
     * set.
     */
    @AfterViews
    public void setupViews() {
        setDefaultAvatar();
    }

    private void setDefaultAvatar() {
        avatarView.setDefaultImageResId(R.mipmap.ic_default_engineer_avatar);
    }

    public void setAvatar(String avatar) {
        avatarView.setImageUrl(avatar);
    }

    public void setEngineerName(String name) {
        engineerNameView.setText(name);
    }

    public void setEngineerCount(String engineerCount) {
        engineerCountView.setText(engineerCount);
    }

    /**
     * Joins the two times with a hyphen, so "09:00" and "18:00" show as "09:00-18:00"; a null
     * argument appears as the text "null" through string concatenation.
     */
    public void setBusinessTime(String beginTime, String endTime) {
        businessTimeView.setText(beginTime + "-" + endTime);
    }

    public void setWorkYears(String workYears) {
        workYearsView.setText(workYears);
    }
}

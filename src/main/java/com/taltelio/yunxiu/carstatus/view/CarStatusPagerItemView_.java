/*
 * Binds CarStatusPagerItemView to its layout. It inflates item_carstatus_viewpager into itself,
 * looks up each child by id into the parent's fields, attaches click listeners that forward to the
 * parent's page-opening methods, and then calls afterViews. The constructor registers the view on
 * its own change notifier; onFinishInflate then inflates the layout and fires that notifier, which
 * runs onViewChanged. When the view is created from XML, the framework calls onFinishInflate. When
 * it is created in code, the build methods call it, so code should construct it through build
 * rather than new.
 */
package com.taltelio.yunxiu.carstatus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.view.IconView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarStatusPagerItemView_ extends CarStatusPagerItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so later calls neither inflate the layout again nor rebind
     * the views.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public CarStatusPagerItemView_(Context context, AttributeSet attrs){
        super(context, attrs);
        init_();
    }

    public CarStatusPagerItemView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate()
    {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.item_carstatus_viewpager, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // replaceNotifier makes this view's notifier current and returns the old one. Registering
        // then lands on this notifier, and restoring the old one leaves other views' registrations
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Views built in code never get onFinishInflate from the framework, so both factories call it
     * to inflate and bind before returning.
     */
    public static CarStatusPagerItemView build(Context context, AttributeSet attrs)
    {
        CarStatusPagerItemView_ carstatuspageritemview_ = new CarStatusPagerItemView_(context, attrs);
        carstatuspageritemview_.onFinishInflate();
        return carstatuspageritemview_;
    }

    public static CarStatusPagerItemView build(Context context)
    {
        CarStatusPagerItemView_ carstatuspageritemview_ = new CarStatusPagerItemView_(context);
        carstatuspageritemview_.onFinishInflate();
        return carstatuspageritemview_;
    }

    @Override
    public void onViewChanged(HasViews source)
    {
        // Each lookup fills the parent field of the same name; an id missing from the layout
        // leaves that field null.
        topLayout = (RelativeLayout)source.findViewById(R.id.layoutTop);
        hasInsuranceLayout = (RelativeLayout)source.findViewById(R.id.layoutHasInsurance);
        recommandShopLayout = (RelativeLayout)source.findViewById(R.id.layoutRecommandShop);
        adviceLayout = (RelativeLayout)source.findViewById(R.id.layoutAdvice);
        violationCountLayout = (RelativeLayout)source.findViewById(R.id.layoutViolationCount);
        orderCountLayout = (RelativeLayout)source.findViewById(R.id.layoutOrderCount);
        lastMaintainLayout = (RelativeLayout)source.findViewById(R.id.layoutLastMaintain);
        recommandMaintenanceText = (TextView)source.findViewById(R.id.textViewRecommandMaintenance);
        logoView = (CustomDraweeView)source.findViewById(R.id.imageViewLogo);
        insuranceEditIcon = (IconView)source.findViewById(R.id.iconViewInsuranceEdit);
        lastMileageEditIcon = (IconView)source.findViewById(R.id.iconViewLastMaintenanceMileageEdit);
        lastMileageEditIcon2 = (IconView)source.findViewById(R.id.iconViewLastMaintenanceMileageEdit2);
        shopDetailIcon = (IconView)source.findViewById(R.id.iconViewShopDetail);
        uncompleteIcon = (IconView)source.findViewById(R.id.iconViewUnComplete);
        plateNumberText = (TextView)source.findViewById(R.id.textViewPlateNumber);
        carInfoText = (TextView)source.findViewById(R.id.textViewCarInfo);
        insuranceText = (TextView)source.findViewById(R.id.textViewInsurance);
        insurancePhoneText = (TextView)source.findViewById(R.id.textViewInsurancePhone);
        nextMileageText = (TextView)source.findViewById(R.id.textViewNextMileage);
        shopNameText = (TextView)source.findViewById(R.id.textViewShopName);
        noInsuranceText = (TextView)source.findViewById(R.id.textViewNoInsurance);
        lastMaintainMileageText = (TextView)source.findViewById(R.id.textViewLastMaintainMileage);
        memberCardText = (TextView)source.findViewById(R.id.textViewMemberCard);
        promotionText = (TextView)source.findViewById(R.id.textViewPromotion);
        orderCountText = (TextView)source.findViewById(R.id.textViewOrderCount);
        violationCountText = (TextView)source.findViewById(R.id.textViewViolationCount);
        promotionIconLayout = (LinearLayout)source.findViewById(R.id.layoutPromotionIcon);
        // The edit image is used only for its click, so it stays a local variable rather than
        // becoming a field.
        View imageViewEdit = source.findViewById(R.id.imageViewEdit);


        // These listeners are attached once, at binding time, while refreshView resets its own
        // listeners on every redraw. They forward to the orders, add car, car edit, shop detail,
        // insurance dialing and violation methods. Each null check skips a listener whose view is
        // absent from the layout.
        if(orderCountLayout!=null)
            orderCountLayout.setOnClickListener(new OrderListClickListener(this));
        if(noInsuranceText!=null)
            noInsuranceText.setOnClickListener(new AddCarClickListener(this));
        if(imageViewEdit!=null)
            imageViewEdit.setOnClickListener(new CarEditClickListener(this));
        if(recommandShopLayout!=null)
            recommandShopLayout.setOnClickListener(new ShopDetailClickListener(this));
        if(insurancePhoneText!=null)
            insurancePhoneText.setOnClickListener(new CallInsuranceClickListener(this));
        if(violationCountLayout!=null)
            violationCountLayout.setOnClickListener(new ViolationClickListener(this));
        // Runs last so that all fields are set; it draws only once a position and data are also
        // present.
        afterViews();
    }

}

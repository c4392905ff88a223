/*
 * MyFragment subclass that does the view binding and click wiring that the annotations on
 * MyFragment request, through the AndroidAnnotations runtime. onCreate registers the fragment with
 * its own OnViewChangedNotifier, and onCreateView inflates fragment_my. onViewCreated then fires
 * that notifier, so onViewChanged looks up each view field by id and attaches click listeners to
 * the views it found. It finally calls setTopBar and setupInviteHint, which renders the page.
 * onDestroyView drops the root view and every view reference. MyFragmentBuilder creates instances
 * with the builder's arguments attached.
 */
package com.taltelio.yunxiu.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFragment_ extends MyFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyFragment_()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // registerOnViewChangedListener adds to whichever notifier is current. This fragment's
        // notifier is swapped in for that call and the previous one is restored afterwards, so the
        // registration never lands on another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // rootView is null before onCreateView and after onDestroyView, so lookups made at those
        // times return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class returns no view, fragment_my is inflated without attaching it, because
        // the framework adds the returned view to the container itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing every reference lets the destroyed view hierarchy be released while the
        // fragment instance itself lives on.
        rootView = null;
        inviteHintView = null;
        preorderUnreadIcon = null;
        orderUnreadIcon = null;
        cardUnreadIcon = null;
        franchiseeCardUnreadIcon = null;
        loginText = null;
        cardCountText = null;
        logoutText = null;
        phoneText = null;
        plateNumberText = null;
        carInfoText = null;
        avatarLayout = null;
        carInfoLayout = null;
        preorderLayout = null;
        orderLayout = null;
        cardLayout = null;
        invitationLayout = null;
        exchangeLayout = null;
        recommendLayout = null;
        violationLayout = null;
        addCarLayout = null;
    }

    private void initFromBundle(Bundle savedInstanceState)
    {
        // Adds this fragment to the notifier installed in onCreate. onViewCreated notifies it
        // later.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the root view exists, so the lookups in onViewChanged can find views through
        // rootView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyFragmentBuilder createBuilder() {
        return new MyFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each lookup returns null if the layout has no such id, and each cast assumes the layout
        // uses the matching view type.
        inviteHintView = ((TextView) hasViews.findViewById(R.id.textViewInvitationHint));
        preorderUnreadIcon = ((ImageView) hasViews.findViewById(R.id.imageViewPreorderUnread));
        orderUnreadIcon = ((ImageView) hasViews.findViewById(R.id.imageViewOrderUnread));
        cardUnreadIcon = ((ImageView) hasViews.findViewById(R.id.imageViewCardUnread));
        franchiseeCardUnreadIcon = ((ImageView) hasViews.findViewById(R.id.imageViewFranchiseeCardUnread));
        loginText = ((TextView) hasViews.findViewById(R.id.textViewLogin));
        cardCountText = ((TextView) hasViews.findViewById(R.id.textViewCardCount));
        logoutText = ((TextView) hasViews.findViewById(R.id.textViewLogout));
        phoneText = ((TextView) hasViews.findViewById(R.id.textViewPhone));
        plateNumberText = ((TextView) hasViews.findViewById(R.id.textViewPlateNumber));
        carInfoText = ((TextView) hasViews.findViewById(R.id.textViewCarInfo));
        avatarLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutAvatar));
        carInfoLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutCarInfo));
        preorderLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutPreorder));
        orderLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutOrder));
        cardLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutCard));
        invitationLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutInvitation));
        exchangeLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutExchange));
        recommendLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutRecommand));
        violationLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutViolation));
        addCarLayout = ((LinearLayout) hasViews.findViewById(R.id.layoutAddCar));
        // These views have no fields and are looked up only so click listeners can be attached.
        View view_layoutFeedback = hasViews.findViewById(R.id.layoutFeedback);
        View view_layoutFavourite = hasViews.findViewById(R.id.layoutFavourite);
        View view_layoutFranchiseeCard = hasViews.findViewById(R.id.layoutFranchiseeCard);
        View view_layoutCallService = hasViews.findViewById(R.id.layoutCallService);
        View view_layoutAbout = hasViews.findViewById(R.id.layoutAbout);
        // A listener is attached only if its view was found, so a layout without that id simply
        // has no such entry.
        if (view_layoutFeedback != null) {
            view_layoutFeedback.setOnClickListener(new FeedbackClickListener(MyFragment_.this));
        }
        if (loginText != null) {
            loginText.setOnClickListener(new OpenLoginClickListener(MyFragment_.this));
        }
        if (addCarLayout != null) {
            addCarLayout.setOnClickListener(new OpenAddCarClickListener(MyFragment_.this));
        }
        if (carInfoLayout != null) {
            carInfoLayout.setOnClickListener(new OpenMyGarageClickListener(MyFragment_.this));
        }
        if (preorderLayout != null) {
            preorderLayout.setOnClickListener(new OpenPreorderListClickListener(MyFragment_.this));
        }
        if (view_layoutFavourite != null) {
            view_layoutFavourite.setOnClickListener(new OpenFavouriteClickListener(MyFragment_.this));
        }
        if (orderLayout != null) {
            orderLayout.setOnClickListener(new OpenOrderListClickListener(MyFragment_.this));
        }
        if (invitationLayout != null) {
            invitationLayout.setOnClickListener(new OpenInvitationCodeClickListener(MyFragment_.this));
        }
        if (exchangeLayout != null) {
            exchangeLayout.setOnClickListener(new OpenExchangeClickListener(MyFragment_.this));
        }
        if (view_layoutFranchiseeCard != null) {
            view_layoutFranchiseeCard.setOnClickListener(new FranchiseeCardListClickListener(MyFragment_.this));
        }
        if (cardLayout != null) {
            cardLayout.setOnClickListener(new CardListClickListener(MyFragment_.this));
        }
        if (logoutText != null) {
            logoutText.setOnClickListener(new LogoutDialogClickListener(MyFragment_.this));
        }
        if (view_layoutCallService != null) {
            view_layoutCallService.setOnClickListener(new CallServiceClickListener(MyFragment_.this));
        }
        if (recommendLayout != null) {
            recommendLayout.setOnClickListener(new OpenWebClickListener(MyFragment_.this));
        }
        if (view_layoutAbout != null) {
            view_layoutAbout.setOnClickListener(new OpenAboutClickListener(MyFragment_.this));
        }
        if (violationLayout != null) {
            violationLayout.setOnClickListener(new OpenViolationCarListClickListener(MyFragment_.this));
        }
        // Called last, so the needRefresh inside setupInviteHint runs with every field already
        // bound.
        setTopBar();
        setupInviteHint();
    }

    public static class MyFragmentBuilder
            extends FragmentBuilder
    {

        @Override
        public Object build() {
            // build returns the same fragment that createFragment produces.
            return createFragment();
        }

        public MyFragment createFragment() {
            MyFragment_ myfragment_ = new MyFragment_();
            // args comes from FragmentBuilder, so any options set on the builder become the
            // fragment's arguments.
            myfragment_.setArguments(args);
            return myfragment_;
        }

    }

}

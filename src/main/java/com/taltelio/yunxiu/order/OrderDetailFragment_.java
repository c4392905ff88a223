/*
 * Subclass of OrderDetailFragment that looks up its views, attaches its click listeners and then
 * runs init. In onCreate it makes its own OnViewChangedNotifier the current one just long enough
 * to register itself. onViewCreated fires that notifier, and onViewChanged then fills every view
 * field, wires the clicks, calls setTopBar and finally init. onDestroyView drops all those view
 * references again. The nested builder creates instances carrying the builder's arguments.
 */
package com.taltelio.yunxiu.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.order.view.OrderFlowView;
import com.taltelio.yunxiu.view.TopBarSecondNoRight;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailFragment_
    extends OrderDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; null before it and after onDestroyView, and findViewById
     * relies on that.
     */
    private View contentView;
    /**
     * Per-instance notifier. Only this fragment registers on it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Looks views up in this fragment's own root rather than the activity, and returns null when
     * no view exists yet or any longer.
     */
    @Override
    public View findViewById(int id) {
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener, called through injectBundle, registers on whichever
        // notifier is current. Installing viewNotifier first sends the registration to this
        // instance, and the previous notifier is restored afterwards so other code keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it creates one; otherwise inflates fragment_order_detail
        // without attaching it, because the fragment manager adds the returned view itself.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_order_detail, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Every view field is cleared after the parent has run, so the fragment keeps no reference
        // to the destroyed hierarchy. onViewChanged fills them again when a new view is created.
        super.onDestroyView();
        contentView = null;
        layoutServiceItem = null;
        layoutParts = null;
        layoutOtherParts = null;
        layoutAddition = null;
        layoutPay = null;
        layoutRealPay = null;
        layoutContent = null;
        layoutFootActionBar = null;
        textViewShopName = null;
        textViewAddress = null;
        textViewStatus = null;
        textRealAmount = null;
        textAmount = null;
        textViewComment = null;
        textViewCallService = null;
        dividerBelowServiceItem = null;
        dividerBelowParts = null;
        dividerBelowOtherParts = null;
        orderFlowView = null;
        scrollView = null;
        topBar = null;
    }

    /**
     * The bundle is not read; this only registers the fragment for view-change notification.
     */
    private void injectBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged once the root view exists and findViewById can resolve ids.
        viewNotifier.notifyViewChanged(this);
    }

    public static OrderDetailFragmentBuilder builder() {
        return new OrderDetailFragmentBuilder();
    }

    /**
     * Fills each field by id, casting to the declared type; an id missing from the layout leaves
     * its field null. Click listeners are attached only to the views found. setTopBar and init run
     * last, so init always sees the bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        layoutServiceItem = ((LinearLayout) hasViews.findViewById(R.id.layoutServiceItem));
        layoutParts = ((LinearLayout) hasViews.findViewById(R.id.layoutParts));
        layoutOtherParts = ((LinearLayout) hasViews.findViewById(R.id.layoutOtherParts));
        layoutAddition = ((LinearLayout) hasViews.findViewById(R.id.layoutAddition));
        layoutPay = ((RelativeLayout) hasViews.findViewById(R.id.layoutPay));
        layoutRealPay = ((RelativeLayout) hasViews.findViewById(R.id.layoutRealPay));
        layoutContent = ((RelativeLayout) hasViews.findViewById(R.id.layoutContent));
        layoutFootActionBar = ((RelativeLayout) hasViews.findViewById(R.id.layoutFootActionBar));
        textViewShopName = ((TextView) hasViews.findViewById(R.id.textViewShopName));
        textViewAddress = ((TextView) hasViews.findViewById(R.id.textViewAddress));
        textViewStatus = ((TextView) hasViews.findViewById(R.id.textViewStatus));
        textRealAmount = ((TextView) hasViews.findViewById(R.id.textRealAmount));
        textAmount = ((TextView) hasViews.findViewById(R.id.textAmount));
        textViewComment = ((TextView) hasViews.findViewById(R.id.textViewComment));
        textViewCallService = ((TextView) hasViews.findViewById(R.id.textViewCallService));
        dividerBelowServiceItem = hasViews.findViewById(R.id.dividerBelowServiceItem);
        dividerBelowParts = hasViews.findViewById(R.id.dividerBelowParts);
        dividerBelowOtherParts = hasViews.findViewById(R.id.dividerBelowOtherParts);
        orderFlowView = ((OrderFlowView) hasViews.findViewById(R.id.orderFlowView));
        scrollView = ((PullToRefreshScrollView) hasViews.findViewById(R.id.scrollView));
        topBar = ((TopBarSecondNoRight) hasViews.findViewById(R.id.topbar));
        View view_imageViewLocation = hasViews.findViewById(R.id.imageViewLocation);
        View view_layoutShopName = hasViews.findViewById(R.id.layoutShopName);
        View view_layoutCall = hasViews.findViewById(R.id.layoutCall);
        // Each tap target gets its own listener object holding this fragment.
        if (textViewAddress!= null) {
            textViewAddress.setOnClickListener(new OrderDetailFirstActionListener(this));
        }
        if (view_imageViewLocation!= null) {
            view_imageViewLocation.setOnClickListener(new OrderDetailSecondActionListener(this));
        }
        if (view_layoutShopName!= null) {
            view_layoutShopName.setOnClickListener(new OrderDetailThirdActionListener(this));
        }
        if (view_layoutCall!= null) {
            view_layoutCall.setOnClickListener(new OrderDetailFourthActionListener(this));
        }
        if (textViewCallService!= null) {
            textViewCallService.setOnClickListener(new OrderDetailFifthActionListener(this));
        }
        if (textViewComment!= null) {
            textViewComment.setOnClickListener(new OrderDetailSixthActionListener(this));
        }
        setTopBar();
        init();
    }

    public static class OrderDetailFragmentBuilder
        extends FragmentBuilder
    {


        /**
         * Returns the same instance as createFragment.
         */
        @Override
        public Object build() {
            return createFragment();
        }

        /**
         * Creates the fragment and attaches the builder's accumulated args as its arguments.
         */
        public OrderDetailFragment createFragment() {
            OrderDetailFragment_ fragment = new OrderDetailFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}

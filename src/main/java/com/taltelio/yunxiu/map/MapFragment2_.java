/*
 * Concrete MapFragment2 that binds the views. onCreate registers it with a notifier, and
 * onCreateView inflates fragment_map2 when the parent returns no view. onViewCreated then triggers
 * onViewChanged, which looks up every view field, attaches click listeners, and calls setTopBar
 * and then setupMap. onDestroyView clears the view references after the parent's teardown.
 * builder() creates instances and passes the argument bundle through.
 */
package com.taltelio.yunxiu.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.map.view.ShopInfoView;
import com.taltelio.yunxiu.view.IconView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapFragment2_
    extends MapFragment2
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is active only around init_ and the parent's onCreate, and the previous
        // one is restored afterwards; this lets registerOnViewChangedListener attach to this
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches the inflated content only; it returns null before onCreateView and after
     * onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view when it gives one; otherwise it inflates without attaching to
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_map2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown, which still uses mapView, runs before the references are dropped.
        super.onDestroyView();
        contentView_ = null;
        searchLayout = null;
        filterLayout = null;
        backIcon = null;
        indicatorIcon = null;
        categoryText = null;
        myLocationIcon = null;
        zoomInIcon = null;
        zoomOutIcon = null;
        mapView = null;
        shopInfoView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the parent's onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MapFragment2_.FragmentBuilder_ builder() {
        return new MapFragment2_.FragmentBuilder_();
    }

    /**
     * A lookup can return null when an id is absent, so listeners are attached only to non-null
     * views. setupMap runs last, once mapView and filterLayout are bound, because it reads them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        searchLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutSearch));
        filterLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutFilter));
        backIcon = ((IconView) hasViews.findViewById(R.id.iconViewBack));
        indicatorIcon = ((IconView) hasViews.findViewById(R.id.iconViewIndicator));
        categoryText = ((TextView) hasViews.findViewById(R.id.textViewCategory));
        myLocationIcon = ((IconView) hasViews.findViewById(R.id.iconViewMyLocation));
        zoomInIcon = ((IconView) hasViews.findViewById(R.id.iconViewZoomIn));
        zoomOutIcon = ((IconView) hasViews.findViewById(R.id.iconViewZoomOut));
        mapView = ((MapView) hasViews.findViewById(R.id.mapView));
        shopInfoView = ((ShopInfoView) hasViews.findViewById(R.id.shopInfoView));
        RelativeLayout view_searchLayout = ((RelativeLayout) searchLayout);
        if (view_searchLayout!= null) {
                view_searchLayout.setOnClickListener(new SearchClickListener(this));
        }
        IconView view_backIcon = ((IconView) backIcon);
        if (view_backIcon!= null) {
                view_backIcon.setOnClickListener(new MapFragmentButtonCListener(this));
        }
        RelativeLayout view_filterLayout = ((RelativeLayout) filterLayout);
        if (view_filterLayout!= null) {
                view_filterLayout.setOnClickListener(new MapFragmentButtonDListener(this));
        }
        IconView view_myLocationIcon = ((IconView) myLocationIcon);
        if (view_myLocationIcon!= null) {
                view_myLocationIcon.setOnClickListener(new MapFragmentButtonEListener(this));
        }
        IconView view_zoomInIcon = ((IconView) zoomInIcon);
        if (view_zoomInIcon!= null) {
                view_zoomInIcon.setOnClickListener(new MapFragmentButtonFListener(this));
        }
        IconView view_zoomOutIcon = ((IconView) zoomOutIcon);
        if (view_zoomOutIcon!= null) {
                view_zoomOutIcon.setOnClickListener(new MapFragmentButtonGListener(this));
        }
        setTopBar();
        setupMap();
    }

    /**
     * Builder that returns MapFragment2_ instances typed as MapFragment2.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MapFragment2_.FragmentBuilder_, MapFragment2>
    {


        @Override
        public MapFragment2 build() {
            MapFragment2_ fragment_ = new MapFragment2_();
            // setupMap reads DEFAULT_CATEGORY_ID from these arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

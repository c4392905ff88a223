/*
 * Builds a PlatePrefixView with its layout. The constructor registers this instance on its own
 * notifier; create() then runs onFinishInflate, which inflates item_plate_prefix once and fires
 * the notifier. onViewChanged then looks up the header, icons and texts by id and calls
 * afterViews, so data set earlier is shown.
 */
package com.taltelio.yunxiu.garage.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlatePrefixView_ extends PlatePrefixView
		implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PlatePrefixView_(Context context) {
		super(context);
		init_();
	}

	public static PlatePrefixView create(Context context) {
		PlatePrefixView_ instance = new PlatePrefixView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps a second onFinishInflate from inflating the layout again.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_plate_prefix, this);
			onViewChangedNotifier_.notifyViewChanged((HasViews)this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This instance's notifier is current just long enough to register the listener, then the
		// previous one is restored so other views keep theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		headerLayout = ((RelativeLayout) hasViews.findViewById(R.id.layoutHeader));
		locationIcon = ((ImageView) hasViews.findViewById(R.id.imageViewLocation));
		indicatorIcon = ((ImageView) hasViews.findViewById(R.id.imageViewIndicator));
		provinceText = ((TextView) hasViews.findViewById(R.id.textViewProvince));
		headerText = ((TextView) hasViews.findViewById(R.id.textViewHeader));
		afterViews();
	}

}

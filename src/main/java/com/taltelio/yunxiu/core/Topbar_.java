/*
 * Subclass of Topbar that inflates R.layout.topbar into itself and binds the child views to
 * Topbar's fields by id. The constructor registers this object as the view-change listener.
 * Inflation, from XML or through build, then triggers onViewChanged, which assigns the views,
 * wires the scan icon and runs setupTapListener.
 */
package com.taltelio.yunxiu.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Topbar_ extends Topbar implements HasViews, OnViewChangedListener {

  /**
   * Stops the layout from being inflated twice when onFinishInflate runs more than once.
   */
  private boolean viewInjected = false;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public Topbar_(Context context, AttributeSet attrs) {

    super(context, attrs);
    init_();
  }

  public static Topbar build(Context context, AttributeSet attrs) {
    Topbar_ instance = new Topbar_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!viewInjected) {
      viewInjected = true;
      inflate(getContext(), R.layout.topbar, this);
      viewChangedNotifier.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this view's notifier only while registering, then restores the previous one so
    // other views' registrations are not redirected here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    leftIcon = (ImageView) hasViews.findViewById(R.id.imageViewLeft);
    rightIcon = (ImageView) hasViews.findViewById(R.id.imageViewRight);
    scanIcon = (ImageView) hasViews.findViewById(R.id.imageViewScan);
    titleText = (TextView) hasViews.findViewById(R.id.textViewTitle);
    rateText = (TextView) hasViews.findViewById(R.id.textViewRate);
    rightText = (TextView) hasViews.findViewById(R.id.textViewRight);
    // The scan view may be absent from the layout, so its listener is attached only when it is
    // found.
    if (scanIcon != null) {
      scanIcon.setOnClickListener(new TopbarScanListener(this));
    }

    // Runs after the fields are bound, because it uses titleText.
    setupTapListener();
  }
}

/*
 * Subclass that builds MarkerInfoView in code. The constructor registers the instance with its own
 * view-change notifier. build then triggers onFinishInflate, which inflates the layout once and
 * fires that notifier, and onViewChanged looks up the name TextView and runs the post-injection
 * binding.
 */
package com.taltelio.yunxiu.map.view;

import android.content.Context;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MarkerInfoViewBuilder
  extends MarkerInfoView
  implements HasViews, OnViewChangedListener
{
  private boolean initialized_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public MarkerInfoViewBuilder(Context context)
  {
    super(context);
    init_();
  }
  
  public static MarkerInfoView build(Context context)
  {
    MarkerInfoViewBuilder instance = new MarkerInfoViewBuilder(context);
    // This is called by hand because the view is created in code and not inflated from XML, where
    // the framework would call it.
    instance.onFinishInflate();
    return instance;
  }
  
  private void init_()
  {
    // This swaps in this instance's notifier only long enough to register itself, then restores
    // the previous one so other views keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onFinishInflate()
  {
    // The flag keeps the layout from being inflated and injected twice if onFinishInflate runs
    // again.
    if (!this.initialized_)
    {
      this.initialized_ = true;
      inflate(getContext(), R.layout.view_marker, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.nameView = ((TextView)hasViews.findViewById(R.id.textViewName));
    onAfterViews();
  }
}

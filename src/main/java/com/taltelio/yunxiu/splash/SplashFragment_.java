/*
 * Extends SplashFragment with AndroidAnnotations view binding. onCreate registers this fragment on
 * a private notifier. onCreateView inflates fragment_splash when the superclass returns no view.
 * onViewCreated fires the notifier, and onViewChanged then looks up six views, attaches a
 * RetryClickListener to the skip layout and calls setTopBar. onDestroyView nulls every bound
 * field, and the nested builder produces instances with the builder's arguments.
 */
package com.taltelio.yunxiu.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevan.plib.view.CustomDraweeView;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashFragment_
  extends SplashFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private View rootView;
  
  public static SplashFragmentBuilder builder()
  {
    return new SplashFragmentBuilder();
  }
  
  @Override
  public View findViewById(int id)
  {
    // Before onCreateView or after onDestroyView there is no hierarchy to search, so lookups yield
    // null.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap directs bindAnnotations' registration to this fragment's notifier. Restoring the
    // old notifier afterwards keeps the registration scoped to onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    bindAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The superclass may supply its own view. Only when it returns null is the default layout
    // inflated, without attaching to the container.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_splash, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
    // Each field assigned in onViewChanged is cleared here, so a destroyed view tree is not
    // retained; the next onCreateView/onViewCreated cycle rebinds them.
    this.splashImage = null;
    this.adImage = null;
    this.adLayout = null;
    this.loadingLayout = null;
    this.countDownText = null;
    this.skipLayout = null;
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The casts must match the widget types in the layout, or a ClassCastException is thrown here.
    this.splashImage = ((ImageView)hasViews.findViewById(R.id.imageViewAni));
    this.adImage = ((CustomDraweeView)hasViews.findViewById(R.id.draweeViewAd));
    this.adLayout = ((RelativeLayout)hasViews.findViewById(R.id.layoutAd));
    this.loadingLayout = ((RelativeLayout)hasViews.findViewById(R.id.layoutSplash));
    this.countDownText = ((TextView)hasViews.findViewById(R.id.textViewCountDown));
    this.skipLayout = ((RelativeLayout)hasViews.findViewById(R.id.layoutSkip));
    // The listener is attached only when the layout contains the skip layout.
    if (this.skipLayout != null) {
      this.skipLayout.setOnClickListener(new RetryClickListener(this));
    }
    // Called last so the top bar setup sees all six fields already bound.
    setTopBar();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Notifies after the view is created, so onViewChanged can resolve ids against rootView.
    this.annotationHelper.notifyViewChanged(this);
  }
  
  private void bindAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public static class SplashFragmentBuilder
    extends FragmentBuilder
  {
    @Override
    public Object build()
    {
      return createFragment();
    }
    
    public SplashFragment createFragment()
    {
      // The concrete subclass is what gets instantiated, so the binding above runs for fragments
      // created through the builder.
      SplashFragment_ fragment = new SplashFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}

/*
 * Extends WelcomFragment with AndroidAnnotations view binding. onCreate registers this fragment on
 * a private notifier. onCreateView inflates fragment_welcom when needed. onViewCreated fires the
 * notifier so onViewChanged binds the ViewPager and its dot indicator, then runs setTopBar and
 * setupViewPager in that order. onDestroyView clears those references, and the builder creates
 * instances carrying its arguments.
 */
package com.taltelio.yunxiu.splash;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrevan.plib.view.carouselviewpager.CircleDotViewPagerIndicator;
import com.taltelio.yunxiu.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomFragment_
  extends WelcomFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private View rootView;
  
  public static WelcomFragmentBuilder builder()
  {
    return new WelcomFragmentBuilder();
  }
  
  @Override
  public View findViewById(int id)
  {
    // Returns null while no view exists, so a lookup outside the view lifetime yields null instead
    // of throwing.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Temporarily replaces the shared notifier so the listener registered in bindAnnotations is
    // stored in this fragment's own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    bindAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // Fallback when the superclass returns no view; the container is passed only for layout
      // parameters.
      this.rootView = inflater.inflate(R.layout.fragment_welcom, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
    // Cleared with rootView so the pager and indicator of a destroyed view are not kept.
    this.viewPager = null;
    this.pageIndicator = null;
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.viewPager));
    this.pageIndicator = ((CircleDotViewPagerIndicator)hasViews.findViewById(R.id.circleDotViewPagerIndicator));
    // Both calls come after the fields are assigned, so setupViewPager can use viewPager and
    // pageIndicator.
    setTopBar();
    setupViewPager();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged once the hierarchy exists.
    this.annotationHelper.notifyViewChanged(this);
  }
  
  private void bindAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public static class WelcomFragmentBuilder
    extends FragmentBuilder
  {
    @Override
    public Object build()
    {
      return createFragment();
    }
    
    public WelcomFragment createFragment()
    {
      // Builder arguments are set before the fragment is returned, ahead of any lifecycle
      // callback.
      WelcomFragment_ fragment = new WelcomFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}

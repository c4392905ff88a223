/*
 * Extends AdFragment with AndroidAnnotations view binding. onCreate registers this fragment on its
 * own OnViewChangedNotifier. onCreateView falls back to inflating fragment_ad. onViewCreated fires
 * the notifier, so onViewChanged binds skipView and calls setTopBar. onDestroyView drops the view
 * references, and the nested builder creates instances carrying the builder's arguments.
 */
package com.taltelio.yunxiu.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdFragment_
  extends AdFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier that collects the listener registered during onCreate and fires it from
   * onViewCreated.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private View rootView;
  
  public static AdFragmentBuilder builder()
  {
    return new AdFragmentBuilder();
  }
  
  @Override
  public View findViewById(int id)
  {
    // Returns null before onCreateView and after onDestroyView, so lookups made then find nothing.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Installs this fragment's notifier so the registration in bindAnnotations lands on it. The
    // previous notifier is restored after super.onCreate, so other objects created meanwhile are
    // unaffected.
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
      this.rootView = inflater.inflate(R.layout.fragment_ad, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
    // Nulled together with rootView so no field points into a torn-down hierarchy. A recreated
    // view rebinds it in onViewChanged.
    this.skipView = null;
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Null if the layout lacks the id. setTopBar runs only after the field is assigned.
    this.skipView = ((TextView)hasViews.findViewById(R.id.textViewCountDown));
    setTopBar();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Fires after the view exists, so findViewById searches rootView instead of returning null.
    this.annotationHelper.notifyViewChanged(this);
  }
  
  private void bindAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public static class AdFragmentBuilder
    extends FragmentBuilder
  {
    @Override
    public Object build()
    {
      return createFragment();
    }
    
    public AdFragment createFragment()
    {
      AdFragment_ fragment = new AdFragment_();
      // The arguments accumulated on the builder become the fragment's arguments.
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}

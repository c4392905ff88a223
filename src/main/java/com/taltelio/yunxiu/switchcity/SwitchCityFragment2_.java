/*
 * Extends SwitchCityFragment2 with AndroidAnnotations view binding and thread dispatch. After the
 * notifier fires, onViewChanged binds eleven views, attaches click listeners for the search bar,
 * close icon and clear icon, then runs setTopBar and setupViews. Three overrides reroute work.
 * onViewsReady and populateCities run as tasks on BackgroundExecutor, and showCityList is posted
 * to the main looper. The static callSuper helpers and private super methods let those tasks reach
 * the superclass bodies. The nested builder creates instances with arguments.
 */
package com.taltelio.yunxiu.switchcity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.datamodel.OpenCityList;
import com.taltelio.yunxiu.switchcity.view.LetterIndexView;
import com.taltelio.yunxiu.view.EmptyView;
import com.taltelio.yunxiu.view.IconView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwitchCityFragment2_
  extends SwitchCityFragment2
  implements HasViews, OnViewChangedListener
{
  /**
   * Private notifier filled during onCreate and fired from onViewCreated.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private View rootView;
  
  // Let the background and UI-thread tasks run the superclass implementations.
  static void callSuperOnViewsReady(SwitchCityFragment2_ fragment)
  {
    fragment.superOnViewsReady();
  }
  
  /**
   * Each helper reaches a private superX method, which runs the superclass body directly instead
   * of re-entering the dispatching override.
   */
  static void callSuperShowCityList(SwitchCityFragment2_ fragment, OpenCityList cityList)
  {
    fragment.superShowCityList(cityList);
  }
  
  static void callSuperPopulateCities(SwitchCityFragment2_ fragment, OpenCityList cityList)
  {
    fragment.superPopulateCities(cityList);
  }
  
  public static SwitchCityFragment2Builder builder()
  {
    return new SwitchCityFragment2Builder();
  }
  
  @Override
  public View findViewById(int id)
  {
    // No hierarchy exists outside onCreateView to onDestroyView, so lookups then yield null.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registration in bindAnnotations goes to this fragment's notifier while it is installed. The
    // previous notifier returns once super.onCreate completes.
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
      // Inflated only when the superclass returns no view.
      this.rootView = inflater.inflate(R.layout.fragment_switchcity2, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
    // Every bound field is nulled so the fragment holds nothing from the destroyed hierarchy.
    this.letterIndexView = null;
    this.letterOverlay = null;
    this.cityListContainer = null;
    this.searchResultContainer = null;
    this.searchBarLayout = null;
    this.searchEditText = null;
    this.cityListView = null;
    this.searchResultListView = null;
    this.currentCityLabel = null;
    this.emptyView = null;
    this.clearSearchIcon = null;
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.letterIndexView = ((LetterIndexView)hasViews.findViewById(R.id.letterIndexView));
    this.letterOverlay = ((TextView)hasViews.findViewById(R.id.textViewLetterIndicator));
    this.cityListContainer = ((RelativeLayout)hasViews.findViewById(R.id.layoutInput));
    this.searchResultContainer = ((RelativeLayout)hasViews.findViewById(R.id.layoutSearchResult));
    this.searchBarLayout = ((LinearLayout)hasViews.findViewById(R.id.layoutNoKeyword));
    this.searchEditText = ((EditText)hasViews.findViewById(R.id.editTextKey));
    this.cityListView = ((ListView)hasViews.findViewById(R.id.listView));
    this.searchResultListView = ((ListView)hasViews.findViewById(R.id.listViewSearch));
    this.currentCityLabel = ((TextView)hasViews.findViewById(R.id.textViewTitle));
    this.emptyView = ((EmptyView)hasViews.findViewById(R.id.emptyView));
    this.clearSearchIcon = ((IconView)hasViews.findViewById(R.id.iconViewClear));
    // The close icon is used only for its listener, so it stays local rather than becoming a
    // field.
    View closeView = hasViews.findViewById(R.id.iconViewClose);
    // Each listener is attached only if its view exists in the layout.
    if (this.searchBarLayout != null) {
      this.searchBarLayout.setOnClickListener(new ShowSearchClickListener(this));
    }
    if (closeView != null) {
      closeView.setOnClickListener(new BackClickListener(this));
    }
    if (this.clearSearchIcon != null) {
      this.clearSearchIcon.setOnClickListener(new ClearSearchClickListener(this));
    }
    setTopBar();
    // Runs after every field is assigned and every listener is attached.
    setupViews();
  }
  
  @Override
  public void onViewsReady()
  {
    // Returns immediately. The superclass work happens later on a background thread, so callers
    // must not expect it to be complete on return.
    BackgroundExecutor.execute(new CityRefreshTask(this, "", 0L, ""));
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void populateCities(OpenCityList cityList)
  {
    // Also asynchronous: the list is handed to a LoadCityListTask on the BackgroundExecutor, and
    // this method returns before the task runs.
    BackgroundExecutor.execute(new LoadCityListTask(this, "", 0L, "", cityList));
  }
  
  @Override
  public void showCityList(OpenCityList cityList)
  {
    // Always posted rather than run inline, so the superclass showCityList runs later on the UI
    // thread, even when called from the main thread.
    new Handler(Looper.getMainLooper()).post(new CityListRunnable(this, cityList));
  }
  
  private void bindAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public static class SwitchCityFragment2Builder
    extends FragmentBuilder
  {
    @Override
    public Object build()
    {
      return createFragment();
    }
    
    public SwitchCityFragment2 createFragment()
    {
      SwitchCityFragment2_ fragment = new SwitchCityFragment2_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
  
  /**
   * These call the superclass directly. If a task called the public overrides instead, it would be
   * dispatched again rather than reaching the superclass logic.
   */
  private void superOnViewsReady()
  {
    super.onViewsReady();
  }
  
  private void superShowCityList(OpenCityList cityList)
  {
    super.showCityList(cityList);
  }
  
  private void superPopulateCities(OpenCityList cityList)
  {
    super.populateCities(cityList);
  }
}

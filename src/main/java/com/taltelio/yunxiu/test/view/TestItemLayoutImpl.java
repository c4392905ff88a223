/*
 * Concrete TestItemLayout that inflates item_test_1 into itself. The constructor registers this
 * view on its own OnViewChangedNotifier. onFinishInflate then inflates once and fires that
 * notifier, so onViewChanged binds listView and calls initViews. build is the entry point for
 * creating it in code, because it makes the onFinishInflate call itself.
 */
package com.taltelio.yunxiu.test.view;

import android.content.Context;
import android.widget.ListView;

import com.taltelio.yunxiu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestItemLayoutImpl extends TestItemLayout implements HasViews, OnViewChangedListener
{

    public static TestItemLayout build(Context context)
    {
        TestItemLayoutImpl testitemlayoutimpl = new TestItemLayoutImpl(context);
        testitemlayoutimpl.onFinishInflate();
        return testitemlayoutimpl;
    }

    @Override
    public void onFinishInflate()
    {
        // The flag keeps inflation to a single pass even if onFinishInflate runs again.
        if (!viewInjected)
        {
            viewInjected = true;
            inflate(getContext(), R.layout.item_test_1, this);
            injectionHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations()
    {
        // replaceNotifier hands back the previous notifier, so swap, register, restore attaches
        // this listener to injectionHelper alone.
        OnViewChangedNotifier injectionhelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(injectionhelper);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        listView = (ListView)hasViews.findViewById(R.id.listViewItem);
        initViews();
    }

    public TestItemLayoutImpl(Context context)
    {
        super(context);
        viewInjected = false;
        injectionHelper = new OnViewChangedNotifier();
        initAnnotations();
    }

    private boolean viewInjected;
    private final OnViewChangedNotifier injectionHelper;
}

/*
 * Task for the AndroidAnnotations BackgroundExecutor that calls TestFragment_.access$2600 with the
 * fragment and string captured at construction. Anything thrown goes to the default
 * uncaught-exception handler rather than escaping execute.
 */
package com.taltelio.yunxiu.test;

import org.androidannotations.api.BackgroundExecutor;

class SafeStringTask extends BackgroundExecutor.Task
{

    SafeStringTask(TestFragment_ testfragment_, String s, long l1, String s1, String s2)
    {
        super(s, l1, s1);
        fragment = testfragment_;
        value = s2;
    }

    @Override
    public void execute()
    {
        try
        {
            TestFragment_.access$2600(fragment, value);
            return;
        }
        catch (Throwable throwable)
        {
            // Every Throwable, errors included, is caught here and reported to the process-wide
            // default handler along with the current thread.
            java.lang.Thread.UncaughtExceptionHandler uncaughtexceptionhandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread thread = Thread.currentThread();
            uncaughtexceptionhandler.uncaughtException(thread, throwable);
        }
    }

    final TestFragment_ fragment;
    final String value;
}

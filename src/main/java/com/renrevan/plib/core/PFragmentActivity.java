/*
 * Lets the fragment now shown on top handle the back key. It walks the fragment list from the end,
 * picks the first fragment that is added and not hidden, and asks it through
 * OnBackPressedListener. The answer is left in isBusy for subclasses to read.
 */
package com.renrevan.plib.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * FragmentActivity基类，返回键先交给当前显示的Fragment处理
 */
public class PFragmentActivity extends FragmentActivity {
    /**
     * 本次返回键已被Fragment处理
     */
    protected boolean isBusy;

    @Override
    public void onBackPressed() {
        isBusy = false;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Going from the last fragment backward means the most recently added visible fragment is
        // asked first. The loop stops at the first match, so at most one fragment is asked.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                if (fragment instanceof OnBackPressedListener) {
                    // A fragment that does not implement the listener still ends the search, and
                    // isBusy stays false as it was reset above.
                    isBusy = ((OnBackPressedListener) fragment).onBackPressed();
                }
                break;
            }
        }
    }
}

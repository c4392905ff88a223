/*
 * Single navigation controller over MainActivity's support FragmentManager, where pages are
 * SFragment classes. Each added page goes onto the back stack under its class name, which also
 * serves as its fragment tag. Opening a class the manager already holds pops back to it; between
 * two root pages it hides one and shows the other without adding a stack entry. Otherwise a new
 * instance is created, first swapped for a patched class when a patch file exists locally. The
 * back methods look up stack entries by name, and backTarget redirects a root entry to the root
 * page currently shown. init must run after MainActivity exists and before getInstance; reset
 * clears the singleton.
 */
package com.taltelio.yunxiu.pagemanager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renrevan.plib.core.Logger;
import com.renrevan.plib.util.FileUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.login.LoginFragment_;
import com.taltelio.yunxiu.patch.PatchManager;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 * 页面管理器
 */
public class PageManager implements FragmentManager.OnBackStackChangedListener {
    /**
     * Class loaders for patch dex files, keyed by the patched class name, so each class's loader
     * is created once per manager.
     */
    HashMap<String, DexClassLoader> loaders;
    private SFragment currentFragment;
    private static PageManager instance;
    /**
     * Static and set in the constructor, so it stays bound to the activity that was current when
     * init ran.
     */
    private static FragmentManager fragmentManager;
    PageListener listener;
    /**
     * True from an addFragment commit until the next back-stack change callback.
     */
    boolean transitioning;

    public interface PageListener {
        void onPageChanged(SFragment fragment);
    }

    private PageManager() {
        // MainActivity.getInstance() must already return the activity; otherwise this line throws
        // a NullPointerException.
        fragmentManager = MainActivity.getInstance().getSupportFragmentManager();
        loaders = new HashMap<>();
        fragmentManager.addOnBackStackChangedListener(this);
    }

    /**
     * A second call keeps the existing manager; after reset, a call creates a new one.
     */
    public static void init() {
        if (instance == null) {
            instance = new PageManager();
        }
    }

    /**
     * Returns null before init and after reset.
     */
    public static PageManager getInstance() {
        return instance;
    }


    public void openPage(Class<? extends SFragment> fragmentClass) {
        openPageWithResult(fragmentClass, 0, null);
    }

    /**
     * 打开页面
     *
     * @param fragmentClass 页面类
     */
    public void openPageWithArgs(Class<? extends SFragment> fragmentClass, Bundle bundle) {
        openPageWithResult(fragmentClass, 0, bundle);
    }

    /**
     * 打开页面，带resultCode,resultBundle
     *
     * @param fragmentClass
     * @param resultCode
     * @param resultBundle
     */
    public void openPageWithResult(Class<? extends SFragment> fragmentClass, int resultCode, Bundle resultBundle) {
        boolean findInStack = false;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SFragment) {
                    SFragment sFragment = (SFragment) fragment;
                    // The match is on the exact class, so a subclass of fragmentClass is not
                    // treated as the same page.
                    if (sFragment.getClass() == fragmentClass) {
                        try {
                            Logger.debug(this, "在历史栈中，弹出");
                            findInStack = true;
                            //不要打开同一个页面
                            if (currentFragment == sFragment) {
                                break;
                            }
                            // Root pages switch by hide and show with no back-stack entry. That is
                            // why backTarget later maps a root entry to the visible root.
                            if (currentFragment != null && currentFragment.isRootPage() && sFragment.isRootPage()) {
                                //如果当前页和下一页都是根页面，切换
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.hide(currentFragment);
                                transaction.show(sFragment);
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
                                transaction.commit();

                            } else if (sFragment.isRootPage()) {
                                //下一页是根页面，弹出到该页
                                fragmentManager.popBackStack(fragmentClass.getName(), 0);
                            } else {
                                //如果当前页和下一页都不是根页面，pop
                                Logger.debug(this,"如果当前页和下一页都不是根页面，pop");
                                fragmentManager.popBackStack(fragmentClass.getName(), 0);
                            }
                            // The result is delivered right after the stack change is requested.
                            // popBackStack is asynchronous, so onResult can run before the pop
                            // finishes.
                            sFragment.onResult(resultCode, resultBundle);
                            currentFragment = sFragment;
                            Logger.debug("currentFragment", currentFragment.getClass().getName());
                            if (listener != null) {
                                listener.onPageChanged(sFragment);
                            }
                            if (sFragment.isRootPage()) {
                                MainActivity.getInstance().showTabBar();
                            }
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }
        if (!findInStack) {
            try {
                Logger.debug(this, "不在历史栈中，new");
                String jarPath = PatchManager.patchPath(fragmentClass);
                if (FileUtils.exists(jarPath)) {
                    // Inserts a patch package before the simple name; for example,
                    // com.taltelio.yunxiu.order.OrderFragment becomes
                    // com.taltelio.yunxiu.order.patch.OrderFragment.
                    String jarName = fragmentClass.getCanonicalName().replaceFirst("\\.([\\w]+$)", ".patch.$1");
                    Logger.debug(this, "本地有补丁，加载补丁:" + jarName);
                    Class<? extends SFragment> loadClass = loadClassFromDex(jarPath, jarName);
                    // A null result, meaning the class is missing from the dex, keeps the built-in
                    // class.
                    if (loadClass != null) {
                        //如果有新类，替换
                        fragmentClass = loadClass;
                    }
                } else {
                    Logger.debug(this, "未找到补丁，直接显示:" + fragmentClass.getCanonicalName());
                    // Without a local patch, the built-in class is shown now and a download is
                    // requested for later openings.
                    PatchManager.getInstance().downloadPatch(fragmentClass);
                }
                // Needs a public no-argument constructor. The two caught exceptions leave the page
                // unopened and currentFragment unchanged.
                SFragment page = fragmentClass.newInstance();
                // For a new page the bundle becomes its arguments, and resultCode is not used.
                if (resultBundle != null) {
                    page.setArguments(resultBundle);
                }
                // Called before currentFragment is updated, so addFragment can still hide the
                // previous page.
                addFragment(page);
                //如果不是根页面，隐藏TabBar
                if (!page.isRootPage()) {
                    MainActivity.getInstance().hideTabBar();
                }
                currentFragment = page;
                Logger.debug("currentFragment", currentFragment.getClass().getName());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 弹出对话框
     *
     * @param baseDialogClass
     */
    public BaseDialog launchDialog(Class<? extends BaseDialog> baseDialogClass) {
        return launchDialogWithArgs(baseDialogClass, null);
    }

    /**
     * 弹出对话框，带参数
     *
     * @param baseDialogClass
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public BaseDialog launchDialogWithArgs(Class<? extends BaseDialog> baseDialogClass, Bundle arguments) {
        BaseDialog baseDialog = null;
        try {
            // Each dialog class needs a public constructor that takes a Context; the activity is
            // passed as that context.
            baseDialog = baseDialogClass.getConstructor(Context.class).newInstance(MainActivity.getInstance());
            if (arguments != null) {
                // Arguments reach the dialog through onRestoreState, before show is called.
                baseDialog.onRestoreState(arguments);
            }
            baseDialog.show();
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Null when reflection failed, so callers must check for it.
        return baseDialog;
    }

    /**
     * 添加Fragment
     *
     * @param fragment
     */
    private void addFragment(SFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out,
                R.anim.fragment_fade_in,R.anim.fragment_fade_out );
        //如果当前页不为空, 且新加入的页为根页面,需要隐藏当前页
        if (currentFragment != null && fragment.isRootPage()) {
            transaction.hide(currentFragment);
            Logger.debug("currentFragment", "切换时:" + currentFragment.getClass().getName());
        }
        // Both the tag and the back-stack name are the class name, and every lookup by name in
        // this class depends on that.
        transaction.add(R.id.container, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(fragment.getClass().getName());
        // Commits even after the activity has saved its state, at the cost that such a change can
        // be lost on restore.
        transaction.commitAllowingStateLoss();
        transitioning = true;
        if (listener != null) {
            listener.onPageChanged(fragment);
        }
    }


    public boolean popOneLevel() {
        int count = fragmentManager.getBackStackEntryCount();
        // Pops one entry unless at root level; the method returns false either way.
        if (!isAtRootLevel()) {
            String classname = fragmentManager.getBackStackEntryAt(count - 2).getName();

            if (((SFragment) fragmentManager.findFragmentByTag(classname)).isRootPage()) {
            }
            fragmentManager.popBackStack();
        }
        return false;
    }

    /**
     * 从Fragment历史栈中返回一页
     *
     * @return 是否已返回
     */
    public boolean navigateBack(int level) {
        int count = fragmentManager.getBackStackEntryCount();
        // level counts down from the top. Level 0 is the current page, which openPage leaves as it
        // is, and level >= count returns false.
        if (level >= count) {
            //当前在主页面
            return false;
        } else {
            // Example: with 4 entries and level 1, index 2, the page under the current one, is
            // reopened, which pops back to it.
            String className = backTarget(fragmentManager.getBackStackEntryAt(count - 1 - level).getName());
            try {
                Class notifyPatchClass = Class.forName(className);
                openPage(notifyPatchClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                // Class.forName only finds built-in classes, so a page that exists only in a patch
                // is loaded from its patch file instead.
                Class patchClass = loadClassFromPatch(className);
                openPage(patchClass);
            }
            return true;
        }
    }


    /**
     * 返回到上一页，带参数
     *
     * @param resultCode   result code
     * @param resultBundle 给于上一页的bundle
     * @return
     */
    public boolean navigateBackWithArgs(int resultCode, Bundle resultBundle) {
        int count = fragmentManager.getBackStackEntryCount();
        Logger.debug(this, "back with arg PageManager back" + count + "");
        //count back stack 的深度
        if (count > 1) {
            // count - 2 is the entry under the current page. openPageWithResult pops back to it
            // and passes resultCode and resultBundle to its onResult.
            String className = backTarget(fragmentManager.getBackStackEntryAt(count - 2).getName());
            try {
                Class clazz = Class.forName(className);
                openPageWithResult(clazz, resultCode, resultBundle);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Class patchClass = loadClassFromPatch(className);
                openPageWithResult(patchClass, resultCode, resultBundle);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回上一页并刷新
     *
     * @return
     */
    public boolean refreshCurrentPage() {
        // Goes back one page rather than reloading this one: the previous page gets result code 0
        // and a bundle with refresh set to true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", true);
        return PageManager.getInstance().navigateBackWithArgs(0, bundle);
    }

    public boolean isAtRootLevel() {
        // True with exactly one entry, or when every SFragment the manager holds is a root page.
        boolean isRoot = fragmentManager.getBackStackEntryCount() == 1;
        if (!isRoot) {
            isRoot = true;
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof SFragment) {
                    if (!((SFragment) fragment).isRootPage()) {
                        isRoot = false;
                        break;
                    }
                }
            }
        }

        return isRoot;
    }

    /**
     * 立即返回到根页面
     *
     * @return
     */
    public boolean popBackImmediate() {

        boolean isTabRoot;
        // Returns true whenever the stack had entries, even if the pop threw.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            isTabRoot = true;
            try {
                fragmentManager.popBackStackImmediate(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isTabRoot = false;
        }
        return isTabRoot;
    }


    /**
     * 重置，登出时调用
     */
    public void reset() {
        // Clears the singleton, so init must run again before getInstance returns a manager. The
        // static fragmentManager is replaced only then.
        fragmentManager.removeOnBackStackChangedListener(this);
        listener = null;
        instance = null;
    }

    public void addListener(PageListener listener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.listener = listener;
    }

    /**
     * 页面切换的事务尚未完成
     */
    public boolean isTransitioning() {
        return transitioning;
    }

    /**
     * 栈中只有当前一页（如从推送直接打开）
     */
    public boolean inFirstPage() {
        // Also true when the stack is empty.
        return fragmentManager.getBackStackEntryCount() <= 1;
    }

    /**
     * 栈顶是登录页
     */
    public boolean isLoginPageTop() {
        int count = fragmentManager.getBackStackEntryCount();
        // Relies on entries being named by class name, as addFragment does.
        return count > 0 && fragmentManager.getBackStackEntryAt(count - 1).getName().equals(LoginFragment_.class.getName());
    }

    /**
     * 返回到最近的根页面
     */
    public void backToRoot() {
        // Searches from the top for the nearest root page. For example, 5 entries with a root at
        // index 2 call navigateBack(2), which reopens index 2. If no root page is found, nothing
        // happens.
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            String name = fragmentManager.getBackStackEntryAt(i).getName();
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment instanceof SFragment && ((SFragment) fragment).isRootPage()) {
                navigateBack(fragmentManager.getBackStackEntryCount() - 1 - i);
                return;
            }
        }
    }

    /**
     * 根页面之间的切换不入栈：返回到根页面时，回到正在显示的根页面
     */
    private String backTarget(String className) {
        // Example: after switching from one root page to another and then opening a detail page,
        // the entry under the detail page still names the first root, so the tag of the visible
        // root is returned instead. A non-root name, or a case with no visible root, returns the
        // name unchanged.
        Fragment target = fragmentManager.findFragmentByTag(className);
        if (target instanceof SFragment && ((SFragment) target).isRootPage()) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof SFragment && ((SFragment) fragment).isRootPage() && !fragment.isHidden()) {
                    return fragment.getTag();
                }
            }
        }
        return className;
    }

    @Override
    public void onBackStackChanged() {
        // Any back-stack change, including a pop, ends the pending transition.
        transitioning = false;
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 2) {
            String classname = fragmentManager.getBackStackEntryAt(count - 2).getName();
            Logger.debug(this, "上一个fragment" + classname);
        }
    }


    /**
     * 从指定的dex文件加载类
     *
     * @param dexPath 本地dex文件路径
     * @return
     */
    private Class<? extends SFragment> loadClassFromDex(String dexPath, String className) {
        DexClassLoader loader;
        //类已经加载过
        if (loaders.containsKey(className)) {
            loader = loaders.get(className);
        } else {
            File file = new File(dexPath);
            // Optimized dex output goes to the app's files directory. The app's class loader is
            // the parent, so classes not in the patch resolve from the app.
            loader = new DexClassLoader(file.getAbsolutePath(), MainActivity.getInstance().getFilesDir().toString(), null, MainActivity.getInstance().getClassLoader());
            loaders.put(className,loader);
        }
        Class patchClass = null;
        try {
            patchClass = loader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the class is not in the dex.
        return patchClass;
    }

    /**
     * 从补丁中找到类名匹配的类
     *
     * @param className 类名
     * @return Fragment类
     */
    private Class<? extends SFragment> loadClassFromPatch(String className) {
        // The patch file path comes from PatchManager.jarPath for this class name.
        return loadClassFromDex(PatchManager.jarPath(className), className);
    }

}

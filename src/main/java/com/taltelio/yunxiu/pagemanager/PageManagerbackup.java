package com.taltelio.yunxiu.pagemanager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renrevan.plib.core.PLog;
import com.renrevan.plib.util.FileUtil;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.R;
import com.taltelio.yunxiu.core.BaseDialog;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.patch.PatchManager;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 * 页面管理器
 */
public class PageManagerbackup implements FragmentManager.OnBackStackChangedListener {
    HashMap<String, DexClassLoader> loaders;
    private SFragment currentFragment;
    private static PageManagerbackup instance;
    private static FragmentManager fragmentManager;
    FragmentSwitchListener listener;

    public interface FragmentSwitchListener {
        void onFragmentChanged(SFragment fragment);
    }

    private PageManagerbackup() {
        fragmentManager = MainActivity.getInstance().getSupportFragmentManager();
        loaders = new HashMap<>();
        fragmentManager.addOnBackStackChangedListener(this);
    }

    public static void init() {
        if (instance == null) {
            instance = new PageManagerbackup();
        }
    }

    public static PageManagerbackup getInstance() {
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
                    if (sFragment.getClass() == fragmentClass) {
                        try {
                            PLog.d(this, "在历史栈中，弹出");
                            findInStack = true;
                            //不要打开同一个页面
                            if (currentFragment == sFragment) {
                                break;
                            }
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
                                PLog.d(this,"如果当前页和下一页都不是根页面，pop");
                                fragmentManager.popBackStack(fragmentClass.getName(), 0);
                            }
                            sFragment.onResult(resultCode, resultBundle);
                            currentFragment = sFragment;
                            PLog.d("currentFragment", currentFragment.getClass().getName());
                            if (listener != null) {
                                listener.onFragmentChanged(sFragment);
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
                PLog.d(this, "不在历史栈中，new");
                String jarPath = PatchManager.patchPath(fragmentClass);
                if (FileUtil.exists(jarPath)) {
                    String jarName = fragmentClass.getCanonicalName().replaceFirst("\\.([\\w]+$)", ".patch.$1");
                    PLog.d(this, "本地有补丁，加载补丁:" + jarName);
                    Class<? extends SFragment> loadClass = loadClassFromDex(jarPath, jarName);
                    if (loadClass != null) {
                        //如果有新类，替换
                        fragmentClass = loadClass;
                    }
                } else {
                    PLog.d(this, "未找到补丁，直接显示:" + fragmentClass.getCanonicalName());
                    PatchManager.getInstance().downloadPatch(fragmentClass);
                }
                SFragment page = fragmentClass.newInstance();
                if (resultBundle != null) {
                    page.setArguments(resultBundle);
                }
                addFragment(page);
                //如果不是根页面，隐藏TabBar
                if (!page.isRootPage()) {
                    MainActivity.getInstance().hideTabBar();
                }
                currentFragment = page;
                PLog.d("currentFragment", currentFragment.getClass().getName());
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
    @TargetApi(19)
    public BaseDialog launchDialogWithArgs(Class<? extends BaseDialog> baseDialogClass, Bundle arguments) {
        BaseDialog baseDialog = null;
        try {
            baseDialog = baseDialogClass.getConstructor(Context.class).newInstance(MainActivity.getInstance());
            if (arguments != null) {
                baseDialog.onRestoreState(arguments);
            }
            baseDialog.show();
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            e.printStackTrace();
        }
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
            PLog.d("currentFragment", "切换时:" + currentFragment.getClass().getName());
        }
        transaction.add(R.id.container, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
        if (listener != null) {
            listener.onFragmentChanged(fragment);
        }
    }


    public boolean popOneLevel() {
        int count = fragmentManager.getBackStackEntryCount();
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
        if (level >= count) {
            //当前在主页面
            return false;
        } else {
            String className = fragmentManager.getBackStackEntryAt(count - 1 - level).getName();
            try {
                Class notifyPatchClass = Class.forName(className);
                openPage(notifyPatchClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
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
        PLog.d(this, "back with arg PageManager back" + count + "");
        //count back stack 的深度
        if (count > 1) {
            String className = fragmentManager.getBackStackEntryAt(count - 2).getName();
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
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", true);
        return PageManagerbackup.getInstance().navigateBackWithArgs(0, bundle);
    }

    public boolean isAtRootLevel() {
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
        listener = null;
        instance = null;
    }

    public void setListener(FragmentSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackStackChanged() {
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 2) {
            String classname = fragmentManager.getBackStackEntryAt(count - 2).getName();
            PLog.d(this, "上一个fragment" + classname);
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
            loader = new DexClassLoader(file.getAbsolutePath(), MainActivity.getInstance().getFilesDir().toString(), null, MainActivity.getInstance().getClassLoader());
            loaders.put(className,loader);
        }
        Class patchClass = null;
        try {
            patchClass = loader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return patchClass;
    }

    /**
     * 从补丁中找到类名匹配的类
     *
     * @param className 类名
     * @return Fragment类
     */
    private Class<? extends SFragment> loadClassFromPatch(String className) {
        return loadClassFromDex(PatchManager.jarPath(className), className);
    }

}

/*
 * Lets a Fragment handle the back key, returning whether it consumed it.
 */
package com.renrevan.plib.core;

/**
 * Fragment中处理返回键的接口
 */
public interface OnBackPressedListener {
    boolean onBackPressed();
}

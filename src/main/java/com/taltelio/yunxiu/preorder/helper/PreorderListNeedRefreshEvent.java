package com.taltelio.yunxiu.preorder.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 通知订单列表需要刷新
 */
public class PreorderListNeedRefreshEvent extends PEvent {
}

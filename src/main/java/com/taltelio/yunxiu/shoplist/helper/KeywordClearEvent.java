package com.taltelio.yunxiu.shoplist.helper;

import com.renrevan.plib.core.PEvent;

/**
 * 清除分店搜索关键词的事件
 */
public class KeywordClearEvent extends PEvent{
}

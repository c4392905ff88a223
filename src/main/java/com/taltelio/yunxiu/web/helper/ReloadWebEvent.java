package com.taltelio.yunxiu.web.helper;

import com.renrevan.plib.core.PEvent;

/**
 * Posted after a comment is sent from the web page's comment dialog; the web page reloads.
 */
public class ReloadWebEvent extends PEvent {
}

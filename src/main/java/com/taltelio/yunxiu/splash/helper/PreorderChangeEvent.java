/*
 * Payload-free event: its class is the only information it carries.
 */
package com.taltelio.yunxiu.splash.helper;

import com.renrevan.plib.core.PEvent;


public class PreorderChangeEvent extends PEvent {
}

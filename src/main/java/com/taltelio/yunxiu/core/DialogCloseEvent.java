/*
 * Empty event type posted so that shown BaseDialogs close through their onEvent handler.
 */
package com.taltelio.yunxiu.core;

import com.renrevan.plib.core.PEvent;

public class DialogCloseEvent extends PEvent {}

package com.taltelio.yunxiu.core;

import com.renrevan.plib.core.i;

public class DialogCloseEvent extends i {}

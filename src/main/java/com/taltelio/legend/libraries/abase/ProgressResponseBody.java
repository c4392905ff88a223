package com.taltelio.legend.libraries.abase;

import a.al;
import a.ay;
import a.ba;

import b.i;
import b.r;

/**
 * 封装ResponseBody，添加下载时的进度回调
 *
 */
public class ProgressResponseBody extends ba{

    ay response;

    public ProgressResponseBody(ay response) {
        this.response = response;
    }

    @Override
    public al a() {
        return response.h().a();
    }

    @Override
    public long b() {
        return response.h().b();
    }

    @Override
    public i c() {
        return r.a(new ProgressSource(this, response.h().c()));
    }

}

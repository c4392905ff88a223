package com.taltelio.legend.libraries.abase;

import a.ba;

import c.b_2;
import c.d_2;
import c.u;

import d.a.b.a_2;
import d.i.h;
import d.l.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class UpdateDownloader implements d_2<ba>{

    private String directory;

    private String fileName;

    private c_2 subscriptions = new c_2();

    public abstract void onProgress(long current, long total);

    public abstract void onDownloaded(File file);

    public UpdateDownloader(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
        subscribe();
    }

    @Override
    public void a(b_2<ba> call, u<ba> response) {
        try {
            downloadFile(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File downloadFile(u<ba> response) throws Exception {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream os = null;
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            is = response.f().d();
            File file = new File(dir, fileName);
            os = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            onDownloaded(file);
            unsubscribe();
            return file;
        } finally {
            is.close();
            os.close();
        }
    }

    private void subscribe() {
        subscriptions.a(ApiManager.getInstance().getRetrofit().s()
                .d(h.e())
                .a(a_2.a())
                .g(new ProgressSubscriber(this)));
    }

    private void unsubscribe() {
        if (!subscriptions.b()) {
            subscriptions.c_();
        }
    }
}

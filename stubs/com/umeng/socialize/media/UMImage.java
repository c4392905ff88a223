// Stand-in for the umeng share SDK's UMImage: the image of a share, kept as given (an URL, the
// bytes of a picture, or a file).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    final Context context;
    final Object image;

    public UMImage(Context context, String url) {
        this.context = context;
        this.image = url;
    }

    public UMImage(Context context, byte[] data) {
        this.context = context;
        this.image = data;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.image = file;
    }
}

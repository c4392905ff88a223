/*
 * Event object that carries one picture path, read back unchanged through getPicPath.
 */
package com.taltelio.yunxiu.picviewer.helper;

import com.renrevan.plib.core.PEvent;

public class PicDeleteEvent extends PEvent {
    String picPath;

    public PicDeleteEvent(String picPath) {
        this.picPath = picPath;
    }

    public String getPicPath() {
        return picPath;
    }

}

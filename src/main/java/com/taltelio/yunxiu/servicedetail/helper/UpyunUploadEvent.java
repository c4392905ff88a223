/*
 * Event the upload manager posts to report upload progress: one of the STATE_ codes below, plus
 * the failed task when the state is STATE_FAIL.
 */
package com.taltelio.yunxiu.servicedetail.helper;

import com.renrevan.plib.core.PEvent;


public class UpyunUploadEvent extends PEvent {
    public static final int STATE_START=1;
    public static final int STATE_ADD=2;
    public static final int STATE_END=3;
    public static final int STATE_FAIL=4;
    /**
     * Zero matches none of the STATE_ constants, but the constructor always overwrites it.
     */
    int currentState=0;
    public UpyunUploadEvent(int state){
        currentState=state;
    }

    public int getCurrentState() {
        return currentState;
    }

    UpyunUploadTask failTask;

    public UpyunUploadTask getFailTask() {
        return failTask;
    }

    public void setFailTask(UpyunUploadTask failTask) {
        this.failTask = failTask;
    }
}

// Stand-in for the umeng share SDK's ShareAction. No platform app is there to share to: share()
// records the share (platform and a copy of the content) in a list that tests read, and tells the
// listener the share is done, on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static final List<ShareAction> shares = new ArrayList<ShareAction>();

    final Activity activity;
    SHARE_MEDIA platform;
    ShareContent shareContent;
    UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        ShareAction done = new ShareAction(activity);
        done.platform = platform;
        if (shareContent != null) {
            done.shareContent = new ShareContent();
            done.shareContent.mMedia = shareContent.mMedia;
            done.shareContent.mTargetUrl = shareContent.mTargetUrl;
            done.shareContent.mText = shareContent.mText;
            done.shareContent.mTitle = shareContent.mTitle;
        }
        synchronized (shares) {
            shares.add(done);
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA sharedTo = platform;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(sharedTo);
                }
            });
        }
    }

    /**
     * The shares made so far, oldest first (for tests).
     */
    public static List<ShareAction> getShares() {
        synchronized (shares) {
            return new ArrayList<ShareAction>(shares);
        }
    }
}

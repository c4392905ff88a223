// Stand-in for the umeng share SDK's ShareContent: what a share carries.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public UMImage mMedia;
    public String mTargetUrl;
    public String mText;
    public String mTitle;
}

// Stand-in for the umeng update SDK's UmengDownloadListener: follows the download of an update.
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}

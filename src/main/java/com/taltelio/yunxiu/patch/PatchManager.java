/*
 * Works out where a per-fragment jar is stored on the device and where it is fetched from, and
 * queues its download. Files live under a patch folder in the app's files directory, named after
 * the fragment's canonical class name with a jar extension. jarPath turns a dotted name back into
 * that same file path.
 */
package com.taltelio.yunxiu.patch;

import com.renrevan.plib.download.DownloadManager;
import com.renrevan.plib.download.DownloadTask;
import com.renrevan.plib.util.AppUtils;
import com.renrevan.plib.util.FileUtils;
import com.taltelio.yunxiu.MainActivity;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.core.SFragment;

public class PatchManager {
    /**
     * Created once when the class loads. getInstance always returns this same object.
     */
    private static PatchManager instance = new PatchManager();


    public static PatchManager getInstance() {
        return instance;
    }

    private PatchManager() {

    }

    /**
     * The task downloads from patchUrl to patchPath, cannot resume, and is added in the paused
     * state. The shown code does not start it.
     */
    public void downloadPatch(Class<? extends SFragment> fragmentClass) {
        String patchPath = patchPath(fragmentClass);
        String url = patchUrl(fragmentClass);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setUrl(url);
        downloadTask.setResumable(false);
        downloadTask.setFilePath(patchPath);
        downloadTask.setPaused(true);
        DownloadManager.getInstance().addTask(downloadTask);
    }


    /**
     * Creates the folder when needed. For example, class com.example.Home maps to
     * files/patch/com.example.Home.jar.
     */
    public static String patchPath(Class<? extends SFragment> fragmentClass) {
        String dir = MainActivity.getInstance().getFilesDir().getPath() + "/patch/";
        FileUtils.mkdirs(dir);
        return dir + fragmentClass.getCanonicalName() + ".jar";
    }

    public static String jarPath(String fileName) {
        String dir = MainActivity.getInstance().getFilesDir().getPath() + "/patch/";
        FileUtils.mkdirs(dir);
        // The split uses an escaped dot because split takes a regular expression. For example,
        // com.example.patch.Home splits into four parts, index 2 is skipped, and the result is
        // patch/com.example.Home.jar. A name with no dot, Home, skips nothing and gives Home.jar.
        String[] parts = fileName.split("\\.");
        StringBuilder sb = new StringBuilder(dir);

        // the second-to-last segment (the ".patch." package) is left out and ".jar" appended, which
        // gives the file name patchPath uses
        for (int x = 0; x < parts.length; x++) {
            if (x != parts.length - 2) {
                sb.append(parts[x]).append(".");
            }
        }
        sb.append("jar");

        return sb.toString();
    }

    private String patchUrl(Class<? extends SFragment> fragmentClass) {
        String className = fragmentClass.getCanonicalName();
        // The app's version name is part of the path, so each app version fetches its own copy of
        // a jar, for example base + version + /com.example.Home.jar.
        return ApiUrls.getPatchBaseUrl() + AppUtils.getVersionName() + "/" + className + ".jar";
    }
}

/*
 * A two-level bitmap cache for Volley's ImageLoader, with a byte-sized LRU in memory in front of a
 * DiskLruCache on external storage. A lookup hashes the given string, tries memory, then disk, and
 * copies a disk hit into memory. A store goes to memory at once and to disk through a
 * SaveBitmapTask. The disk level exists only if external storage was mounted at construction or a
 * clearCache reopen succeeded. While diskCache is null, every disk step is skipped.
 */
package com.renrevan.plib.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;
import com.renrevan.plib.util.FileUtils;
import com.renrevan.plib.util.HashUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap缓存
 *
 */
public class BitmapCache implements ImageLoader.ImageCache {
    /**
     * This is a budget in bytes, because MemoryCache measures each entry by getByteCount: 20 *
     * 1024 * 1024 = 20,971,520 bytes.
     */
    final int maxMemorySize = 20 * 1024 * 1024;//20M
    String diskCacheDirName = "bmpcache";
    final long maxDiskSize = 50 * 1024 * 1024;//50M
    LruCache<String, Bitmap> memoryCache;
    DiskLruCache diskCache;
    String cacheDirPath;

    public BitmapCache(Context context) {
        memoryCache = new MemoryCache(this, maxMemorySize);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cacheDir = context.getExternalFilesDir(diskCacheDirName);
            cacheDirPath = cacheDir.getAbsolutePath();
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            try {
                //缓存APP VERSION 1，50M
                diskCache = DiskLruCache.open(cacheDir, 1, 1, maxDiskSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        String key = hashKey(url);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            //由于使用了异步读取方法，也就是先从Disk加载，如果失败才会再从网络加载，所以加载Disk不会超过1次
            bitmap = readFromDisk(key);
            if (bitmap != null)
                memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        String key = hashKey(url);
        memoryCache.put(key, bitmap);
        // The disk write runs in a separate task, so a disk read right after this call can still
        // miss; the memory entry covers that until it is evicted.
        new SaveBitmapTask(this, key, bitmap).execute();
    }

    public void clearCache() {
        memoryCache.evictAll();
        if (diskCache != null) {
            // The field is nulled before deleting so disk reads and writes skip the disk
            // meanwhile; if reopening throws, it stays null and later calls use memory only.
            DiskLruCache oldCache = diskCache;
            diskCache = null;
            try {
                oldCache.delete();
                diskCache = DiskLruCache.open(new File(cacheDirPath), 1, 1, maxDiskSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            FileUtils.delete(cacheDirPath);
        }
    }

    final void putToDisk(String key, Bitmap bitmap) {
        if (diskCache != null) {//存入磁盘缓存
            try {
                DiskLruCache.Editor editor = diskCache.edit(key);
                if (editor != null) {
                    // If compress or close throws, written stays false and the finally block
                    // aborts the edit, so no partial entry is committed; a null editor means the
                    // write is skipped.
                    boolean written = false;
                    try {
                        OutputStream outputStream = editor.newOutputStream(0);
                        try {
                            // PNG is lossless and ignores the quality argument, so 0 does not
                            // lower quality.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                        } finally {
                            outputStream.close();
                        }
                        written = true;
                        editor.commit();
                    } finally {
                        if (!written) {
                            editor.abort();
                        }
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    private Bitmap readFromDisk(String key) {
        if (diskCache != null) {
            DiskLruCache.Snapshot snapshot;
            try {
                snapshot = diskCache.get(key);
                if (snapshot == null) {
                    return null;
                }
                final InputStream in = snapshot.getInputStream(0);
                if (in != null) {
                    // A stream that cannot be decoded gives null, which getBitmap treats as a miss
                    // and does not copy into memory.
                    Bitmap bm = BitmapFactory.decodeStream(in);
                    in.close();
                    return bm;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Both getBitmap and putBitmap pass through here, so the same input string maps to the same
     * memory and disk key.
     */
    private String hashKey(String url) {
        return HashUtils.hash(url);
    }


}

/*
 * Caches serializable objects as files under the app cache directory. Each key is mapped to a file
 * named by the MD5 hex of the key. Changes wait in a map of pending writes and deletes until
 * close() writes them all, and reads look at that map before the disk. The pending map is all the
 * state shared between the methods.
 */
package com.renrevan.plib.util;

import com.renrevan.plib.core.PApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 按key存取对象的磁盘缓存（应用缓存目录下，每个key一个文件，Java序列化）
 * putObject/delete 的修改在 close() 时写入磁盘；写入前 getObject 已能读到
 */
public class DiskLruCacheHelper {
    private static final String DIR_NAME = "objcache";
    /**
     * key -> 待写入的对象，null表示待删除
     */
    private final Map<String, Object> pending = new HashMap<>();
    private final File dir;

    public DiskLruCacheHelper() {
        dir = new File(PApplication.getInstance().getCacheDir(), DIR_NAME);
    }

    /**
     * 读取对象，没有或读取失败返回null
     */
    public Object getObject(String key) {
        // containsKey rather than a null check, so a pending delete, stored as null, returns null
        // without reading the old file from disk.
        if (pending.containsKey(key)) {
            return pending.get(key);
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * value须可序列化
     */
    public void putObject(String key, Object value) {
        // Only the reference is kept, so changes made to the object before close() are what gets
        // written.
        pending.put(key, value);
    }

    public void delete(String key) {
        pending.put(key, null);
    }

    /**
     * 把修改写入磁盘
     */
    public void close() {
        for (Map.Entry<String, Object> entry : pending.entrySet()) {
            File file = fileOf(entry.getKey());
            if (entry.getValue() == null) {
                file.delete();
                continue;
            }
            // The directory is created only when there is something to write.
            dir.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(entry.getValue());
            } catch (IOException e) {
                // A failed write is only printed, and its entry is still cleared below, so that
                // change is lost.
                e.printStackTrace();
            }
        }
        pending.clear();
    }

    private File fileOf(String key) {
        // Hashing gives each key a fixed 32-character name, whatever characters the key contains.
        return new File(dir, HashUtils.hash(key));
    }
}

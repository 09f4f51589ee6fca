/*
 * Stand-in for the videocache library (com.danikula.videocache; not served by any registry):
 * a cache file that grows by appending fetched bytes; its size counts toward the disk-usage
 * limit. Used by utils/media/PrefetchManager.kt (available, append, close).
 */
package com.danikula.videocache.file;

import com.danikula.videocache.ProxyCacheException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache {

    private final File file;
    private final TotalSizeLruDiskUsage diskUsage;

    public FileCache(File file, TotalSizeLruDiskUsage diskUsage) throws ProxyCacheException {
        if (file == null || diskUsage == null) {
            throw new NullPointerException("file and diskUsage are required");
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new ProxyCacheException("Cannot create cache directory " + dir);
        }
        this.file = file;
        this.diskUsage = diskUsage;
    }

    /** Bytes already in the file. */
    public synchronized long available() throws ProxyCacheException {
        return file.length();
    }

    /** Adds the first length bytes of data at the end of the file. */
    public synchronized void append(byte[] data, int length) throws ProxyCacheException {
        // The file is opened and closed on each append.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error writing " + length + " bytes to " + file, e);
        }
        diskUsage.touch(file);
    }

    /** Each append has closed the file already, so nothing stays open. */
    public synchronized void close() throws ProxyCacheException {
    }
}

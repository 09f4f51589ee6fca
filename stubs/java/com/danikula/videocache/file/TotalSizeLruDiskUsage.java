/*
 * Stand-in for the videocache library (com.danikula.videocache; not served by any registry):
 * keeps a cache folder under a total size by deleting the least recently used files first.
 * Made by utils/media/PrefetchManager.kt and handed to FileCache and HttpProxyCacheServer.Builder.
 */
package com.danikula.videocache.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class TotalSizeLruDiskUsage {

    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive");
        }
        this.maxSize = maxSize;
    }

    /**
     * Marks the file as just used, then deletes the oldest other files of its folder until the
     * folder fits in the size limit. Called by this stand-in's own classes.
     */
    public synchronized void touch(File file) {
        if (!file.exists()) {
            return;
        }
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (!f.equals(file)) {
                long length = f.length();
                if (f.delete()) {
                    total -= length;
                }
            }
        }
    }
}

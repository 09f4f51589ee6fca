/*
 * Stand-in for the videocache library (com.danikula.videocache; not served by any registry).
 * No local proxy runs here: getProxyUrl gives the file:// URL of a URL's cache file once that file
 * is complete, and otherwise gives the URL itself while the whole file is fetched into the cache
 * in the background. Cache files sit in the cache directory (the library's default
 * <cacheDir>/video-cache unless the Builder is given one), named by the FileNameGenerator and kept
 * under the disk-usage limit. Used by utils/media/PrefetchManager.kt (Builder, cacheDirectory,
 * diskUsage, fileNameGenerator, build, getProxyUrl).
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.TotalSizeLruDiskUsage;
import com.danikula.videocache.sourcestorage.SourceInfoStorage;
import com.danikula.videocache.sourcestorage.SourceInfoStorageFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final TotalSizeLruDiskUsage diskUsage;
    private final SourceInfoStorage sourceInfoStorage;
    private final Set<String> fetching = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "videocache-fetch");
        t.setDaemon(true);
        return t;
    });

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.diskUsage = builder.diskUsage;
        this.sourceInfoStorage = builder.sourceInfoStorage;
    }

    /** The cached file's URL when the whole of url is cached, else url (and the caching starts). */
    public String getProxyUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return url;
        }
        File file = new File(cacheRoot, fileNameGenerator.generate(url));
        long length = sourceInfoStorage.getLength(url);
        if (length > 0 && file.length() == length) {
            diskUsage.touch(file);
            return Uri.fromFile(file).toString();
        }
        startFetch(url, file);
        return url;
    }

    private void startFetch(String url, File file) {
        synchronized (fetching) {
            if (!fetching.add(url)) {
                return;
            }
        }
        executor.execute(() -> {
            try {
                fetch(url, file);
            } catch (ProxyCacheException | IOException e) {
                Log.w(TAG, "Caching " + url + " failed", e);
            } finally {
                synchronized (fetching) {
                    fetching.remove(url);
                }
            }
        });
    }

    /** Fetches the whole of url into a temporary file, then moves it to its cache name. */
    private void fetch(String url, File file) throws ProxyCacheException, IOException {
        if (!cacheRoot.isDirectory() && !cacheRoot.mkdirs()) {
            throw new IOException("Cannot create " + cacheRoot);
        }
        File partial = new File(cacheRoot, file.getName() + ".download");
        HttpUrlSource source = new HttpUrlSource(url, sourceInfoStorage);
        long written = 0;
        try (OutputStream out = new FileOutputStream(partial)) {
            source.open(0);
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = source.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
            }
        } finally {
            source.close();
        }
        long length = sourceInfoStorage.getLength(url);
        if (length < 0) {
            // No Content-Length: what arrived up to the end of the stream is the whole file.
            sourceInfoStorage.putLength(url, written);
        } else if (written != length) {
            partial.delete();
            throw new IOException("Got " + written + " of " + length + " bytes");
        }
        if (!partial.renameTo(file)) {
            partial.delete();
            throw new IOException("Cannot move " + partial + " to " + file);
        }
        diskUsage.touch(file);
        Log.d(TAG, "Cached " + url + " in " + file);
    }

    public static final class Builder {

        private File cacheRoot;
        private final SourceInfoStorage sourceInfoStorage;
        private FileNameGenerator fileNameGenerator =
                url -> Integer.toHexString(String.valueOf(url).hashCode()) + ".cache";
        private TotalSizeLruDiskUsage diskUsage = new TotalSizeLruDiskUsage(512L * 1024 * 1024);

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
            this.sourceInfoStorage = SourceInfoStorageFactory.newSourceInfoStorage(context);
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder diskUsage(TotalSizeLruDiskUsage diskUsage) {
            this.diskUsage = diskUsage;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}

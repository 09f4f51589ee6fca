/*
 * Stand-in for the videocache library (com.danikula.videocache; not served by any registry):
 * reads a URL over HTTP from a given offset (a Range request) and records its full length in the
 * SourceInfoStorage. Used by utils/media/PrefetchManager.kt (open, read, close).
 */
package com.danikula.videocache;

import com.danikula.videocache.sourcestorage.SourceInfoStorage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlSource {

    private static final int TIMEOUT_MS = 15_000;

    private final String url;
    private final SourceInfoStorage sourceInfoStorage;
    private HttpURLConnection connection;
    private InputStream input;

    public HttpUrlSource(String url, SourceInfoStorage sourceInfoStorage) {
        this.url = url;
        this.sourceInfoStorage = sourceInfoStorage;
    }

    /** Starts reading at byte offset. */
    public void open(long offset) throws ProxyCacheException {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new ProxyCacheException("HTTP " + code + " for " + url);
            }
            long contentLength = connection.getContentLengthLong();
            input = new BufferedInputStream(connection.getInputStream());
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                if (contentLength >= 0) {
                    sourceInfoStorage.putLength(url, offset + contentLength);
                }
            } else {
                if (contentLength >= 0) {
                    sourceInfoStorage.putLength(url, contentLength);
                }
                // The server ignored the Range header: skip to the offset ourselves.
                long toSkip = offset;
                while (toSkip > 0) {
                    long skipped = input.skip(toSkip);
                    if (skipped <= 0) {
                        throw new ProxyCacheException("Source " + url + " is shorter than " + offset);
                    }
                    toSkip -= skipped;
                }
            }
        } catch (IOException e) {
            close();
            throw new ProxyCacheException("Error opening " + url + " at " + offset, e);
        }
    }

    /** Fills buffer from the stream; the count of bytes read, or -1 at the end. */
    public int read(byte[] buffer) throws ProxyCacheException {
        if (input == null) {
            throw new ProxyCacheException("Source " + url + " is not opened");
        }
        try {
            return input.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + url, e);
        }
    }

    public void close() throws ProxyCacheException {
        IOException error = null;
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                error = e;
            }
            input = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        if (error != null) {
            throw new ProxyCacheException("Error closing " + url, error);
        }
    }
}

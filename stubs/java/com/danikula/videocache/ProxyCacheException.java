/*
 * Stand-in for the videocache library (com.danikula.videocache; not served by any registry):
 * the error its source and cache classes throw. Caught by utils/media/PrefetchManager.kt.
 */
package com.danikula.videocache;

public class ProxyCacheException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}

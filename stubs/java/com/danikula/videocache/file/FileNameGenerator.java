/*
 * Stand-in for the videocache library (com.danikula.videocache; not served by any registry):
 * maps a media URL to the name of its cache file. Implemented by utils/media/PrefetchManager.kt.
 */
package com.danikula.videocache.file;

public interface FileNameGenerator {

    String generate(String url);
}

/*
 * Plays remote media through a local caching proxy and can fetch the start of a URL into that same
 * disk cache ahead of time. init must run first, because it fills every lateinit field that the
 * other methods read. The proxy and doPrefetch share one file-name generator and one LRU size
 * limit. Because they share these, a file filled in advance is the same file the proxy later
 * serves when the player opens cachedUrl. Each prefetch runs on the RxJava IO scheduler, and its
 * result is stored in prefetchTasks under its URL.
 */
package com.quaratro.aienglish.utils.media

import android.content.Context
import android.net.Uri

import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.HttpUrlSource
import com.danikula.videocache.ProxyCacheException
import com.danikula.videocache.file.FileCache
import com.danikula.videocache.file.FileNameGenerator
import com.danikula.videocache.file.TotalSizeLruDiskUsage
import com.danikula.videocache.sourcestorage.SourceInfoStorage
import com.danikula.videocache.sourcestorage.SourceInfoStorageFactory

import com.quaratro.aienglish.utils.extension.getMd5

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

object PrefetchManager {

    /**
     * 512 MiB (536870912 bytes) is the total size the LRU policy lets the cache directory reach.
     */
    private const val DEFAULT_MAX_SIZE = 1024 * 1024 * 512L
    /**
     * 512 KiB (524288 bytes) is the amount read in advance for each URL.
     */
    private const val DEFAULT_BUFFER_SIZE = 1024 * 512

    private lateinit var cacheServer: HttpProxyCacheServer
    private lateinit var cacheRootDirectory: File
    private lateinit var sourceInfoStorage: SourceInfoStorage

    /**
     * Adding the same URL again replaces the stored Disposable for that key.
     */
    private lateinit var prefetchTasks: MutableMap<String, Disposable>

    // 自定义缓存文件名生成器
    private val fileNameGenerator = object : FileNameGenerator {
        // Only the URL path is hashed, so URLs that differ only in query or host map to one cache
        // file. If the path is null the whole URL is hashed, and if the URL is also null the
        // current time is used.
        override fun generate(url: String?): String {
            val urlPath = Uri.parse(url).path
                ?: url
                ?: System.currentTimeMillis().toString()

            return "${getMd5(urlPath)}.cache"
        }
    }

    // 自定义磁盘占用策略
    private val diskUsage = TotalSizeLruDiskUsage(DEFAULT_MAX_SIZE)

    fun init(context: Context) {
        prefetchTasks = mutableMapOf()

        sourceInfoStorage = SourceInfoStorageFactory.newSourceInfoStorage(context)

        cacheRootDirectory = File(context.cacheDir, "media-cache")
        cacheServer = HttpProxyCacheServer.Builder(context)
            .cacheDirectory(cacheRootDirectory)
            .diskUsage(diskUsage)
            .fileNameGenerator(fileNameGenerator)
            .build()
    }

    // 地址转换
    fun cachedUrl(url: String): String {
        return cacheServer.getProxyUrl(url)
    }

    // 根据原始URL生成对应的缓存文件路径
    fun generateCacheFile(url: String): File {
        val cacheFileName = fileNameGenerator.generate(url)

        return File(cacheRootDirectory, cacheFileName)
    }

    @Throws(ProxyCacheException::class)
    private fun doPrefetch(url: String) {
        val source = HttpUrlSource(url, sourceInfoStorage)
        val cacheFile = generateCacheFile(url)

        val fileCache = FileCache(cacheFile, diskUsage)

        try {
            // Bytes already on disk for this URL, so that a partial earlier download is resumed
            // rather than repeated.
            val cachedSize = fileCache.available()

            // 文件已经预加载过、直接返回
            if (cachedSize >= DEFAULT_BUFFER_SIZE) {
                return
            }

            // Opening at cachedSize asks the source for bytes starting at that offset, so new data
            // continues the file.
            source.open(cachedSize)

            val buffer = ByteArray(8 * 1024)

            var readBytes = 0
            // Reads 8 KiB at a time until end of stream or until the cache holds at least 512 KiB,
            // so the file can end up to one read past the target: 516096 + 8192 = 524288 stops.
            do {
                readBytes = source.read(buffer)

                if (readBytes == -1) {
                    break
                }

                fileCache.append(buffer, readBytes)
            } while (fileCache.available() < DEFAULT_BUFFER_SIZE)
        } catch (e: Throwable) {
            // 预加载失败时忽略
        } finally {
            // Each close has its own try, so a failure closing the source still lets the file
            // cache close.
            try {
                source.close()
            } catch (e: ProxyCacheException) {
            }
            try {
                fileCache.close()
            } catch (e: ProxyCacheException) {
            }
        }
    }

    fun addPrefetchTask(url: String) {
        // With empty callbacks both success and error are dropped; doPrefetch already swallows its
        // own failures.
        prefetchTasks[url] = Completable.fromAction { doPrefetch(url) }.subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}

/*
 * String and number conversions: time text through ZPUtils, Base64 encoding and decoding, a
 * gzip-plus-Base64 pair, and an MD5 hex digest. The Base64 and gzip getters return their input
 * unchanged on any exception. ungzip expects text produced by gzip.
 */
package com.quaratro.aienglish.utils.extension

import android.util.Base64
import com.quaratro.aienglish.utils.ZPUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.io.use

val Double.toTimeStr: String
get() = ZPUtils.timeDuration(this)
/**
 * Double input is cut to an Int first, so fractional milliseconds are dropped.
 */
val Int.toTimeStr: String
get() = ZPUtils.timeDuration(this)



//base64
val String.toBase64: String
inline get() {
    try {
        // DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(this.toByteArray(), Base64.DEFAULT)
    }catch (e: Exception){
        return this
    }
}

val String.decodeBase64: String
    inline get() {
        try {
            return String(Base64.decode(this, Base64.DEFAULT))
        }catch (e: Exception){
            return this
        }
    }


//压缩
val String.gzip: String
inline get() {
    val out = ByteArrayOutputStream()
    try{
        // The writer is closed by use before reading the bytes, because closing writes the gzip
        // trailer.
        GZIPOutputStream(out).bufferedWriter(StandardCharsets.UTF_8).use {
            it.write(this)
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }catch (e: Exception){ return this}
}
//解压
val String.ungzip: String
inline get(){
    try {
        val byteArray = Base64.decode(this,  Base64.NO_WRAP)
        val bis = ByteArrayInputStream(byteArray)

        // The return inside use leaves the getter directly, and the stream is closed first.
        GZIPInputStream(bis).bufferedReader(StandardCharsets.UTF_8).use { return it.readText() }
    }catch (e: Exception){
        return this
    }
}
@JvmName("ungzipOf")
fun String.getUngzip() = ungzip


val String.md5: String
get(){
    // BigInteger drops leading zero digits, so padStart brings the hex back to 32 characters.
    return MessageDigest.getInstance("MD5").digest(this.toByteArray()).let{ BigInteger(1, it).toString(16).padStart(32, '0') }
}
@JvmName("md5Of")
fun getMd5(s: String) = s.md5

/*
 * Converts Thrift structs to and from strings in three forms: simple JSON, which has no decoder
 * here, compact binary held in an ISO-8859-1 string, and Thrift's full JSON protocol. Each call
 * builds a new protocol factory and serializer or deserializer, so calls share no state. The
 * decode functions fill the receiver in place rather than creating an object, so a caller passes
 * an empty struct and reads the result from it.
 */
package com.quaratro.aienglish.utils.extension

import org.apache.thrift.TBase
import org.apache.thrift.TDeserializer
import org.apache.thrift.TException
import org.apache.thrift.TSerializer
import org.apache.thrift.protocol.TCompactProtocol
import org.apache.thrift.protocol.TJSONProtocol
import org.apache.thrift.protocol.TSimpleJSONProtocol

val TBase<*, *>.toJson: String
    get() {
        val protocolFactory = TSimpleJSONProtocol.Factory()
        val serializer: TSerializer = TSerializer(protocolFactory)
        return serializer.toString(this)
    }

val TBase<*, *>.encodeStr: String
    @Throws(TException::class)
    get() {
        // Compact 使用更紧凑的编解码内容以节约存储空间
        // 请根据具体需求场景选择编码
        val protocolFactory = TCompactProtocol.Factory()
        val serializer: TSerializer = TSerializer(protocolFactory)
        // ISO-8859-1 maps each byte to one char and back, so the binary encoding survives as text.
        return String(serializer.serialize(this), Charsets.ISO_8859_1)
    }

/**
 * 解码成功返回自身,失败返回 null
 */
fun TBase<*, *>.decodeStr(string: String): TBase<*, *>? {
    try {
        val protocolFactory = TCompactProtocol.Factory()
        val deserializer = TDeserializer(protocolFactory)
        // The protocol and charset must match encodeStr, or the bytes will not be read back as
        // written; any exception makes the function return null.
        deserializer.deserialize(this, string.toByteArray(Charsets.ISO_8859_1))
        return this
    } catch (e: Exception) {

    }
    return null
}


val TBase<*, *>.encodeJson: String
    get() {
        val protocolFactory = TJSONProtocol.Factory()
        val serializer: TSerializer = TSerializer(protocolFactory)
        return serializer.toString(this)
    }


fun TBase<*, *>.decodeJson(json: String): TBase<*, *> {
    try {
        val protocolFactory = TJSONProtocol.Factory()
        val deserializer = TDeserializer(protocolFactory)
        // Exceptions are caught and ignored, so the receiver is returned whether or not parsing
        // succeeded.
        deserializer.fromString(this, json)
    } catch (e: Exception) {

    }
    return this
}

/*
 * Runs Thrift calls over a new TSocket per request, each wrapped in a Single subscribed on the IO
 * scheduler. start() puts a ProxyClient with a binary protocol on the socket and runs the caller's
 * closure with it. newSocket() opens the socket, races the closure against a timer, emits the
 * result and closes the socket. While a call runs, the socket sits in tSocket so doOnError can
 * close it.
 */
package com.quaratro.aienglish.utils

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.onSuccess
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.apache.thrift.TBase
import org.apache.thrift.protocol.TBinaryProtocol
import org.apache.thrift.protocol.TProtocol
import org.apache.thrift.transport.TSocket

class ZPServerThrift(val host: Host) {

    companion object {
        /**
         * This is a getter, so each access builds a new instance with its own noTimeout flag and
         * socket state.
         */
        val DEFAULT get() = ZPServerThrift(Host.DEFAULT)
    }

    // 方案: TSocket TBinaryProtocol LogicService
    private var noTimeout = false
    /**
     * Set this before start or newSocket. The timer still fires, but it no longer fails the call.
     */
    fun noTimeout() : ZPServerThrift {
        noTimeout = true
        return this
    }

    internal var tSocket: TSocket? = null // 内部使用
    private var pClient: ProxyClient? = null // 内部使用

    fun <T> startToMain(closure: (ProxyClient) -> T) : Single<T> {
        return start(closure).forUI()
    }

    fun <T> start(closure: (ProxyClient) -> T) : Single<T> {
        return newSocket { socket ->
            val client = ProxyClient(host.newTransport(socket).let{ TBinaryProtocol(it) }).also{ pClient = it }
            closure(client)
        }
    }

    fun <T> newSocket(closure: (TSocket) -> T) : Single<T> {
        return Single.create<T> { emitter ->
            val socket = TSocket(host.domain, MyApplication.instance.serverPort)
            try {
                try {
                    // After timeoutMillis (10000 ms by default) this fails the call unless
                    // noTimeout was used. It is cancelled after a normal result.
                    val disposable = Single.timer(host.timeoutMillis, TimeUnit.MILLISECONDS).onSuccess {
                        if (!emitter.isDisposed && !noTimeout) emitter.onError(Throwable("请求超时"))
                    }
                    socket.open()
                    tSocket = socket

                    val result = closure(socket)
                    if (!emitter.isDisposed) emitter.onSuccess(result)
                    disposable.dispose()
                } catch (e: Exception) {
                    // 出错时由 doOnError 关闭连接
                    emitter.tryOnError(e)
                    return@create
                }
                try {
                    socket.close()
                    tSocket = null
                } catch (e: Exception) {}
            } finally {
                tSocket = null
            }
        }
        .doOnError {
            try {
                // On a timeout this runs from the timer's callback while the closure may still be
                // using the socket.
                tSocket?.close()
            } catch (e: Exception) {}
        }
        .subscribeOn(Schedulers.io())
    }

    enum class Host(val domain: String, val port: Int, val timeoutMillis: Long) {
        DEFAULT("app.example", 9999, 10000),
        ;

        fun newTransport(tSocket: TSocket) : TSocket {
            return tSocket
        }
    }

    class ProxyClient(prot: TProtocol?): LogicService.Client(prot) {
        var requestName = ""
            private set

        override fun sendBase(methodName: String?, args: TBase<*, *>) {
            // Records the method sent last, using the args' text when the name is null.
            requestName = methodName ?: args.toString()
            super.sendBase(methodName, args)
        }

        override fun sendBaseOneway(methodName: String?, args: TBase<*, *>) {
            requestName = methodName ?: args.toString()
            super.sendBaseOneway(methodName, args)
        }

        override fun receiveBase(result: TBase<*, *>, methodName: String?) {
            super.receiveBase(result, methodName)
        }
    }
}

package com.quaratro.aienglish.application.data.resp

import com.quaratro.aienglish.server.thrift.ResCode

/**
 * Pairs a result code with a non-null payload. The code can be reassigned after construction.
 */
class RespThrift<T : Any>(var resCode: ResCode,
                    val resp: T)

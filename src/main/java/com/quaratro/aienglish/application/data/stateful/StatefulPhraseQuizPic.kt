/*
 * Word exercise that carries a WordRead alongside its WordResource; naming and evaluation come
 * from StatefulPhrase.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.server.thrift.WordRead
import com.quaratro.aienglish.server.thrift.WordResource

class StatefulPhraseQuizPic(
    index: Int,
    resourceId: String,
    resource: WordResource,
    val phrase: WordRead,
) : StatefulPhrase(index, resourceId, resource) {
}

/*
 * Word exercise that carries a WordSelect alongside its WordResource; naming and evaluation come
 * from StatefulPhrase.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.server.thrift.WordResource
import com.quaratro.aienglish.server.thrift.WordSelect

class StatefulPhraseQuizOptions(
    index: Int,
    resourceId: String,
    resource: WordResource,
    val phrase: WordSelect,
) : StatefulPhrase(index, resourceId, resource) {
}

/*
 * Word exercise that carries a WordVideo alongside its WordResource; naming and evaluation come
 * from StatefulPhrase.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.server.thrift.WordResource
import com.quaratro.aienglish.server.thrift.WordVideo

class StatefulPhraseReadVideo(
    index: Int,
    resourceId: String,
    resource: WordResource,
    val phrase: WordVideo,
) : StatefulPhrase(index, resourceId, resource) {
}

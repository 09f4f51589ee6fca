/*
 * Word exercise carrying a WordImg alongside its WordResource; naming and evaluation come from
 * StatefulPhrase.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.server.thrift.WordImg
import com.quaratro.aienglish.server.thrift.WordResource

class StatefulPhraseReadPic(
    index: Int,
    resourceId: String,
    resource: WordResource,
    val phrase: WordImg,
) : StatefulPhrase(index, resourceId, resource) {

}

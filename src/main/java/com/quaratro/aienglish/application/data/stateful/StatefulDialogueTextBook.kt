/*
 * Pairs a dialogue with its StatefulTextBook scene in sceneData; everything else passes to
 * StatefulDialogue.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.server.thrift.Dialogue

class StatefulDialogueTextBook(
    index: Int,
    resourceId: String,
    resource: Dialogue,
    val sceneData: StatefulTextBook,
) : StatefulDialogue(index, resourceId, resource) {
}

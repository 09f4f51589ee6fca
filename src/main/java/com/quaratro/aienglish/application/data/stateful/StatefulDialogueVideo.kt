/*
 * Pairs a dialogue with its StatefulVideo scene in sceneData; everything else passes to
 * StatefulDialogue.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.server.thrift.Dialogue

class StatefulDialogueVideo(
    index: Int,
    resourceId: String,
    resource: Dialogue,
    val sceneData: StatefulVideo,
) : StatefulDialogue(index, resourceId, resource) {
}

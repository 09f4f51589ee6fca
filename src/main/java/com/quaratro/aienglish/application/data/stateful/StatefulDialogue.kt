/*
 * Wraps a Dialogue as a stateful resource and exposes one shared placeholder instance, with index
 * 0 and id "NaN", through empty.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.server.thrift.Dialogue

abstract class StatefulDialogue(
    index: Int,
    resourceId: String,
    resource: Dialogue,
) : StatefulResource<Dialogue>(index, resourceId, resource) {
    companion object {
        private val Empty: StatefulDialogue = object : StatefulDialogue(0, "NaN", Dialogue()) {

        }

        val empty: StatefulDialogue
            get() = Empty
    }
}

/*
 * Holds one book unit and turns its server-side part list into a fixed display sequence of
 * LearnPart entries. parseResource builds a LearnPart with its study state for each part info,
 * lays them out in reverse order in six-slot groups padded with space entries, and adds end
 * markers. It then stores the result in parts and returns the same instance. parts stays empty
 * until parseResource is called, and a JSON-decoded instance carries only a default resource.
 */
package com.quaratro.aienglish.application.data.home

import com.quaratro.aienglish.server.thrift.BookUnit
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
class LearnUnit(
    val bookId: String,
    val unitId: String,
    val unitTitle: String,
    @Transient val resource: BookUnit = BookUnit()
) : java.io.Serializable, Cloneable {

    /**
     * Each parseResource call replaces the whole list rather than appending to it.
     */
    var parts: List<LearnPart> = emptyList()

    // Lays the unit's parts out in slots of six (filled with spaces where needed) between end markers.
    fun parseResource(): LearnUnit {
        // Part entries take their unit id and title from resource, not from the constructor
        // values. A null partInfo yields no parts, which falls through to the else branch.
        val parts = (resource.partInfo?.map { LearnPart(bookId, resource.unitId, resource.title, it.partId, it.title, it, LearnPart.State.study(it.userActionInfo.studyStatus)) } ?: listOf()).let { parts ->
            val size = parts.size
            mutableListOf<LearnPart>().let {
                when (size) {
                    // Each fixed case puts the parts in reverse input order, with the last part in
                    // the earliest used slot, and fills the other slots with space entries, so it
                    // always gives six entries.
                    1 -> {
                        it.add(LearnPart.space.with(LearnPart.Serial.Fir))
                        it.add(parts[0].with(LearnPart.Serial.Sec))
                        it.add(LearnPart.space.with(LearnPart.Serial.Thr))
                        it.add(LearnPart.space.with(LearnPart.Serial.Fou))
                        it.add(LearnPart.space.with(LearnPart.Serial.Fiv))
                        it.add(LearnPart.space.with(LearnPart.Serial.Six))
                    }
                    2 -> {
                        it.add(LearnPart.space.with(LearnPart.Serial.Fir))
                        it.add(LearnPart.space.with(LearnPart.Serial.Sec))
                        it.add(parts[1].with(LearnPart.Serial.Thr))
                        it.add(parts[0].with(LearnPart.Serial.Fou))
                        it.add(LearnPart.space.with(LearnPart.Serial.Fiv))
                        it.add(LearnPart.space.with(LearnPart.Serial.Six))
                    }

                    3 -> {
                        it.add(LearnPart.space.with(LearnPart.Serial.Fir))
                        it.add(parts[2].with(LearnPart.Serial.Sec))
                        it.add(LearnPart.space.with(LearnPart.Serial.Thr))
                        it.add(parts[1].with(LearnPart.Serial.Fou))
                        it.add(LearnPart.space.with(LearnPart.Serial.Fiv))
                        it.add(parts[0].with(LearnPart.Serial.Six))
                    }

                    4 -> {
                        it.add(parts[3].with(LearnPart.Serial.Fir))
                        it.add(parts[2].with(LearnPart.Serial.Sec))
                        it.add(LearnPart.space.with(LearnPart.Serial.Thr))
                        it.add(parts[1].with(LearnPart.Serial.Fou))
                        it.add(LearnPart.space.with(LearnPart.Serial.Fiv))
                        it.add(parts[0].with(LearnPart.Serial.Six))
                    }

                    5 -> {
                        it.add(parts[4].with(LearnPart.Serial.Fir))
                        it.add(parts[3].with(LearnPart.Serial.Sec))
                        it.add(LearnPart.space.with(LearnPart.Serial.Thr))
                        it.add(parts[2].with(LearnPart.Serial.FouR))
                        it.add(parts[1].with(LearnPart.Serial.Fiv))
                        it.add(parts[0].with(LearnPart.Serial.Six))
                    }

                    else -> {
                        val reversedParts = parts.reversed().toMutableList()
                        // Covers zero parts and six or more. It pads the front with spaces up to
                        // a multiple of six, so 8 parts become 4 spaces then 8 reversed parts
                        // (12 entries), with serials cycling 0–5 twice.
                        for (c in 0 until (6 - parts.size % 6) % 6) {
                            reversedParts.add(0, LearnPart.space)
                        }
                        reversedParts.forEachIndexed { index, learnPart ->
                            learnPart.serial = LearnPart.Serial.from(index % 6)
                        }
                        it.addAll(reversedParts)
                    }
                }
                // This is true for the one-to-five cases and for exactly six parts, which then get
                // a leading end marker. Zero parts give an empty list and seven or more give
                // twelve or more entries, so those get only the trailing end.
                if (it.size == 6) {
                    it.add(0, LearnPart.end)
                }

                it.add(LearnPart.end)
                it.toList()
            }
        }
        this.parts = parts

        return this
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares the parts list and resource with this
     * instance.
     */
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Encodes the serializable fields as JSON. resource is left out because it is marked
     * transient.
     */
    override fun toString(): String {
        return  Json.encodeToString(this)
    }

}

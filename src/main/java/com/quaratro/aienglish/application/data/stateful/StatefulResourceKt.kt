/*
 * Gives alternate names for the stateful types, so each alias is the same class and not a
 * subclass.
 */
@file:JvmName("StatefulResourceKt")

package com.quaratro.aienglish.application.data.stateful

typealias StatefulVocabulary = StatefulPhrase

typealias StatefulReplySentence = StatefulQAReply

typealias StatefulClozeSentence = StatefulQACloze

typealias StatefulDivergentSentence = StatefulQADivergent

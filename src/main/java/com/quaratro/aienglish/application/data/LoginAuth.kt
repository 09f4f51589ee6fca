package com.quaratro.aienglish.application.data

import kotlinx.serialization.Serializable

@Serializable
data class LoginAuth(
    val userId: String = "",
    val token: String = "",
    val signKey: String = ""
) {
    /**
     * Either field blank means empty; signKey is never checked.
     */
    fun isEmpty(): Boolean = userId.isEmpty() || token.isEmpty()

    // Equality and hash are based on userId and token only; signKey is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoginAuth
        if (userId != other.userId) return false
        return token == other.token
    }

    /**
     * Same two fields as equals, so equal auths hash alike.
     */
    override fun hashCode(): Int = userId.hashCode() * 31 + token.hashCode()
}

/*
 * Wraps an existing AttributeSet and answers every attribute query by passing it straight to the
 * wrapped instance. The class is open, so a subclass can override a single lookup, such as one
 * attribute's value, and inherit plain delegation for all the others. Nothing is cached or copied:
 * each call reads the wrapped set at that moment, so results always match what it currently
 * reports.
 */
package com.quaratro.aienglish.utils.extension

import android.util.AttributeSet

/**
 * The constructor property stays public, so subclasses and callers can still reach the underlying
 * set directly.
 */
open class ZPAttributeSet(val attrs: AttributeSet): AttributeSet {
    override fun getAttributeCount(): Int {
        return attrs.attributeCount
    }

    /**
     * The return type is declared non-null here, while the interface allows the underlying
     * implementation to report a missing name.
     */
    override fun getAttributeName(index: Int): String {
        return attrs.getAttributeName(index)
    }

    override fun getAttributeValue(index: Int): String? {
        return attrs.getAttributeValue(index)
    }

    override fun getAttributeValue(namespace: String?, name: String?): String? {
        return attrs.getAttributeValue(namespace, name)
    }

    override fun getPositionDescription(): String {
        return attrs.positionDescription
    }

    override fun getAttributeNameResource(index: Int): Int {
        return attrs.getAttributeNameResource(index)
    }

    /**
     * Looks the attribute's string up in options and returns its position there, or defaultValue
     * when the attribute is absent.
     */
    override fun getAttributeListValue(
        namespace: String?,
        attribute: String?,
        options: Array<out String>?,
        defaultValue: Int
    ): Int {
        return attrs.getAttributeListValue(namespace, attribute, options, defaultValue)
    }

    override fun getAttributeListValue(
        index: Int,
        options: Array<out String>?,
        defaultValue: Int
    ): Int {
        return attrs.getAttributeListValue(index, options, defaultValue)
    }

    /**
     * The namespace and attribute overloads find the attribute by name; the index overloads read
     * the entry at that position among getAttributeCount() entries.
     */
    override fun getAttributeBooleanValue(
        namespace: String?,
        attribute: String?,
        defaultValue: Boolean
    ): Boolean {
        return attrs.getAttributeBooleanValue(namespace, attribute, defaultValue)
    }

    override fun getAttributeBooleanValue(index: Int, defaultValue: Boolean): Boolean {
        return attrs.getAttributeBooleanValue(index, defaultValue)
    }

    override fun getAttributeResourceValue(
        namespace: String?,
        attribute: String?,
        defaultValue: Int
    ): Int {
        return attrs.getAttributeResourceValue(namespace, attribute, defaultValue)
    }

    override fun getAttributeResourceValue(index: Int, defaultValue: Int): Int {
        return attrs.getAttributeResourceValue(index, defaultValue)
    }

    override fun getAttributeIntValue(
        namespace: String?,
        attribute: String?,
        defaultValue: Int
    ): Int {
        return attrs.getAttributeIntValue(namespace, attribute, defaultValue)
    }

    override fun getAttributeIntValue(index: Int, defaultValue: Int): Int {
        return attrs.getAttributeIntValue(index, defaultValue)
    }

    /**
     * The value is parsed as an unsigned integer but still returned in a signed Int, so large
     * values come back negative.
     */
    override fun getAttributeUnsignedIntValue(
        namespace: String?,
        attribute: String?,
        defaultValue: Int
    ): Int {
        return attrs.getAttributeUnsignedIntValue(namespace, attribute, defaultValue)
    }

    override fun getAttributeUnsignedIntValue(index: Int, defaultValue: Int): Int {
        return attrs.getAttributeUnsignedIntValue(index, defaultValue)
    }

    override fun getAttributeFloatValue(
        namespace: String?,
        attribute: String?,
        defaultValue: Float
    ): Float {
        return attrs.getAttributeFloatValue(namespace, attribute, defaultValue)
    }

    override fun getAttributeFloatValue(index: Int, defaultValue: Float): Float {
        return attrs.getAttributeFloatValue(index, defaultValue)
    }

    override fun getIdAttribute(): String? {
        return attrs.idAttribute
    }

    override fun getClassAttribute(): String? {
        return attrs.classAttribute
    }

    /**
     * Resolves the id attribute to a resource identifier, falling back to defaultValue.
     */
    override fun getIdAttributeResourceValue(defaultValue: Int): Int {
        return attrs.getIdAttributeResourceValue(defaultValue)
    }

    /**
     * Returns the resource of the style attribute, with 0 when none is set.
     */
    override fun getStyleAttribute(): Int {
        return attrs.styleAttribute
    }
}

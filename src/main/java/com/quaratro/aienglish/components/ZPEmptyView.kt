/*
 * Declares ZPEmptyView as an empty class with no members or behavior.
 */
package com.quaratro.aienglish.components

class ZPEmptyView

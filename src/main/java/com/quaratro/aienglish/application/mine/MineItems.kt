/*
 * Holds the settings for one row in a list of items. Each setter returns the same instance, so a
 * row can be set up in one chained expression. The properties have private setters, so they change
 * only through these calls.
 */
package com.quaratro.aienglish.application.mine

class MineItems(val title: String, val iconRes: Int? = null) {
    var style: Style = Style.Normal
        private set
    var secondary: CharSequence? = null
        private set
    var secondaryIcon: Int? = 0
        private set
    var arrow = false
        private set
    var onItemClick: ((MineItems) -> Unit)? = null
        private set

    fun setStyle(s: Style): MineItems {
        style = s
        return this
    }

    fun setSecondary(label: CharSequence?): MineItems {
        secondary = label
        return this
    }

    fun setSecondaryIcon(resId: Int?): MineItems {
        secondaryIcon = resId
        return this
    }

    fun setArrow(show: Boolean): MineItems {
        arrow = show
        return this
    }

    /**
     * Setting a listener also turns the arrow on. Call setArrow(false) afterwards if a clickable
     * row should show no arrow.
     */
    fun setOnItemClick(listener: (MineItems) -> Unit): MineItems {
        onItemClick = listener
        setArrow(true)
        return this
    }

    enum class Style(val type: Int) {
        Gap(0),
        Normal(1),
        Header(2);

        companion object {
            /**
             * Turns a stored type number back into its entry. An unknown number such as 5 gives
             * Normal instead of failing.
             */
            fun from(value: Int): Style {
                return entries.find { it.type == value } ?: Normal
            }
        }
    }
}

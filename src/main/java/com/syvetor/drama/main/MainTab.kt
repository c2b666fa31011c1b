/*
 * Holds one tab's display state (label, colours, icons and selection flag) plus the fragment it
 * shows. Equality and hashing use only the six display fields and never the fragment, so tabs that
 * look alike compare equal.
 */
package com.syvetor.drama.main

import androidx.fragment.app.Fragment

class MainTab(var fragment: Fragment) {
    var text: String? = null
    var selectedColor: Int = 0
    var normalColor: Int = 0
    var normalIcon: Int = 0
    var selectedIcon: Int = 0
    var selected: Boolean = false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MainTab

        if (selected != other.selected) return false
        if (text != other.text) return false
        if (selectedColor != other.selectedColor) return false
        if (normalColor != other.normalColor) return false
        if (normalIcon != other.normalIcon) return false
        if (selectedIcon != other.selectedIcon) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same six fields as equals, chained with 31, so equal tabs always hash alike.
        var result = selected.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + selectedColor
        result = 31 * result + normalColor
        result = 31 * result + normalIcon
        result = 31 * result + selectedIcon
        return result
    }
}

/*
 * Lets a list item decide its own identity and content equality for diffing.
 */
package com.galtadex.melteto.shared.utils

interface DifItem<T> {
    fun areItemsTheSame(second: T): Boolean
    fun areContentsTheSame(second: T): Boolean
}

/*
 * Builds a DiffUtil item callback for any type T, delegating both checks to DifItem when old and
 * new items implement it and otherwise using type and equality. Any exception thrown by a check
 * becomes false, which DiffUtil reads as a different or changed item.
 */
package com.galtadex.melteto.shared.utils

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

inline fun <reified T : Any> getDiffCallback(): DiffUtil.ItemCallback<T> {
    return object: DiffUtil.ItemCallback<T>(){
        fun Any.isTheSame(second: Any): Boolean = second is T

        fun Any?.isContentsTheSame(second: Any): Boolean {
            return try {
                this == second as T
            } catch (e: Exception) {
                false
            }
        }

        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                try {
                    (oldItem as DifItem<T>).areItemsTheSame(newItem)

                } catch (e: Exception) {
                    false
                }
            } else {
                // Without DifItem, newItem being a T is enough, so any two items count as the same
                // item and only the content check below tells them apart.
                try {
                    newItem is T
                } catch (e: Exception) {
                    false
                }
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                try {
                    (oldItem as DifItem<T>).areContentsTheSame(newItem)

                } catch (e: Exception) {
                    false
                }
            } else {
                try {
                    oldItem == newItem
                } catch (e: Exception) {
                    false
                }
            }
        }
    }
}

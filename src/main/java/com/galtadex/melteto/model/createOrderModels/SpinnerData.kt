/*
 * Holds one selectable option; isSelected is mutable and starts false.
 */
package com.galtadex.melteto.model.createOrderModels

data class SpinnerData(
    val code: String,
    val name: String,
    val stateTitle: String,
    val zipCodeTitle: String,
    var isSelected: Boolean = false
)

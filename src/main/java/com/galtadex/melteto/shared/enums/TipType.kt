/*
 * How a tip is given: a fixed amount or a percent.
 */
package com.galtadex.melteto.shared.enums

enum class TipType(val value: String) {
    FIXED("fixed"),
    PERCENT("percent")
}

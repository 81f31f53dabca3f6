package com.galtadex.melteto.base.utils

enum class UnitSystem {
    IMPERIAL_US, IMPERIAL, METRIC
}

package com.galtadex.melteto.stores.model

/**
 * Four choice kinds: single or multiple, each optional or required.
 */
enum class ChoiseTypeEnum(type: Int) {
    SINGLE_OPTIONAL(0),
    SINGLE_REQUIRED(1),
    MULTIPLE_OPTIONAL(2),
    MULTIPLE_REQUIRED(3)
}

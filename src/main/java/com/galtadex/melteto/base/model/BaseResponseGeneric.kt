/*
 * Holds a nullable payload of type T beside nullable sequence, result, message and error fields.
 */
package com.galtadex.melteto.base.model

data class BaseResponseGeneric<out T>(
    val sequence: String?,
    val data: T?,
    val result: Int?,
    val message: String?,
    val error: String?
) {
    override fun toString(): String {
        return "BaseResponseGeneric(sequence=$sequence, data=$data, result=$result, message=$message, error=$error)"
    }
}

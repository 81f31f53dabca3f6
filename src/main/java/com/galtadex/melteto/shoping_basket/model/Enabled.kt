/*
 * Wraps a nullable Double enabled value in a Serializable data class.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class Enabled(val enabled: Double?) : Serializable

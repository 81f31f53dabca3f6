/*
 * Holds a reference to the shared application Gson instance and declares no methods.
 */
package com.galtadex.melteto.data.data_source.search

import com.google.gson.Gson
import com.galtadex.melteto.MelteToApplication

class SearchRemoteDataSource {
    private val gson: Gson = MelteToApplication.gson
}

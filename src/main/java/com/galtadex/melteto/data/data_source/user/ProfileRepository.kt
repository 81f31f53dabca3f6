/*
 * Returns the profile held by its own in-memory local source when there is one, and otherwise
 * returns the remote fetch's ResultOf as it is.
 */
package com.galtadex.melteto.data.data_source.user

import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.data.data_source.base.ResultOf

class ProfileRepository {

    private val remoteDataSource = ProfileRemoteDataSource()
    private val localeDataSource = ProfileLocaleDataSource()

    suspend fun getPartnerSettings(): ResultOf<ProfileModel> {
        return localeDataSource.getProfile()?.let { ResultOf.Success(it) } ?: remoteDataSource.getProfile()
    }
}

/*
 * Keeps one nullable ProfileModel in memory for the life of the instance, and getProfile returns
 * whatever setProfile last stored, or null before any set.
 */
package com.galtadex.melteto.data.data_source.user

import com.galtadex.melteto.base.model.ProfileModel

class ProfileLocaleDataSource {

        private var partnerSettings: ProfileModel? = null

    fun getProfile() = partnerSettings

    fun setProfile(partnerSettings: ProfileModel){
        this.partnerSettings = partnerSettings
    }

}

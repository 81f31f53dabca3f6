package com.galtadex.melteto.data.data_source.partner_settings

import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.parnter_settings.PartnerSettings

object PartnerSettingsRepository {
    private val remoteDataSource = PartnerSettingRemoteDataSource()

    suspend fun getPartnerSettings(): ResultOf<PartnerSettings> = remoteDataSource.getPartnerSettings()
}

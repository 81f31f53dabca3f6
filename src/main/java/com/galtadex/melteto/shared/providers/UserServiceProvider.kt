package com.galtadex.melteto.shared.providers

import com.galtadex.melteto.shared.data.api.IUserService
import com.galtadex.melteto.shared.data.services.UserService

internal object UserServiceProvider {
    /**
     * The service is built on first access, which also creates the Retrofit instance if it does
     * not exist yet.
     */
    val mService: UserService by lazy {
        val service = RetrofitProvider.instance.create(IUserService::class.java)
        UserService(service)
    }
}

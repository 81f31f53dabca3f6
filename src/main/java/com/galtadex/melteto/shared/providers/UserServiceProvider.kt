/*
 * Lazily builds one UserService around a Retrofit implementation of IUserService on first access,
 * and exposes it both directly and as a property delegate.
 */
package com.galtadex.melteto.shared.providers

import com.galtadex.melteto.shared.data.api.IUserService
import com.galtadex.melteto.shared.data.services.UserService
import kotlin.reflect.KProperty

internal object UserServiceProvider {
    val mService: UserService by lazy {
        val service = RetrofitProvider.instance.create(IUserService::class.java)
        UserService(service)
    }

    /** Lets view models hold the service as `by UserServiceProvider`. */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): UserService = mService
}

/*
 * Declares a class with no fields or methods, so it holds no state and performs no work.
 */
package com.galtadex.melteto.data.data_source.store_settings

class StoreSettingRemoteDataSource {

}

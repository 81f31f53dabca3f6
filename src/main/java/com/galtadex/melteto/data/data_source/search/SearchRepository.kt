/*
 * Each instance builds its own remote and local search data sources and exposes no methods.
 */
package com.galtadex.melteto.data.data_source.search

class SearchRepository {

    private val remoteDataSource: SearchRemoteDataSource =
        SearchRemoteDataSource()
    private val localeDataSource: SearchLocalelDataSource =
        SearchLocalelDataSource()
}

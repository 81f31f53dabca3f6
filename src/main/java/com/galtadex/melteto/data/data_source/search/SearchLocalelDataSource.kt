/*
 * Declares a class with no members, so instances hold no state or behavior.
 */
package com.galtadex.melteto.data.data_source.search

class SearchLocalelDataSource {


}

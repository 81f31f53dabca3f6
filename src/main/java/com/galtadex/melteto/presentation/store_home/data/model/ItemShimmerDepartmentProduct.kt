/*
 * Holds no data, so an instance matters only through its type.
 */
package com.galtadex.melteto.presentation.store_home.data.model

class ItemShimmerDepartmentProduct()

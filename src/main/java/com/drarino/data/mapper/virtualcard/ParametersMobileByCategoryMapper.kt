package com.drarino.data.mapper.virtualcard

import com.drarino.data.networking.graphql.apollomodel.GetParametersMobileByCategoryQuery
import com.drarino.domain.model.virtualcard.GetParametersMobileByCategory

/**
 * One domain entry per parameter, in server order; the domain model keeps none of its fields.
 */
fun GetParametersMobileByCategoryQuery.Data.mapToDomainModel(): List<GetParametersMobileByCategory> {
    // Only the count survives: three parameters give three empty entries, and none gives an empty
    // list.
    return getParametersMobileByCategory.map { GetParametersMobileByCategory() }
}

/*
 * Exposes a paging flow of library template entries for one category, loaded in pages of 60 items.
 */
package com.obtetro.coloringbynumber.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import kotlinx.coroutines.flow.Flow

object Repository {

    fun getPagingLibraryViewData(categoryId: String, mCategoryName: String): Flow<PagingData<BeanResourceRelationTemplateInfo>> {
        // Pager calls this factory for each new load generation, such as after invalidation.
        return Pager(PagingConfig(pageSize = 60)) {
            PagingItemLibrary(categoryId, mCategoryName)
        }.flow
    }

}

package com.obtetro.coloringbynumber.fragment.library.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.paging.Repository
import kotlinx.coroutines.flow.Flow

/** The pages of one library category, kept across the page's view being rebuilt. */
class ViewModelPaintLibraryItemV25 : ViewModel() {

    private var pages: Flow<PagingData<BeanResourceRelationTemplateInfo>>? = null

    fun pagingData(categoryId: String, categoryName: String): Flow<PagingData<BeanResourceRelationTemplateInfo>> =
        pages ?: Repository.getPagingLibraryViewData(categoryId, categoryName).cachedIn(viewModelScope).also { pages = it }
}

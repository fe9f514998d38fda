package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.bean.BaseNewResponse
import com.obtetro.coloringbynumber.bean.CloudControlBean
import com.obtetro.coloringbynumber.bean.RequestConfigBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanBannerList
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageList
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryList
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageList
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentList
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The content server's endpoints. The v2.5 lists come in the BaseNewResponse envelope; cloud
 * control, request config and the new-user template are plain JSON.
 */
interface ApiService {

    @GET("api/v25/cloud-control")
    suspend fun getCloudControl(): Response<CloudControlBean>

    @GET("api/v25/languages")
    suspend fun language(): Response<BaseNewResponse<V25BeanLanguageList>>

    @GET("api/v25/categories")
    suspend fun getCategoryList(): Response<BaseNewResponse<V25BeanCategoryList>>

    @GET("api/v25/banners")
    suspend fun getBannerInfoList(): Response<BaseNewResponse<V25BeanBannerList>>

    @GET("api/v25/business-packages")
    suspend fun getBusinessPackageList(): Response<BaseNewResponse<V25BeanBusinessPackageList>>

    @GET("api/v25/resource-contents")
    suspend fun getResourceContent(): Response<BaseNewResponse<V25BeanResourceContentList>>

    @GET("api/v25/request-config")
    suspend fun requestConfig(): Response<RequestConfigBean>

    /** The new-user schedule: the content codes unlocked on each day. */
    @GET("api/v25/new-user-template")
    suspend fun newUserTemplate(): Response<List<List<String>>>

    /** A file at a full address (resource and animation zips). */
    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>
}

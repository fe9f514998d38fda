package com.obtetro.coloringbynumber.net

import com.google.gson.GsonBuilder
import com.obtetro.coloringbynumber.AppConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Modifier

/**
 * The content server's client: one Retrofit service at [AppConfig.CONTENT_SERVER_URL].
 */
object ApiNew {

    val api: ApiService by lazy {
        // Transient fields are kept out of the databases, not out of the server's data: the
        // banners' days arrive in them.
        val gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create()
        Retrofit.Builder()
            .baseUrl(AppConfig.CONTENT_SERVER_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }
}

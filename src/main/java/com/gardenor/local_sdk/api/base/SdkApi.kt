package com.gardenor.local_sdk.api.base

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient

object SdkApi {
    /** The API's base URL, a setting: the system property sdk.api.url points it elsewhere. */
    @JvmStatic
    var baseUrl: String = System.getProperty("sdk.api.url", "https://api.cinema.example/")

    @JvmStatic
    var circuitId: String = "ccgsocle"

    @JvmStatic
    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(CircuitIdInterceptor()).build()

    @JvmStatic
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
}

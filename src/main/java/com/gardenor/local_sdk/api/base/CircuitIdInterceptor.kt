/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. A circuitid query
 * parameter taken from SdkApi and a Basic Authorization header are added, then the chain proceeds
 * with the rebuilt request.
 */
package com.gardenor.local_sdk.api.base

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CircuitIdInterceptor : Interceptor {

    internal val AUTHORIZATION_HEADER_LABEL = "Authorization"
    internal val AUTHORIZATION_HEADER_KEY = "Basic "

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // addQueryParameter appends, so a URL that already has circuitid gets a second one.
        val requestUrl: HttpUrl = chain.request().url.newBuilder()
                .addQueryParameter("circuitid", SdkApi.circuitId)
                .build()

        // The header is added by signRequest and the URL set afterwards, so the built request
        // carries both; addHeader also appends rather than replaces.
        val requestBuilder = signRequest(originalRequest).url(requestUrl)

        return chain.proceed(requestBuilder.build())
    }

    protected fun signRequest(request: Request): Request.Builder {
        return request.newBuilder()
                .addHeader(AUTHORIZATION_HEADER_LABEL, AUTHORIZATION_HEADER_KEY + "YOUR_AUTHENTICATION_TOKEN")
    }

}

/*
 * Immutable request parameters, a theater code and a network name, built through Builder; each
 * stays null unless its setter is called.
 */
package com.basesdk.model

class ApiRequestParams private constructor(val theaterCode: String?, val network: String?) {
    class Builder {
        private var theaterCode: String? = null
        private var network: String? = null

        fun theaterCode(code: String?) = apply { theaterCode = code }

        fun network(name: String?) = apply { network = name }

        fun build() = ApiRequestParams(theaterCode, network)
    }
}

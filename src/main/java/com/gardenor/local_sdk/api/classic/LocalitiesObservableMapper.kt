/*
 * Wraps a NetworkFeed's feed in a WmpNetwork and emits it as one item; a null argument or null
 * feed throws at the !! operator.
 */
package com.gardenor.local_sdk.api.classic

import com.gardenor.local_sdk.model.`object`.NetworkFeed
import com.gardenor.local_sdk.model.`object`.WmpNetwork

import rx.Observable
import rx.functions.Func1

internal object LocalitiesObservableMapper : Func1<NetworkFeed, Observable<out WmpNetwork>> {
    override fun call(feed: NetworkFeed?): Observable<out WmpNetwork> {
        return Observable.just(WmpNetwork(feed?.feed!!))
    }
}

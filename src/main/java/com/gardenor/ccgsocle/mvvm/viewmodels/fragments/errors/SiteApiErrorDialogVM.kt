/*
 * Drives the retry of an API error dialog. retry posts ProgressUiModel(true, false) to
 * requestUiModelLD and asks the cached API for localities again. It then posts (false, false) for
 * each result or (false, true) on failure. Each call starts a new request, and observers of
 * requestUiModelLD see every step.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.basesdk.model.ApiRequestParams
import com.basesdk.model.interfaces.INetwork
import com.basesdk.model.ui_models.ProgressUiModel
import com.basesdk.rx.subscriber.BaseSubscriber
import com.gardenor.local_sdk.api.classic.ApiObservableCache

class SiteApiErrorDialogVM : ViewModel() {
    val requestUiModelLD = MutableLiveData<ProgressUiModel>()
    val cancelLD = MutableLiveData<Boolean>()

    fun retry() {
        requestUiModelLD.value = ProgressUiModel(true, false)
        ApiObservableCache.localities(ApiRequestParams.Builder().theaterCode("null").build()).subscribe(object : BaseSubscriber<INetwork>() {
            override fun onFailure(e: Throwable) {
                requestUiModelLD.value = ProgressUiModel(false, true)
            }

            override fun next(t: INetwork) {
                requestUiModelLD.value = ProgressUiModel(false, false)
            }
        })
    }
}

package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.basesdk.model.ApiRequestParams;
import com.basesdk.model.interfaces.INetwork;
import com.basesdk.model.ui_models.ProgressUiModel;
import com.basesdk.rx.subscriber.BaseSubscriber;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;

/** Retries the localities call for the sites error dialog. */
public class SiteApiErrorDialogVM extends ViewModel {
    private final MutableLiveData<ProgressUiModel> mRequestUiModel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCancel = new MutableLiveData<>();

    public LiveData<ProgressUiModel> getRequestUiModelLD() {
        return mRequestUiModel;
    }

    public LiveData<Boolean> getCancelLD() {
        return mCancel;
    }

    public void retry() {
        mRequestUiModel.setValue(new ProgressUiModel(true, false));
        ApiObservableCache.INSTANCE.localities(new ApiRequestParams.Builder().theaterCode("null").build())
                .subscribe(new BaseSubscriber<INetwork>() {
                    @Override
                    public void onFailure(Throwable e) {
                        mRequestUiModel.setValue(new ProgressUiModel(false, true));
                    }

                    @Override
                    public void next(INetwork network) {
                        mRequestUiModel.setValue(new ProgressUiModel(false, false));
                    }
                });
    }

    public void cancel() {
        mCancel.setValue(true);
    }
}

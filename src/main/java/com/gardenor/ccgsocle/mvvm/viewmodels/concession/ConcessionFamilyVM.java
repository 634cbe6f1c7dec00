package com.gardenor.ccgsocle.mvvm.viewmodels.concession;

import com.basesdk.model.interfaces.IConcession;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public class ConcessionFamilyVM extends BaseViewModel {
    private final IConcession mConcession;

    public ConcessionFamilyVM(IConcession concession) {
        mConcession = concession;
    }

    public String getName() {
        return mConcession.getName();
    }
}

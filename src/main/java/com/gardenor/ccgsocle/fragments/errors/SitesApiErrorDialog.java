package com.gardenor.ccgsocle.fragments.errors;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors.SiteApiErrorDialogVM;

/** The localities could not be loaded: retry or cancel, through the activity's SiteApiErrorDialogVM. */
public class SitesApiErrorDialog extends DialogFragment {

    public static SitesApiErrorDialog getInstance(Context context) {
        return new SitesApiErrorDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SiteApiErrorDialogVM vm = ViewModelProviders.of(requireActivity()).get(SiteApiErrorDialogVM.class);
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.sites_error)
                .setPositiveButton(R.string.retry, (dialog, which) -> vm.retry())
                .setNegativeButton(R.string.cancel, (dialog, which) -> vm.cancel())
                .create();
    }
}

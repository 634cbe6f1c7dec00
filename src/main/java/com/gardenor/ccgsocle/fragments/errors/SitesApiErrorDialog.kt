/*
 * A dialog for the sites error that neither a back press nor an outside tap can dismiss, offering
 * retry or cancel. Both buttons act on the SiteApiErrorDialogVM scoped to the host activity, so
 * they reach the same instance as anything else that asks the provider for it in that activity.
 */
package com.gardenor.ccgsocle.fragments.errors

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors.SiteApiErrorDialogVM

class SitesApiErrorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) = ViewModelProviders.of(requireActivity()).get(SiteApiErrorDialogVM::class.java).let { vm ->
        isCancelable = false
        AlertDialog.Builder(requireContext()).setMessage(R.string.sites_error)
            .setPositiveButton(R.string.retry) { _, _ -> vm.retry() }
            .setNegativeButton(R.string.cancel) { _, _ -> vm.cancelLD.value = true }
            .create()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = SitesApiErrorDialog()
    }
}

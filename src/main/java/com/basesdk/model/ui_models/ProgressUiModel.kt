/*
 * A UI state pair: whether work is in progress and whether it failed.
 */
package com.basesdk.model.ui_models

data class ProgressUiModel(val inProgress: Boolean, val isError: Boolean)

package com.gardenor.ccgsocle;

/** The binding variables' ids (data binding's compiler does not run in this build). */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}

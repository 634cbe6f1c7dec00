package com.gardenor.ccgsocle.utils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtil {
    private FragmentUtil() {
    }

    public static void replaceFragment(FragmentManager manager, @IdRes int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }
}

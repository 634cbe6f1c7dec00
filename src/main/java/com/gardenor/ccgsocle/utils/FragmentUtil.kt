/*
 * Swaps the fragment in a container for a new one and commits the transaction, returning its
 * commit id.
 */
@file:JvmName("FragmentUtil")

package com.gardenor.ccgsocle.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun replaceFragment(manager: FragmentManager, containerId: Int, fragment: Fragment) =
    manager.beginTransaction().replace(containerId, fragment).commit()

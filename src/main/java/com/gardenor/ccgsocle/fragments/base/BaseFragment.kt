/*
 * The shared base for the app's fragments; it adds nothing to Fragment.
 */
package com.gardenor.ccgsocle.fragments.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()

package com.gardenor.ccgsocle.fragments.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}

package com.gardenor.ccgsocle.activities.home;

/** The launcher: the splash flow of BaseSplashActivity. */
public class SplashActivity extends BaseSplashActivity {
}

/*
 * The categories for GA events; UX is the only one.
 */
package com.gardenor.analytics.ga

enum class Category { UX }

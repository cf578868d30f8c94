// Stand-in for Groupie 2.1.0's kotlinandroidextensions.ViewHolder (groupie-kotlin-android-extensions,
// not served on Maven Central): a Groupie ViewHolder that is a LayoutContainer, so Kotlin synthetics
// and Java's getContainerView() reach the row's views.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View
import kotlinx.android.extensions.LayoutContainer

open class ViewHolder(override val containerView: View) : com.xwray.groupie.ViewHolder(containerView), LayoutContainer

// Stand-in for Groupie 2.1.0's kotlinandroidextensions.Item (groupie-kotlin-android-extensions,
// not served on Maven Central): an Item whose rows get the LayoutContainer ViewHolder. Subclasses
// give getLayout() and bind(viewHolder: ViewHolder, position: Int).
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

abstract class Item : com.xwray.groupie.Item<ViewHolder>() {

    override fun createViewHolder(itemView: View): ViewHolder = ViewHolder(itemView)
}

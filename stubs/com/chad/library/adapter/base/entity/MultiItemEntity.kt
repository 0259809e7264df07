// Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item that names its view type (getItemType() to Java).
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}

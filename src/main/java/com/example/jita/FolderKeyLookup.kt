/*
 * Turns a folder key function into an index-based lookup over a captured list.
 */
package com.example.jita

import com.example.jita.data.FolderEntity

class FolderKeyLookup(
    private val key: (FolderEntity) -> Any?,
    private val items: List<FolderEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items.get(index))
}

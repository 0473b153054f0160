/*
 * Turns a per-folder content-type function into an index-based lookup over a captured list of
 * folders.
 */
package com.example.jita

import com.example.jita.data.FolderEntity

class FolderContentTypeLookup(
    private val contentType: (FolderEntity) -> Any?,
    private val items: List<FolderEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}

/*
 * Supplies a key function that returns null for every folder.
 */
package com.example.jita

import com.example.jita.data.FolderEntity

object FolderItemDefaultKey : (FolderEntity) -> Any? {
    override fun invoke(item: FolderEntity): Any? = null
}

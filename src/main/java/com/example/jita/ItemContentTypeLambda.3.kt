package com.example.jita

import com.example.jita.data.FolderEntity

/**
 * A lambda function that provides the content type for a given index in the `allFolders` list.
 * This is used for performance optimization in `LazyColumn`, allowing Compose to reuse item
 * compositions more efficiently for items of the same type.
 *
 * @param folderContentType A lambda that takes a folder entity and returns a type identifier.
 * @param allFolders The list of folders for which content types are being provided.
 */
private class ItemContentTypeLambda(
    private val folderContentType: (FolderEntity?) -> Any?, // Function to determine content type from a FolderEntity
    private val allFolders: List<FolderEntity> // The list of folders to get content types from
) : Function1<Int, Any?> {
    /**
     * folderContentType accepts null, but here it only ever gets a list element. An out-of-range
     * index throws instead. Folders with equal types can reuse each other's compositions.
     */
    override fun invoke(index: Int): Any? {
        // Retrieves the content type for the folder at the given index.
        return folderContentType(allFolders[index])
    }
}

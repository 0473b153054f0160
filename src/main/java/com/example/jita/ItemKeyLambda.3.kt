package com.example.jita

import com.example.jita.data.FolderEntity

/**
 * A lambda function that provides the key for a given index in the `allFolders` list.
 * The key is used by Compose for efficient item recomposition and animation.
 *
 * @param folderKey A lambda function that takes a folder entity and returns its key.
 * @param allFolders The list of folders for which keys are being generated.
 */
private class ItemKeyLambda(
    private val folderKey: (FolderEntity) -> Any, // Function to extract the key from a FolderEntity
    private val allFolders: List<FolderEntity> // The list of folders to get keys from
) : Function1<Int, Any> {
    /**
     * index must lie within allFolders, or this throws IndexOutOfBoundsException. Compose lazy
     * lists reject duplicate keys, so folderKey must give each folder a distinct key.
     */
    override fun invoke(index: Int): Any {
        // Retrieves the key for the folder at the given index.
        return folderKey(allFolders[index])
    }
}

/*
 * Holds a folder record and builds one from a FolderEntity by mapping its fields.
 */
package com.example.jita

import com.example.jita.data.FolderEntity

data class Folder(
    val id: Int = 0,
    val name: String,
    val parentId: Int? = null,  // null이면 최상위 폴더
    val createdAt: Long = System.currentTimeMillis(),
    val color: String? = null  // 폴더 색상 (선택적)
)

/**
 * Copies all five fields unchanged, so a null parentId or color stays null.
 */
fun FolderEntity.toFolder(): Folder = Folder(
    id = id,
    name = name,
    parentId = parentId,
    createdAt = createdAt,
    color = color
)

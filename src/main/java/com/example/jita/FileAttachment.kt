package com.example.jita

import java.util.UUID

/**
 * 文件附件数据类
 * 存储文件基本信息和本地存储路径
 */
data class FileAttachment(
    val id: String = UUID.randomUUID().toString(),
    val fileName: String,           // 原始文件名
    val filePath: String,           // 本地存储路径
    val fileSizeBytes: Long,        // 文件大小（字节）
    val mimeType: String,           // MIME 类型
    val attachedAt: Long = System.currentTimeMillis()  // 添加时间
)

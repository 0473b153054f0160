package com.example.jita

import java.util.UUID

/**
 * 첨부된 이미지 데이터 클래스
 * @param id 이미지 고유 ID
 * @param fileName 원본 파일명
 * @param filePath 저장된 이미지 파일 경로
 * @param fileSizeBytes 파일 크기 (바이트)
 * @param attachedAt 첨부 시간 (타임스탬프)
 */
data class ImageAttachment(
    val id: String = UUID.randomUUID().toString(),
    val fileName: String,
    val filePath: String,
    val fileSizeBytes: Long,
    val attachedAt: Long = System.currentTimeMillis()
)

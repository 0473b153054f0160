package com.example.jita

/**
 * creationDate also serves as the card's key in FlashcardSessionState, so two cards created in the
 * same millisecond share one result.
 */
data class FlashcardItem(
    val front: String,
    val back: String,
    val pronunciation: String = "",
    val description: String = "",
    val imageUri: String = "",
    val creationDate: Long = System.currentTimeMillis(), // 카드 생성 날짜를 기록
    val flagStatus: FlagStatus? = FlagStatus.GRAY // 플래그 상태 (기본값 GRAY)
)

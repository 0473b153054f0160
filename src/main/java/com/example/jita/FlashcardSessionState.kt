package com.example.jita

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 단어장 뷰 간 플래시카드 세션 데이터 공유를 위한 싱글톤 클래스
 */
object FlashcardSessionState {
    // 선택된 Bookcase와 Part
    private val _selectedBookcase = MutableStateFlow<Bookcase?>(null)
    val selectedBookcase: StateFlow<Bookcase?> = _selectedBookcase

    private val _selectedPart = MutableStateFlow<Part?>(null)
    val selectedPart: StateFlow<Part?> = _selectedPart

    // 카드별 완료 결과 저장 (카드 생성 날짜를 키로 사용)
    private val _rememberedCards = MutableStateFlow<MutableMap<Long, Boolean>>(mutableMapOf())
    /**
     * This exposes the same mutable map instance as a read-only Map.
     */
    val rememberedCards: StateFlow<Map<Long, Boolean>> = _rememberedCards

    fun setSelectedBookcase(bookcase: Bookcase?) {
        _selectedBookcase.value = bookcase
    }

    fun setSelectedPart(part: Part?) {
        _selectedPart.value = part
    }

    fun clearSelections() {
        _selectedBookcase.value = null
        _selectedPart.value = null
        // A fresh map is assigned, so collectors of rememberedCards are notified.
        _rememberedCards.value = mutableMapOf()
    }

    /**
     * 카드별 완료 결과 설정
     * @param cardCreationDate 카드의 생성 날짜 (고유 식별자)
     * @param remembered 기억했는지 여부
     */
    fun setCardRemembered(cardCreationDate: Long, remembered: Boolean) {
        // Copy first: assigning the same mutated instance would equal the current value, and
        // StateFlow would not emit.
        val currentMap = _rememberedCards.value.toMutableMap()
        currentMap[cardCreationDate] = remembered
        _rememberedCards.value = currentMap
    }

    /**
     * 완료 결과 계산을 위한 데이터 반환
     * @return Pair(기억한 카드 수, 전체 카드 수)
     */
    fun getCompletionResults(): Pair<Int, Int> {
        // An empty map gives (0, 0). Re-marking a card overwrites its entry rather than counting
        // it twice.
        val totalCards = _rememberedCards.value.size
        val rememberedCount = _rememberedCards.value.count { it.value }
        return Pair(rememberedCount, totalCards)
    }

    fun clearCardResults() {
        // A fresh map is assigned here, so this notifies collectors.
        _rememberedCards.value = mutableMapOf()
    }
}

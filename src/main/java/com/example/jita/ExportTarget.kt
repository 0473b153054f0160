package com.example.jita

/**
 * Represents the target of an export operation - can be either a part or a bookcase
 */
sealed class ExportTarget {
    /**
     * Export target for a single part
     */
    data class Part(val partData: com.example.jita.Part) : ExportTarget()
    
    /**
     * Export target for an entire bookcase
     */
    data class Bookcase(val bookcaseData: com.example.jita.Bookcase) : ExportTarget()
}

/*
 * Three flag colours for a flashcard; Excel import gives every imported card GRAY.
 */
package com.example.jita

enum class FlagStatus {
    GRAY,   // 默认状态
    GREEN,
    YELLOW
}

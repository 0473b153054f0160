package com.example.jita

/* Cached composable lambda instances used by the vocabulary flashcard screens. */
object `ComposableSingletons$VocabFlashcardsKt`

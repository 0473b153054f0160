/*
 * Holds the app's screen route strings as compile-time constants in one singleton object. Two
 * routes carry a brace-wrapped placeholder segment. The two builder functions produce the concrete
 * form of those routes by putting a real id where the placeholder is.
 */
package com.example.jita

object AppDestinations {
    const val MAIN_SCREEN = "main"
    const val NOTES_SCREEN = "notes"
    /**
     * The {noteId} segment is a placeholder that createNoteEditorRoute fills in, for example
     * giving note_editor/7.
     */
    const val NOTE_EDITOR_SCREEN = "note_editor/{noteId}"
    const val REMINDERS_SCREEN = "reminders"
    const val REMINDER_EDITOR_SCREEN = "reminder_editor/{reminderId}"
    const val LISTS_SCREEN = "lists"
    const val STATISTICS_SCREEN = "statistics"
    const val QUIZ_SCREEN = "quiz"
    const val SETTINGS_SCREEN = "settings"
    const val TIME_LOG_SCREEN = "time_log"
    const val FLASHCARD_SETTINGS_SCREEN = "flashcard_settings"
    const val FLASHCARD_SESSION_SCREEN = "flashcard_session"
    const val FLASHCARD_RESULTS_SCREEN = "flashcard_results"
    const val MULTIPLE_CHOICE_SETTINGS_SCREEN = "multiple_choice_settings"
    const val MULTIPLE_CHOICE_SESSION_SCREEN = "multiple_choice_session"
    const val MULTIPLE_CHOICE_RESULTS_SCREEN = "multiple_choice_results"
    const val DICTATION_SETTINGS_SCREEN = "dictation_settings"
    const val DICTATION_SESSION_SCREEN = "dictation_session"
    const val DICTATION_RESULTS_SCREEN = "dictation_results"
    const val REMINDER_SETTINGS_SCREEN = "reminder_settings"
    const val QUIZ_STATISTICS_SCREEN = "quiz_statistics"
    const val CHAT_HISTORY_SCREEN = "chat_history"
    const val AI_CHAT_SCREEN = "ai_chat"
    const val BACKUP_SCREEN = "backup"
    const val RESTORE_SCREEN = "restore"
    const val POMODORO_SCREEN = "pomodoro"
    const val VOCAB_FLASHCARDS_SCREEN = "vocab_flashcards"
    const val CONTACT_DEV_SCREEN = "contact_developer"
    const val SUPPORT_DEV_SCREEN = "support_developer"
    const val BLINKER_SCREEN = "blinker"


    /**
     * The id is inserted as-is with no check, so calling with no argument yields note_editor/-1.
     */
    fun createNoteEditorRoute(noteId: Int = -1): String {
        return "note_editor/$noteId"
    }

    /**
     * This works like createNoteEditorRoute, so reminderId 3 gives reminder_editor/3 and the
     * default gives reminder_editor/-1.
     */
    fun createReminderEditorRoute(reminderId: Int = -1): String {
        return "reminder_editor/$reminderId"
    }
}

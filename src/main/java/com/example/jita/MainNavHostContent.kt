/*
 * Builds the app's navigation graph, where each string route maps to one screen composable. Every
 * screen gets the same NavHostController, so any screen can move to any route on one shared back
 * stack. Each screen also gets only the data it needs: the shared snapshot lists, the caller's
 * callbacks, DAOs, the database or the activity. The graph builder is made inside remember and
 * then handed to NavHost, which opens on "main".
 */
package com.example.jita

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.example.jita.data.AppDatabase
import com.example.jita.data.FolderDao
import com.example.jita.data.ListNameDao
import com.example.jita.data.ListNameEntity
import com.example.jita.data.NoteDao
import com.example.jita.data.ReminderDao
import com.example.jita.data.TaskDao
import com.example.jita.data.TimeLogDao
import com.example.jita.security.UpdatedSettingsScreen

import java.util.Calendar

/**
 * Hosts every screen of the app. Task and list changes come back to the caller through the on*
 * callbacks, while other screens talk to their DAOs directly.
 */
@Composable
fun MainNavHostContent(
    listNames: SnapshotStateList<String>,
    tasks: SnapshotStateList<Task>,
    onAddTask: (Task) -> Unit,
    onDeleteTask: (Task) -> Unit,
    onUpdateTask: (Task) -> Unit,
    timeLogDao: TimeLogDao,
    onAddList: (String) -> Unit,
    onEditList: (Int, String) -> Unit,
    onDeleteList: (Int) -> Unit,
    onMoveList: (Int, Int) -> Unit,
    listNameEntities: State<List<ListNameEntity>>,
    noteDao: NoteDao,
    folderDao: FolderDao,
    listNameDao: ListNameDao,
    taskDao: TaskDao,
    reminderDao: ReminderDao,
    database: AppDatabase,
    activity: MainActivity,
    onDateSelected: (Calendar) -> Unit,
    isSameDay: (Calendar, Calendar) -> Boolean,
    selectedDate: MutableState<Calendar>,
    // One controller is remembered across recompositions and passed to every screen, so all
    // destinations share the same back stack.
    // The shell's drawer navigates with the same one.
    navController: NavHostController = rememberNavController()
) {

    // The builder lambda is rebuilt only when one of the listed keys changes identity. Otherwise
    // the same lambda instance is handed to NavHost on each recomposition, and NavHost uses its
    // builder as a key when remembering the graph, so it can keep the graph it already built.
    val navHostContent = remember(
        navController, listNames, tasks, onAddTask, onDeleteTask, onUpdateTask, timeLogDao,
        onAddList, onEditList, onDeleteList, onMoveList, listNameEntities, noteDao, folderDao,
        listNameDao, taskDao, reminderDao, database, activity
    ) {
        // Each composable(route) call registers one destination. Routes are plain strings, so a
        // route passed to navigate elsewhere must match one of these exactly.
        val block: NavGraphBuilder.() -> Unit = {
            composable("main") {
                // The start screen gets the shared date state, so the date picked here is the same
                // MutableState that the pomodoro screen reads and writes.
                MainTasksScreen(
                    navController = navController,
                    listNames = listNames,
                    allTasks = tasks,
                    onDateSelected = onDateSelected,
                    isSameDay = isSameDay,
                    onAddTask = onAddTask,
                    onDeleteTask = onDeleteTask,
                    onUpdateTask = onUpdateTask,
                    timeLogDao = timeLogDao,
                    selectedDate = selectedDate 
                )
            }
            composable("lists") {
                // The arguments are passed by position, so the callback order must match the
                // screen's parameter order.
                ListManagementScreen(navController, listNames, tasks, onAddList, onEditList, onDeleteList, onMoveList)
            }
            composable("pomodoro") {
                PomodoroScreen(
                    navController = navController,
                    tasks = tasks,
                    onDateSelected = onDateSelected,
                    isSameDay = isSameDay,
                    onUpdateTask = onUpdateTask,
                    timeLogDao = timeLogDao,
                    selectedDate = selectedDate
                )
            }
            composable("statistics") {
                StatisticsScreen(navController = navController, tasks = tasks)
            }
            composable("backup") {
                // The list entities are read from the State each time this destination composes,
                // so the backup screen sees the current list rows rather than a copy taken when
                // the graph was built.
                BackupScreen(
                    navController,
                    tasks,
                    noteDao,
                    folderDao,
                    timeLogDao,
                    listNameEntities.value
                )
            }
            composable("restore") {
                // Gets the list and task DAOs as well as the note, folder and time log ones, so it
                // can write back each kind of data the backup screen gathers.
                RestoreScreen(
                    navController,
                    listNameDao,
                    taskDao,
                    noteDao,
                    folderDao,
                    timeLogDao
                )
            }
            composable("notes") {
                 NotesScreen(navController, noteDao, folderDao)
            }
            composable("reminders") {
                RemindersScreen(navController, reminderDao, tasks)
            }
            composable("settings") {
                UpdatedSettingsScreen(navController)
            }
            composable("vocab_flashcards") {
                VocabFlashcardsScreen(navController)
            }
            composable("ai_chat") {
                // A chat history DAO is fetched from the database each time this destination
                // composes.
                AIChatScreen(
                    navController,
                    taskDao,
                    listNameDao,
                    noteDao,
                    folderDao,
                    timeLogDao,
                    database.chatHistoryDao()
                )
            }
            composable("quiz") {
                QuizScreen(navController = navController)
            }
            composable("blinker") {
                // The overlay is started through the activity only when the screen calls this
                // lambda. Composing the screen by itself launches nothing.
                BlinkerScreen(
                    navController = navController,
                    onLaunchBlinkerOverlay = {
                        activity.launchBlinkerOverlay()
                    }
                )
            }
            composable("flashcard_settings") {
                // The flashcard, multiple choice and dictation routes come in settings, session
                // and results groups that carry no route arguments. Each screen receives only the
                // controller and the activity.
                FlashcardSettingsScreen(navController, activity)
            }
            composable("flashcard_session") {
                FlashcardSessionScreen(navController, activity)
            }
            composable("flashcard_results") {
                FlashcardResultsScreen(navController, activity)
            }
            composable("multiple_choice_settings") {
                MultipleChoiceSettingsScreen(navController, activity)
            }
            composable("multiple_choice_session") {
                MultipleChoiceSessionScreen(navController, activity)
            }
            composable("multiple_choice_results") {
                MultipleChoiceResultsScreen(navController, activity)
            }
            composable("dictation_settings") {
                DictationSettingsScreen(navController, activity)
            }
            composable("dictation_session") {
                DictationSessionScreen(navController, activity)
            }
            composable("dictation_results") {
                DictationResultsScreen(navController, activity)
            }
            composable("reminder_settings") {
                SettingsScreenForReminders(navController, tasks, reminderDao)
            }
            composable(
                "reminder_editor/{reminderId}",
                arguments = listOf(navArgument("reminderId") { type = NavType.IntType })
            ) {
                ReminderEditorScreen(navController, tasks, reminderDao)
            }
            composable(
                "note_editor/{noteId}",
                arguments = listOf(navArgument("noteId") { type = NavType.IntType })
            ) { backStackEntry ->
                val noteId = backStackEntry.arguments?.getInt("noteId")
                // The noteId is taken from the back stack entry's arguments. For example,
                // "note_editor/42" yields 42, and it is null only when the entry has no arguments
                // bundle.
                NoteEditorScreen(navController, noteDao, taskDao, noteId)
            }
            composable("time_log") {
                TimeLogScreen(navController, timeLogDao, taskDao)
            }
            composable("support_developer") {
                SupportDeveloperScreen(navController)
            }
            composable("contact_developer") {
                ContactDeveloperScreen(navController)
            }
            composable("quiz_statistics") {
                QuizStatisticsScreen(navController, activity)
            }
            composable("chat_history") {
                ChatHistoryScreen(navController, database)
            }
        }
        block
    }
    // "main" must be one of the routes registered above, because NavHost needs its start
    // destination to exist in the graph.
    NavHost(
        navController = navController,
        startDestination = "main",
        builder = navHostContent
    )
}

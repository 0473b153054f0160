/*
 * Builds the search dialog body: a single-line query field above a fixed-height result list. Each
 * edit writes the query into shared state. Queries of two or more characters launch searchNotes on
 * the scope to fill searchResults, and shorter ones clear the results at once. The list reads
 * searchResults and hands every row to NotesListItemContent together with the folder path,
 * navigation and dialog state. A grey no-results message appears only when a query of two or more
 * characters has an empty result list.
 */
package com.example.jita

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.example.jita.data.FolderDao
import com.example.jita.data.NoteDao

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchColumnContent(
    private val searchQuery: MutableState<String>,
    private val scope: CoroutineScope,
    private val folderDao: FolderDao,
    private val noteDao: NoteDao,
    private val folderPath: MutableState<List<Pair<Int, String>>>,
    private val currentFolderId: MutableState<Int?>,
    private val currentFolderName: MutableState<String>,
    private val navController: NavHostController,
    private val searchResults: MutableState<List<Pair<Boolean, Any>>>,
    private val showSearchDialog: MutableState<Boolean>,
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { newQuery ->
                    searchQuery.value = newQuery
                    if (newQuery.length >= 2) {
                        scope.launch {
                            searchNotes(folderDao, newQuery, noteDao, searchResults)
                        }
                    } else {
                        // The results are cleared synchronously, so a query shortened below two
                        // characters stops showing the results found for its longer form.
                        searchResults.value = emptyList()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                label = {
                    Text("חיפוש")

                },
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The fixed 300dp height bounds the list, so a long result set scrolls inside it
            // instead of growing the column.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().height(300.dp) // גובה מוגבל לתוצאות
            ) {
                // The list is read once here, so the count and the per-index lookups below use the
                // same list in this pass.
                val list = searchResults.value
                // Passing key = null leaves rows keyed by position. contentType hands each item to
                // NotesScreenItemsNullKey, which returns null, so every row shares one content
                // type. Each row builds a NotesListItemContent from the shared state and invokes
                // it with the item scope and row index.
                items(
                    count = list.size,
                    key = null,
                    contentType = { index: Int ->
                        NotesScreenItemsNullKey(list[index])
                    },
                ) { index ->
                    NotesListItemContent(
                        list,
                        folderPath,
                        currentFolderId,
                        currentFolderName,
                        searchQuery,
                        navController,
                        showSearchDialog,
                        searchResults,
                    )(this, index)
                }

                // הצגת תוצאה ריקה אם לא נמצאו תוצאות
                if (searchResults.value.isEmpty() && searchQuery.value.length >= 2) {
                    // This item is added after the result rows, and its condition requires an
                    // empty list, so it is the only item shown.
                    item {
                        Text(
                            text = "לא נמצאו תוצאות",
                            style = MaterialTheme.typography.bodyMedium,
                            color = Color.Gray,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        )
                    }
                }
            }
        }
    }
}

package com.example.jita

// Maps a list index to the content type of the item at that index.
internal fun <T> calendarItemContentType(contentType: (T) -> Any?, items: List<T>): (Int) -> Any? =
	{ index: Int ->
		contentType(items[index])
	}

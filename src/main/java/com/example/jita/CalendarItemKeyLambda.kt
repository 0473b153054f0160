package com.example.jita

// Maps a list index to the item's key, or no key lambda at all when none is given.
internal fun <T> calendarItemKey(key: ((T) -> Any)?, items: List<T>): ((Int) -> Any)? =
  if (key != null) { index: Int ->
    key(items[index])
  } else null

package com.example.jita

// Default content type for calendar list items: every item reports null.
internal val CalendarItemsDefaultContentType: (Any?) -> Any? = { null }

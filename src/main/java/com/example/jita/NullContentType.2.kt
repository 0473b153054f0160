package com.example.jita

// Default item content type: none
private val NullContentType: (Any?) -> Nothing? = { null }

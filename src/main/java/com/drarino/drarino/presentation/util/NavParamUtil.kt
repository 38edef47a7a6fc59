package com.drarino.drarino.presentation.util

/**
 * One argument of a route as its path segment; [key] names the route placeholder it fills, and
 * the segments go in the order the destination's route lists them.
 */
fun getNavParam(key: String, value: Any?): String = "/$value"

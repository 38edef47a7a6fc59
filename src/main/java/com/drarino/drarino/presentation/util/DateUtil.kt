package com.drarino.drarino.presentation.util

import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * All formatters use Locale.US, so digits and AM/PM look the same whatever the device locale.
 */
private const val YMD_PATTERN = "yyyy-MM-dd"

/**
 * How far back, in days, the movement filters reach.
 */
object FilterDate {
    const val LAST_365_DAYS = 365L
}

/**
 * The start of a history range, as the days before today it lies.
 */
enum class FilterDateByDays(val time: Long) {
    YESTERDAY(1L),
}

/** [date] as day/month/year, e.g. 05/03/2025. */
fun getCurrentDate(date: Date): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date)

/** The time of day of [date] on a 12-hour clock, e.g. 03:15 PM. */
fun getCurrentTime(date: Date): String = SimpleDateFormat("hh:mm a", Locale.US).format(date)

/** Today as year-month-day, e.g. 2025-03-05. */
fun getCurrentDateYMDPattern(): String = SimpleDateFormat(YMD_PATTERN, Locale.US).format(Date())

/** The day [days] days before today as year-month-day. */
fun getPreviousDate(days: Long): String {
    val calendar = Calendar.getInstance()
    // Calendar rolls months and years back as needed, e.g. 2025-03-01 minus 1 day gives
    // 2025-02-28.
    calendar.add(Calendar.DAY_OF_YEAR, -days.toInt())
    return SimpleDateFormat(YMD_PATTERN, Locale.US).format(calendar.time)
}

/**
 * Counts down to [end]: a tick each second, which [timestamps] (the view model's map closure) turns into the
 * moment it came, hands the seconds left to [onLeft]; the count ends once none are left.
 */
fun CoroutineScope.launchCountdown(end: LocalDateTime, timestamps: (Flow<Unit>) -> Flow<LocalDateTime>, onLeft: (Long) -> Unit): Job =
    launch {
        // The first tick comes at once, then one each second. The seconds left come from the
        // mapped time, not from counting ticks.
        timestamps(flow { while (true) { emit(Unit); delay(1000) } }).collect { now ->
            val left = Duration.between(now, end).seconds.coerceAtLeast(0)
            onLeft(left)
            // Past end, left is clamped to 0, so onLeft gets 0 and the countdown job stops.
            if (left == 0L) cancel()
        }
    }

/*
 * Exposes a Program's start and stop under the names startTime and endTime, returning the values
 * unchanged.
 */
package adapter

import series.Program

// The names the programme menu's list reads a programme's times by.

internal val Program.startTime: Long get() = start

internal val Program.endTime: Long get() = stop

/*
 * Wraps a Room database's query executor as a coroutine dispatcher, so coroutines on it share the
 * query threads.
 */
package storage

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object StorageDispatchers {
    /** Runs work on the executor of [database]'s queries. */
    @JvmStatic
    fun forDatabase(database: RoomDatabase): CoroutineDispatcher = database.queryExecutor.asCoroutineDispatcher()
}

/*
 * Plugin on base e whose a() returns true for SQLite full, can't-open and disk I/O exceptions
 * raised on any thread not named "main". For full-disk exceptions it also notifies the optional
 * listener on a scheduler executor.
 */
package gsdk.impl.main.DEFAULT

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import com.bytedance.ttgame.core.scheduler.SchedulerService

class DatabaseExceptionPlugin(
    private val listener: DatabaseExceptionListener?
) : com.bytedance.platform.godzilla.plugin.e() {
    interface DatabaseExceptionListener {
        fun onDatabaseException(t: Thread, e: Throwable)
    }

    /**
     * When origin is an Error, its cause is checked instead. An Error with no cause becomes null
     * and returns false. Other SQLiteException types also return false. For example,
     * SQLiteDiskIOException on thread "worker" gives true without a listener call, while the same
     * exception on "main" gives false.
     */
    override fun a(t: Thread, origin: Throwable): Boolean {
        var e: Throwable? = origin
        if (e is Error) {
            e = e.cause
        }
        if (e !is SQLiteException) {
            return false
        }
        if ("main" == t.name) {
            return false
        }
        val isFull = e is SQLiteFullException
        val shouldInsert = isFull || e is SQLiteCantOpenDatabaseException || e is SQLiteDiskIOException
        // Only SQLiteFullException reaches the listener. It runs on executor 3, so a() returns
        // without waiting for it.
        if (shouldInsert && isFull && null != listener) {
            SchedulerService.getInstance().getExecutor(3)
                .execute(Runnable { notifyDatabaseCrash(this, t, e) })
        }
        return shouldInsert
    }

    override fun d(): String {
        return "DatabaseExceptionPlugin"
    }

    override fun g(): Boolean {
        return true
    }

    companion object {
        private fun notifyDatabaseCrash(
            plugin: DatabaseExceptionPlugin,
            t: Thread,
            e: Throwable
        ) {
            if (plugin.listener != null) {
                plugin.listener.onDatabaseException(t, e)
            }
        }
    }
}

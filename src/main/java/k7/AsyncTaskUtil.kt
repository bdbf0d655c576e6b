/*
 * Start-up tuning of the platform AsyncTask pool: its idle core threads are let go, so a pool
 * that only served start-up work does not keep threads alive.
 */
package k7

import android.os.AsyncTask
import java.util.concurrent.ThreadPoolExecutor

object AsyncTaskUtil {
    @Suppress("DEPRECATION")
    fun optimizeAsyncTaskExecutor() {
        (AsyncTask.THREAD_POOL_EXECUTOR as? ThreadPoolExecutor)?.allowCoreThreadTimeOut(true)
    }
}

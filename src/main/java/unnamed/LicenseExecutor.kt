/*
 * Runs DeviceConnectTask jobs one at a time on a single background thread owned by a lazily
 * created singleton. It remembers the last submitted task so that cancelCurrent can act on it.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LicenseExecutor {
    private val name: String
    private val executor: ExecutorService
    private var currentTask: DeviceConnectTask? = null

    private constructor() {
        name = "TlsGetLicenseSingleExecutor"
        // The first construction, made by Holder, sets the flag, so any later call to this
        // constructor throws.
        if (initialized) {
            throw Throwable("SingleTon is being attacked.")
        } else {
            executor = Executors.newSingleThreadExecutor()
            initialized = true
        }
    }

    companion object {
        private var initialized = false
        @JvmStatic
        fun getInstance(): LicenseExecutor {
            return LicenseExecutor.Holder.instance
        }
    }

    fun submit5(thread: DeviceConnectTask) {
        WeakReference(executor).get()!!.submit(thread)
        // Each submit replaces currentTask, so cancelCurrent reaches only the most recent task,
        // even one that has already finished.
        currentTask = thread
    }

    fun cancelCurrent() {
        try {
            // Does nothing when no task has been submitted; exceptions from the task are printed
            // and swallowed.
            currentTask?.setRunning(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private object Holder {
        val instance = LicenseExecutor()
    }
}

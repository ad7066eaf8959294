package app.async

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import java.io.Serializable

/**
 * Runs one of three deliveries picked by kind, so owner and extra must be of the types that branch
 * casts to, or a ClassCastException is thrown.
 */
class DispatchRunnable(
    val index: Int,
    val kind: Int,
    val owner: Any?,
    val extra: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val resultBox = extra as ActivityResultContract.SynchronousResult<*>
                val registry = owner as ActivityResultRegistry

                // An index with no key yields nothing, so the result is dropped.
                // 还没注册回调，先挂起
                // With no callback yet, the result is parked under its key.
                // Delivers only if the key was still launched, so a result reaches the callback at
                // most once.
                registry.dispatchResult(index, resultBox.value)
            }

            1 -> {
                val idx = index
                val sendIntentException = extra as IntentSender.SendIntentException
                val s = owner as ActivityResultRegistry

                // Reports the failed send as a result with code 0, carrying the exception as an
                // extra.
                s.dispatchResult(
                    idx,
                    0,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            sendIntentException
                        )
                )
            }

            else -> {
                val callback = (owner as app.core.EncryptedAssetLoader).callback
                val data = extra as Serializable?
                callback.onResult(index, data)
            }
        }
    }
}

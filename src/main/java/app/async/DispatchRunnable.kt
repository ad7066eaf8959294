package app.async

import android.content.Intent
import android.content.IntentSender
import app.async.j_2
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
                val resultBox = extra as f.a_2
                val registry: e.i = owner as j_2

                // An index with no key yields nothing, so the result is dropped.
                val key = registry.a[index] as String? ?: return
                val entry = registry.e_3[key] as e.e_2?
                val callback = entry?.a

                if (callback == null) {
                    // 还没注册回调，先挂起
                    registry.g.remove(key)
                    // With no callback yet, the result is parked under its key in f.
                    registry.f.put(key, resultBox.a)
                } else {
                    // Delivers only if the key was still in d, so a result reaches the callback at
                    // most once.
                    if (registry.d.remove(key)) {
                        callback.onActivityResult(resultBox.a)
                    }
                }
            }

            1 -> {
                val idx = index
                val sendIntentException = extra as IntentSender.SendIntentException
                val s = owner as j_2

                // Reports the failed send as a result with code 0, carrying the exception as an
                // extra.
                s.a(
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
                val callback = (owner as m0.a_2).b
                val data = extra as Serializable?
                callback.e(index, data)
            }
        }
    }
}

package app.layout;

import continuations.CreatableContinuation;
import coroutines.BaseCoroutine;
import dispatch.Dispatching;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Creates the coroutine for the given block and resumes it through its interceptor.
 * If that fails, the completion is resumed with the failure and the exception is rethrown.
 */
public abstract class CoroutineStarter {
    public static void startCoroutine(final Function2 receiver, BaseCoroutine first,
                                      BaseCoroutine completion) {
        try {
            // A receiver that is not a CreatableContinuation throws ClassCastException here,
            // inside the try, so the completion sees that failure too.
            Dispatching.resumeCancellable(ContinuationInterception.intercepted(((CreatableContinuation)receiver).create(first, completion)), Unit.INSTANCE);

        } catch ( Throwable e) {
            // The completion is told of the failure before the rethrow, so both it and the caller
            // see the exception.
            completion.resumeWith(Failures.failure(e));
            throw e;
        }

    }
}

package app.layout;

import coroutines.CompletionStates;
import coroutines.FailedCompletion;
import dispatch.ScopedCoroutine;
import kotlin.jvm.functions.Function2;
import suspension.SuspendMarker;
import typecheck.TypeChecks;

public abstract class CoroutineUndispatchedRunner {
    /***
     * Runs the block in the given coroutine until its first suspension point or its completion.
     * Returns either the result of the coroutine, if it completes without suspension, or the
     * suspension marker.
     */
    public static Object startUndispatchedOrReturn
            (final ScopedCoroutine receiver,  final ScopedCoroutine completion, final Function2 block) {
        Object result;


        try {
            // The arity check sits inside the try, so a mismatch becomes a FailedCompletion rather
            // than escaping directly.
            TypeChecks.checkFunctionArity(2, block);
            result  = block.invoke(completion, receiver);
        } catch (Throwable e) {
            result = new FailedCompletion(e, false);
        }

        Object out = SuspendMarker.COROUTINE_SUSPENDED;

        // On suspension the marker is returned and the coroutine finishes later.
        if (result != out) {
            Object state = receiver.completeOnce(result);
            // WAITING_CHILDREN also returns the marker, since children are still running.
            if (state != CompletionStates.WAITING_CHILDREN) {
                // The original throwable is rethrown unwrapped, checked ones included.
                if (state instanceof FailedCompletion)
                    throw sneakyThrow(((FailedCompletion) state).cause);
                out = CompletionStates.unbox(state);
            }
        }

        return out;
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so it never throws ClassCastException.
        throw (T) thrown;
    }
}

/*
 * Wraps a no-argument function as a two-argument Kotlin suspend lambda. invoke builds a fresh copy
 * bound to the given continuation and runs it at once, and the body just returns the function's
 * result without ever suspending.
 */
package app.blur;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NavigateSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 block;

    public NavigateSuspendLambda(kotlin.jvm.functions.Function0 c_2, Continuation continuation) {
        super(2, continuation);
        this.block = c_2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NavigateSuspendLambda(this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((NavigateSuspendLambda) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the error if the coroutine was resumed with a failure result, before the block
        // runs.
        ResultKt.throwOnFailure(obj);
        return this.block.invoke();
    }
}

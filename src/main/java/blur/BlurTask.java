/*
 * Acts as a coroutine body that moves one blocking Function0 onto the IO dispatcher and stores
 * what it returns in a shared ResultHolder. invoke suspends the calling coroutine until the job
 * has run, so the holder is filled before that coroutine resumes.
 */
package blur;

import app.ui.holder.ResultHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * The coroutine that runs one blocking job (the UI snapshot write) on the IO dispatcher and keeps
 * its result in the holder. The completion argument of the compiled lambda is not needed here.
 */
public final class BlurTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ResultHolder holder;
    public final Function0<?> job;

    public BlurTask(ResultHolder holder, Function0<?> job, Continuation<?> completion) {
        this.holder = holder;
        this.job = job;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // withContext may return the suspension marker instead of Unit; the caller's continuation
        // then resumes only after holder.value has been written on an IO thread.
        return BuildersKt.withContext(Dispatchers.getIO(), (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (ioScope, c) -> {
            holder.value = job.invoke();
            return Unit.INSTANCE;
        }, continuation);
    }
}

package app.core;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * In mode 0 the task finishes before execute returns, so callers see its effects immediately.
 */
public final class SwitchingExecutor implements Executor {
	public final int mode;

	public SwitchingExecutor(int mode) {
		this.mode = mode;
	}

	// Mode 0 runs on the calling thread; any other mode hands off to the shared background executor
	@Override
	public final void execute(Runnable runnable) {
		switch (this.mode) {
			case 0:
				runnable.run();
				return;
			default:
				ArchTaskExecutor.getIOThreadExecutor().execute(runnable);
				return;
		}
	}
}

package app.setup;

import androidx.lifecycle.f_2;
import androidx.lifecycle.w_2;

import com.example.simplecalculate.data.CalculateConstants;

/**
 * Every callback sets the flag to true; nothing here ever sets it back to false.
 */
public final class ResumeFlagObserver implements f_2 {
    @Override
    public final void u(w_2 owner) {
        CalculateConstants.lifecycleFlag = true;
    }

    @Override
    public final void f(w_2 owner) {}
}

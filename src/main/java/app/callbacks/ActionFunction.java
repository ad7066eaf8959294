package app.callbacks;

import W5.p_2;

import android.view.View;
import android.widget.Toast;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.internal.NavGraphImpl;

import com.example.simplecalculate.R;
import com.example.simplecalculate.ui.date.view.CountdownDateFragment;
import com.example.simplecalculate.ui.history.view.FavoriteHistoryFragment;
import com.veldevio.pythoncal.run.view.ManagePagerFragment;

import androidx.paging.LoadState;
import androidx.paging.LoadState.Loading;
import androidx.paging.LoadState.NotLoading;
import androidx.paging.CombinedLoadStates;

import kotlin.jvm.functions.Function1;

import v6.E_2;
import v6.b0_2;
import v6.n0_2;
import v6.o0_2;

/**
 * `kind` picks the behavior and `target` is cast per branch, so each kind must be built with the
 * matching target type.
 */
public final class ActionFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ActionFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                CombinedLoadStates state = (CombinedLoadStates) arg;
                HistoryListFragment fragment = (HistoryListFragment) this.target;
                fragment.getClass();

                // Visibility is recomputed only when state.a and state.c are both N_2. Any other
                // combination leaves the empty view as it was.
                if (state.getRefresh() instanceof NotLoading && state.getAppend() instanceof NotLoading) {
                    int count = fragment.adapter.getItemCount();
                    fragment.emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                }

                return null;
            }

            case 1: {
                CombinedLoadStates state = (CombinedLoadStates) arg;
                ScriptHistoryFragment fragment = (ScriptHistoryFragment) this.target;
                fragment.getClass();

                if (state.getRefresh() instanceof NotLoading && state.getAppend() instanceof NotLoading) {
                    int count = fragment.adapter.getItemCount();
                    fragment.emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                }

                return null;
            }

            case 2: {
                p_2 expression = (p_2) this.target;
                String pattern = (String) arg;
                return NavGraphNavigator.c(expression, pattern);
            }

            case 3: {
                FragmentNavigator navigator = (FragmentNavigator) this.target;
                NavBackStackEntry entry = (NavBackStackEntry) arg;
                return FragmentNavigator.i(navigator, entry);
            }

            case 4: {
                String event = (String) this.target;
                J5.e_2 navBackStackEntry = (J5.e_2) arg;
                return FragmentNavigator.d(event, navBackStackEntry);
            }

            case 5: {
                Object destination = this.target;
                NavDestination current = (NavDestination) arg;
                return NavGraphImpl.b(destination, current);
            }

            case 6: {
                CombinedLoadStates state = (CombinedLoadStates) arg;
                FavoriteHistoryFragment fragment = (FavoriteHistoryFragment) this.target;
                fragment.getClass();

                if (state.getRefresh() instanceof NotLoading && state.getAppend() instanceof NotLoading) {
                    int count = fragment.adapter.getItemCount();
                    // Here the title, not a separate empty view, is shown when the list has no
                    // items.
                    fragment.titleView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                }

                return null;
            }

            case 7: {
                CombinedLoadStates state = (CombinedLoadStates) arg;
                CountdownDateFragment fragment = (CountdownDateFragment) this.target;
                fragment.getClass();

                if (state.getRefresh() instanceof NotLoading && state.getAppend() instanceof NotLoading) {
                    int count = fragment.dateAdapter.getItemCount();
                    fragment.titleText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                }

                return null;
            }

            case 8: {
                CombinedLoadStates state = (CombinedLoadStates) arg;
                ManagePagerFragment fragment = (ManagePagerFragment) this.target;
                fragment.getClass();

                // Only state.a decides this branch. M_2 hides both views. N_2 with zero items
                // shows a disabled button with the empty text. L re-enables the button as a retry
                // and shows a toast.
                LoadState loadState = state.getRefresh();
                if (loadState instanceof Loading) {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.refreshButton.setVisibility(View.GONE);
                } else if (loadState instanceof NotLoading) {
                    // The button stays disabled while empty, so it can be pressed again only after
                    // an L state.
                    if (fragment.adapter.getItemCount() == 0) {
                        fragment.refreshButton.setEnabled(false);
                        fragment.refreshButton.setText(R.string.query_ui_empty);
                        fragment.refreshButton.setVisibility(View.VISIBLE);
                        fragment.recyclerView.setVisibility(View.GONE);
                    } else {
                        fragment.refreshButton.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (loadState instanceof LoadState.Error) {
                    fragment.refreshButton.setText(R.string.reacquire_data);
                    fragment.refreshButton.setEnabled(true);
                    fragment.refreshButton.setVisibility(View.VISIBLE);

                    Toast.makeText(
                            fragment.requireContext().getApplicationContext(),
                            R.string.query_ui_toast_error,
                            Toast.LENGTH_SHORT
                    ).show();
                }

                return null;
            }

            case 9: {
                t6.a_2 builder = (t6.a_2) arg;
                W5.h_2.f("$this$buildSerialDescriptor", builder);

                // The descriptor gets two elements in this order: "type", then "value".
                t6.a_2.a(builder, "type", n0_2.b);

                // The name wraps the target's c() result, for example
                // "kotlinx.serialization.Polymorphic<Shape>".
                String serialName = "kotlinx.serialization.Polymorphic<"
                        + ((W5.d_2) ((r6.d_2) this.target).a).c() + ">";
                t6.c_2 kind = t6.c_2.c;

                t6.f_2[] emptyDescriptors = new t6.f_2[0];
                W5.h_2.f("serialName", serialName);

                // A blank serial name is rejected before any element is added.
                if (d6.l_2.q(serialName)) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }

                if (kind.equals(t6.i.b)) {
                    throw new IllegalArgumentException(
                            "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
                    );
                }

                t6.a_2 newBuilder = new t6.a_2(serialName);
                t6.a_2.a(
                        builder,
                        "value",
                        new t6.g_2(
                                serialName,
                                kind,
                                newBuilder.b.size(),
                                K5.j_2.r(emptyDescriptors),
                                newBuilder
                        )
                );

                return J5.u_2.a;
            }

            case 10: {
                t6.g_2 descriptor = (t6.g_2) this.target;
                // The index must be valid for both arrays, otherwise
                // ArrayIndexOutOfBoundsException is thrown. The result reads "name: serialName".
                int index = (Integer) arg;
                return descriptor.e[index] + ": " + descriptor.f[index].a();
            }

            case 11: {
                t6.a_2 builder = (t6.a_2) arg;
                W5.h_2.f("$this$buildSerialDescriptor", builder);
                ((E_2) this.target).getClass();
                return J5.u_2.a;
            }

            case 12: {
                b0_2 descriptor = (b0_2) this.target;
                int index = (Integer) arg;
                return descriptor.e[index] + ": " + descriptor.h(index).a();
            }

            default: {
                t6.a_2 builder = (t6.a_2) arg;
                W5.h_2.f("$this$buildClassSerialDescriptor", builder);
                // Elements are added in the fixed order first, second, third, so element indices 0
                // to 2 follow that order.
                o0_2 descriptor = (o0_2) this.target;

                t6.a_2.a(builder, "first", descriptor.a.a());
                t6.a_2.a(builder, "second", descriptor.b.a());
                t6.a_2.a(builder, "third", descriptor.c.a());

                return J5.u_2.a;
            }
        }
    }

}

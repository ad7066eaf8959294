/*
 * Dispatches one Kotlin Function1 callback to one of several behaviours chosen by an integer kind,
 * each reading the captured target and the invocation argument. Kinds 0, 1, 6, 7 and 8 react to
 * paging load states by toggling empty-state, title or list views on a fragment. Kinds 2 to 5
 * serve navigation: a Bundle key check, a lifecycle observer, a pair match and route generation.
 * The remaining kinds build or format kotlinx.serialization descriptors. Kind and target are fixed
 * at construction and must agree, since each branch casts target to the type it expects.
 */
package app.callbacks;

import kotlin.jvm.internal.*;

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

import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.*;

public final class ActionFunction implements Function1 {
    /**
     * Selects the branch in invoke; any value other than 0 to 12 falls through to the default
     * branch, which builds a three-element class descriptor.
     */
    public final int kind;
    /**
     * Captured object whose runtime type depends on kind, such as a fragment, a NavigatorState, a
     * String or a serializer; a mismatch makes invoke fail with ClassCastException.
     */
    public final Object target;

    public ActionFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(Object arg) {
        // The result is null for the view-updating kinds, a Boolean, String or observer for the
        // navigation and formatting kinds, and Unit for the descriptor builders.
        switch (this.kind) {
            case 0: {
                CombinedLoadStates state = (CombinedLoadStates) arg;
                HistoryListFragment fragment = (HistoryListFragment) this.target;
                fragment.getClass();

                // Acts only once both refresh and append have settled without error, so a load in
                // progress or a failed load leaves the empty view as it was; with 0 items the
                // empty view becomes VISIBLE, with 3 it becomes GONE.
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

                // Same rule as kind 0, applied to the script history list.
                if (state.getRefresh() instanceof NotLoading && state.getAppend() instanceof NotLoading) {
                    int count = fragment.adapter.getItemCount();
                    fragment.emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                }

                return null;
            }

            case 2: {
                Ref.ObjectRef expression = (Ref.ObjectRef) this.target;
                String pattern = (String) arg;
                // True when no Bundle exists yet or the Bundle lacks the given key, so the key
                // counts as still free.
                return expression.element == null || !((android.os.Bundle) expression.element).containsKey(pattern);
            }

            case 3: {
                androidx.navigation.NavigatorState state = (androidx.navigation.NavigatorState) this.target;
                NavBackStackEntry entry = (NavBackStackEntry) arg;
                // The observer completes the entry's transition on ON_DESTROY unconditionally, or
                // on ON_RESUME only while the entry is still in the navigator's back stack; &&
                // binds tighter than ||, so the back-stack test applies to ON_RESUME alone.
                return (androidx.lifecycle.LifecycleEventObserver) (owner, event) -> { if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY || event == androidx.lifecycle.Lifecycle.Event.ON_RESUME && state.getBackStack().getValue().contains(entry)) state.markTransitionComplete(entry); };
            }

            case 4: {
                String event = (String) this.target;
                kotlin.Pair navBackStackEntry = (kotlin.Pair) arg;
                // Matches a pair whose first component equals the captured string, using Kotlin
                // equality, so a null first component matches a null string.
                return Intrinsics.areEqual(navBackStackEntry.getFirst(), event);
            }

            case 5: {
                Object destination = this.target;
                NavDestination current = (NavDestination) arg;
                // Each destination argument is reduced to its name and NavType, and that map is
                // passed with the captured object to generateRouteWithArgs.
                return androidx.navigation.serialization.RouteSerializerKt.generateRouteWithArgs(destination, (java.util.Map) current.getArguments().entrySet().stream().collect(java.util.stream.Collectors.toMap(java.util.Map.Entry::getKey, e -> e.getValue().getType())));
            }

            case 6: {
                CombinedLoadStates state = (CombinedLoadStates) arg;
                FavoriteHistoryFragment fragment = (FavoriteHistoryFragment) this.target;
                fragment.getClass();

                if (state.getRefresh() instanceof NotLoading && state.getAppend() instanceof NotLoading) {
                    int count = fragment.adapter.getItemCount();
                    // Unlike kinds 0 and 1, an empty list shows a title view rather than an empty
                    // view.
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
                    // Same settled-state rule, applied to the countdown date list and its title
                    // text.
                    fragment.titleText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                }

                return null;
            }

            case 8: {
                CombinedLoadStates state = (CombinedLoadStates) arg;
                ManagePagerFragment fragment = (ManagePagerFragment) this.target;
                fragment.getClass();

                // Only the refresh state is examined, so append loads for later pages never change
                // these views.
                LoadState loadState = state.getRefresh();
                if (loadState instanceof Loading) {
                    // While refreshing, both the list and the button are hidden.
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.refreshButton.setVisibility(View.GONE);
                } else if (loadState instanceof NotLoading) {
                    // An empty result turns the button into a disabled label showing the empty
                    // text, so it cannot start a reload.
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
                    // After a failed refresh the button becomes an enabled retry control and a
                    // short toast reports the error; the list's visibility is left as it was.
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
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) arg;
                Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");

                // The first element, "type", is described as a plain String.
                builder.element("type", BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE).getDescriptor(), kotlin.collections.CollectionsKt.emptyList(), false);

                // For example, a base class named Shape gives
                // "kotlinx.serialization.Polymorphic<Shape>".
                String serialName = "kotlinx.serialization.Polymorphic<"
                        + ((kotlinx.serialization.PolymorphicSerializer) this.target).getBaseClass().getSimpleName() + ">";
                SerialKind kind = SerialKind.CONTEXTUAL.INSTANCE;

                SerialDescriptor[] emptyDescriptors = new SerialDescriptor[0];
                Intrinsics.checkNotNullParameter(serialName, "serialName");

                // These two checks apply buildSerialDescriptor's argument rules before calling it:
                // blank names are refused, and the CLASS kind must use buildClassSerialDescriptor
                // instead.
                if (kotlin.text.StringsKt.isBlank(serialName)) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }

                if (kind.equals(StructureKind.CLASS.INSTANCE)) {
                    throw new IllegalArgumentException(
                            "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
                    );
                }

                // The second element, "value", is a contextual descriptor with no sub-elements,
                // and its builder lambda adds nothing; both elements are required and carry no
                // annotations.
                builder.element(
                        "value",
                        SerialDescriptorsKt.buildSerialDescriptor(
                                serialName,
                                kind,
                                emptyDescriptors,
                                b -> Unit.INSTANCE
                        ), kotlin.collections.CollectionsKt.emptyList(), false
                );

                return Unit.INSTANCE;
            }

            case 10: {
                SerialDescriptor descriptor = (SerialDescriptor) this.target;
                int index = (Integer) arg;
                // Formats one element as its name, a colon and its serial name; an element "type"
                // described by the String descriptor gives "type: kotlin.String", and an index
                // outside the element count fails in the descriptor.
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).getSerialName();
            }

            case 11: {
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) arg;
                Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                ((KSerializer) this.target).getClass();
                return Unit.INSTANCE;
            }

            case 12: {
                SerialDescriptor descriptor = (SerialDescriptor) this.target;
                int index = (Integer) arg;
                // Same formatting as kind 10, for a separately captured descriptor.
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).getSerialName();
            }

            default: {
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) arg;
                Intrinsics.checkNotNullParameter(builder, "$this$buildClassSerialDescriptor");
                // The target serializer's descriptor must have at least three elements, since
                // indexes 0, 1 and 2 are read.
                SerialDescriptor descriptor = ((KSerializer) this.target).getDescriptor();

                // Element names are fixed to first, second and third, whatever the source
                // descriptor calls its own elements; each is required and unannotated.
                builder.element("first", descriptor.getElementDescriptor(0), kotlin.collections.CollectionsKt.emptyList(), false);
                builder.element("second", descriptor.getElementDescriptor(1), kotlin.collections.CollectionsKt.emptyList(), false);
                builder.element("third", descriptor.getElementDescriptor(2), kotlin.collections.CollectionsKt.emptyList(), false);

                return Unit.INSTANCE;
            }
        }
    }

}

/*
 * Supplies DiffUtil with item identity and content equality for several list item types, chosen by
 * the kind passed in. Kinds 0 and 1 compare ScriptData, kind 2 compares UiModel, kinds 3 and 4
 * compare DateData, and every other kind compares FavoriteHistoryData. Items count as the same
 * entry when their ids match. They count as unchanged when equals returns true, so rebinding
 * depends on how each data class defines equals.
 */
package app.background;

import androidx.recyclerview.widget.DiffUtil;

import com.example.simplecalculate.ui.date.data.DateData;
import com.example.simplecalculate.ui.history.data.FavoriteHistoryData;
import com.veldevio.pythoncal.data.ScriptData;
import com.veldevio.pythoncal.run.model.UiModel;

public final class ScriptDiffCallback extends DiffUtil.ItemCallback
{
    /**
     * Chooses the item type. If it does not match the list's real item type, the casts throw
     * ClassCastException on the first diff.
     */
    public final int kind;

    public ScriptDiffCallback(final int kind) {

        super();
        this.kind = kind;
    }

    @Override
    public final boolean areContentsTheSame(final Object oldItem, final Object newItem) {

        switch (this.kind) {

            default: {

                return ((FavoriteHistoryData) oldItem).equals((FavoriteHistoryData) newItem);
            }

            case 4: {

                return ((DateData) oldItem).equals((DateData) newItem);
            }

            case 3: {

                return ((DateData) oldItem).equals((DateData) newItem);
            }

            case 2: {

                return ((UiModel) oldItem).equals((UiModel) newItem);
            }

            case 0 : {

                return ((ScriptData) oldItem).equals((ScriptData) newItem);
            }

            case 1 : {

                return ((ScriptData) oldItem).equals((ScriptData) newItem);
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(final Object oldItem, final Object newItem) {

        switch (this.kind) {

            default: {

                final FavoriteHistoryData oldData = (FavoriteHistoryData) oldItem;
                final FavoriteHistoryData newData = (FavoriteHistoryData) newItem;
                return oldData.getId() == newData.getId();
            }

            case 4: {

                final DateData oldData = (DateData) oldItem;
                final DateData newData = (DateData) newItem;
                return oldData.getId() == newData.getId();
            }

            case 3: {

                final DateData oldData = (DateData) oldItem;
                final DateData newData = (DateData) newItem;
                return oldData.getId() == newData.getId();
            }

            case 2: {

                final UiModel oldModel = (UiModel) oldItem;
                final UiModel newModel = (UiModel) newItem;
                return oldModel.id == newModel.id;
            }

            case 1: {

                final ScriptData oldData = (ScriptData) oldItem;
                final ScriptData newData = (ScriptData) newItem;

                return oldData.getId() == newData.getId();
            }

            case 0: {

                final ScriptData oldData = (ScriptData) oldItem;
                final ScriptData newData = (ScriptData) newItem;

                return oldData.getId() == newData.getId();
            }
        }
    }

}

/*
 * Binds each paged ScriptData to a FavoriteViewHolder, showing the title, then the description or
 * the code, the run time and the favourite state, tinted with themeColor. Button listeners are
 * made afresh on every bind, so each one captures the current item and holder. The content-area
 * click is set once, when the holder is made. themeColor and the observers are public fields the
 * owner assigns; a themeColor of 0 tints the button fully transparent.
 */
package app.background;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pythoncal.data.ScriptData;

import app.adapter.DiffListAdapter;
import app.callbacks.DeleteScriptErrorObserver;
import app.callbacks.DeleteScriptSilentObserver;
import app.dialog.ActionClickListener;
import app.util.ButtonStateHelper;
import app.layout.ViewUtils;

/**
 * List adapter of ScriptHistoryFragment's script history: the twin of ScriptHistoryAdapter for
 * FavoriteViewHolder rows, which also show the run time. The handlers are public fields set from
 * outside.
 */
public final class ScriptHistoryAdapter2 extends DiffListAdapter
{
    /**
     * Static, so every instance shares this one callback.
     */
    public static final ScriptDiffCallback diffCallback = new ScriptDiffCallback(1);

    public int themeColor;
    public DeleteScriptErrorObserver historyHandler;
    public DeleteScriptSilentObserver favoriteObserver;
    public DeleteScriptErrorObserver deleteObserver;

    public ScriptHistoryAdapter2(final DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
        final ScriptData scriptData = (ScriptData) this.getItem(position);
        // A placeholder row returns before any view is touched, so the holder keeps whatever it
        // showed last.
        if (scriptData == null) {
            Log.e("ScriptHistoryAdapter2", "onBindViewHolder: 收藏Python数据更新失败");
            return;
        }
        final Context context = holder.itemView.getContext();
        if (!TextUtils.isEmpty(scriptData.getTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(scriptData.getTitle());
        } else {
            final int padding = ViewUtils.dpToPx(context, 8.0f);
            holder.titleView.setVisibility(View.GONE);
            holder.contentView.setPadding(padding, padding, padding, padding);
        }
        // The description is preferred; when it is empty the script's code is shown, which needs a
        // context to read.
        if (!TextUtils.isEmpty(scriptData.getDec())) {
            holder.contentView.setText(scriptData.getDec());
        } else {
            holder.contentView.setText(scriptData.getCode(context));
        }
        holder.timeView.setText(scriptData.getDateTime());
        // The selected state mirrors the stored favourite flag, so the button's look follows the
        // data on every bind.
        holder.favoriteButton.setSelected(scriptData.isFavoriteFlag());
        holder.favoriteButton.setImageTintList(ColorStateList.valueOf(themeColor));

        // The favourite and delete buttons use FavoriteClickListener's two constructors, told
        // apart by the order of holder and item.
        holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, holder, scriptData));
        holder.favoriteButton.setOnLongClickListener(new ScriptItemLongClickListener(this, scriptData, holder, 1));
        holder.deleteButton.setOnClickListener(new FavoriteClickListener(this, scriptData, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final FavoriteViewHolder holder = new FavoriteViewHolder(
                ButtonStateHelper.inflate(viewGroup, com.example.simplecalculate.R.layout.item_script_favorite, viewGroup, false));
        // Wired once per holder rather than per bind, with the holder itself passed in instead of
        // an item.
        holder.contentLayout.setOnClickListener(new ActionClickListener(2, this, holder));
        return holder;
    }
}

/*
 * Binds ScriptData items of a diffed list into ScriptViewHolder rows and wires each row's buttons
 * to the shared listener classes. onCreateViewHolder inflates the row and attaches the content tap
 * once per holder. onBindViewHolder fills the texts and replaces the button listeners on every
 * bind, so they carry the current item. The listeners reach the fragment through the handler
 * fields, which must be set before any row is tapped.
 */
package app.background;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pythoncal.data.ScriptData;

import app.adapter.DiffListAdapter;
import app.callbacks.ScriptHolder;
import app.callbacks.ScriptSubscriber;
import app.layout.ViewUtils;
import app.dialog.ActionClickListener;
import app.util.ButtonStateHelper;

public final class ScriptHistoryAdapter extends DiffListAdapter
{
    /**
     * Shared callback of kind 0, which matches ScriptData by id and compares contents with equals.
     */
    public static final ScriptDiffCallback diffCallback;

    public ScriptSubscriber favoriteHandler;
    public ScriptHolder dialogHandler;
    public ScriptHolder historyHandler;

    public ScriptHistoryAdapter(final DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final ScriptViewHolder scriptViewHolder = (ScriptViewHolder)viewHolder;
        final ScriptData scriptData = (ScriptData)this.getItem(position);
        // A null item is only logged, and the row keeps whatever it last showed.
        if (scriptData == null){
            Log.e("ScriptHistoryAdapter", "onBindViewHolder: 收藏Python数据更新失败");
            return ;
        }

        final Context context = scriptViewHolder.itemView.getContext();

        if (!TextUtils.isEmpty(scriptData.getTitle())) {
            scriptViewHolder.titleView.setVisibility(View.VISIBLE);
            scriptViewHolder.titleView.setText(scriptData.getTitle());
        }
        else {
            // With no title, the title view is hidden and the content view gets 8 dp of padding on
            // every side.
            scriptViewHolder.titleView.setVisibility(View.GONE);
            scriptViewHolder.contentView.setPadding(ViewUtils.dpToPx(scriptViewHolder.itemView.getContext(), 8.0f), ViewUtils.dpToPx(scriptViewHolder.itemView.getContext(), 8.0f), ViewUtils.dpToPx(scriptViewHolder.itemView.getContext(), 8.0f), ViewUtils.dpToPx(scriptViewHolder.itemView.getContext(), 8.0f));
        }
        if (!TextUtils.isEmpty(scriptData.getDec())) {
            scriptViewHolder.contentView.setText(scriptData.getDec());
        }
        else {
            // The code text is the fallback when the description is empty.
            scriptViewHolder.contentView.setText(scriptData.getCode(context));
        }

        // A tap and a long press on the favorite button run the same favorite logic, mode 0 of
        // both listeners.
        scriptViewHolder.favoriteButton.setOnClickListener(new ScriptHistoryClickListener(this, scriptData, scriptViewHolder, 0));
        scriptViewHolder.favoriteButton.setOnLongClickListener(new ScriptItemLongClickListener(this, scriptData, scriptViewHolder, 0));

        // A tap on the delete button runs the other branch of ScriptHistoryClickListener, which
        // opens ScriptEditDialog. A long press on it only closes the swipe menu.
        scriptViewHolder.deleteButton.setOnClickListener(new ScriptHistoryClickListener(this, scriptData, scriptViewHolder, 1));
        scriptViewHolder.deleteButton.setOnLongClickListener(new ItemLongClickListener(this, scriptData, scriptViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {

        final ScriptViewHolder scriptViewHolder = new ScriptViewHolder(ButtonStateHelper.inflate(viewGroup, 2131558637, viewGroup, false));

        // This listener is attached here rather than on bind, so each holder keeps one content
        // listener for its whole life.
        scriptViewHolder.contentLayout.setOnClickListener(new ActionClickListener(1, this, scriptViewHolder));
        return scriptViewHolder;
    }

    static {
        diffCallback = new ScriptDiffCallback(0);
    }
}

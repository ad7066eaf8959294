/*
 * Handles clicks on a store card built by CardListAdapter. Type 0 is set on the download button
 * and reads the adapter's callbackB; any other type is set on the whole row and reads callbackA.
 * Each branch casts the chosen callback to MultiCallback and then reads the card's name.
 */
package app.listadapters;

import android.view.View;

import app.transition.MultiCallback;

import com.veldevio.pythoncal.store.model.CalCardModel;

public final class CardClickListener implements View.OnClickListener {
    public final CalCardModel cardModel;
    public final CardListAdapter adapter;
    public final int type;

    public CardClickListener(CardListAdapter cardListAdapter, CalCardModel calCardModel, int position, int type) {
        this.adapter = cardListAdapter;
        this.cardModel = calCardModel;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the chosen callback holds another type, and
        // getClass throws NullPointerException if that callback was never assigned.
        switch (this.type) {
            case 0:
                ((MultiCallback) this.adapter.callbackB).getClass();
                String name = this.cardModel.data.name;
                return;
            default:
                ((MultiCallback) this.adapter.callbackA).getClass();
                String name2 = this.cardModel.data.name;
                return;
        }
    }
}

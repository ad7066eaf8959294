/*
 * Keeps the repository in a ViewModel so it survives configuration changes; ViewModelFactory kind
 * 2 creates it from the application context.
 */
package app.viewholder;

import androidx.lifecycle.ViewModel;

import app.repository.HistoryRepository;

/** View model of the history and favourites screens: it keeps their repository. */
public class CardViewHolder extends ViewModel {
    public final HistoryRepository repository;

    public CardViewHolder(HistoryRepository repository) {
        this.repository = repository;
    }
}

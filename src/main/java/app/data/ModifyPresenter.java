/*
 * Presenter for the modify view. Its repository is created eagerly along with the presenter,
 * unlike the lazily built repositories in the Kotlin presenters.
 */
package app.data;

import app.estate.data.UserRepository;
import app.estate.view.ModifyContract;
import app.estate.view.ModifyView;
import ui.listener.Holder;

/**
 * Holds only a user repository for the modify view.
 */
public final class ModifyPresenter extends Holder<ModifyView> implements ModifyContract {
    public final UserRepository userRepository = new UserRepository();
}

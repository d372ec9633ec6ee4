package app.data;

import app.estate.data.UserRepository;
import app.estate.view.LayoutMarker;
import app.estate.view.SwitchView;
import ui.listener.Holder;

/**
 * Holds only a user repository for the switch view.
 */
public final class ModifyPresenter extends Holder<SwitchView> implements LayoutMarker {
    public final UserRepository userRepository = new UserRepository();
}

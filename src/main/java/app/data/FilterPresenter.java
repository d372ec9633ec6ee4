package app.data;

import app.estate.data.UserRepository;
import app.estate.view.SwitchContract;
import app.estate.view.SwitchView;
import ui.listener.Holder;

/**
 * Holds only a user repository for the switch view.
 */
public final class FilterPresenter extends Holder<SwitchView> implements SwitchContract {
    public final UserRepository filterModel = new UserRepository();
}

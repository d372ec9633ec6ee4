package app.data;

import java.util.ArrayList;

import app.estate.view.UserProfileView;
import io.reactivex.functions.Function;

/**
 * Shows the service list as a side effect, then maps to the banner request so the chain continues
 * with it.
 */
public final class ItemListMapper<T, R> implements Function {
    public final UserPresenter presenter;

    public ItemListMapper(UserPresenter userPresenter) {
        this.presenter = userPresenter;
    }

    @Override
    public final Object apply(Object o) {
        ArrayList arrayList = (ArrayList) o;
        UserProfileView view = UserPresenter.getView(this.presenter);
        if (view != null) {
            view.showServices(arrayList);
        }
        // The banner request is returned even when no view is attached.
        return UserPresenter.getUserRepo(this.presenter).fetchBanner();
    }
}

/*
 * Holds a UserPresenter and, for each emitted list, reads the presenter's current view and its
 * service repository. The incoming list is used only for display and is no part of the returned
 * Observable.
 */
package app.data;

import com.melnodex.melnodex.bean.ServiceBean;

import java.util.ArrayList;

import app.estate.view.UserProfileView;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Shows the service list as a side effect, then maps to the estate service list so the chain continues
 * with it.
 */
public final class ServiceListMapper implements Function<ArrayList<ServiceBean.Item>, Observable<ArrayList<ServiceBean.Item>>> {
    public final UserPresenter presenter;

    public ServiceListMapper(UserPresenter userPresenter) {
        this.presenter = userPresenter;
    }

    @Override
    public final Observable<ArrayList<ServiceBean.Item>> apply(ArrayList<ServiceBean.Item> arrayList) {
        // The view is looked up on every call, so a detached view only skips the display step and
        // never stops the chain.
        UserProfileView view = this.presenter.getView();
        if (view != null) {
            view.showServices(arrayList);
        }
        // The estate service list is returned even when no view is attached.
        return this.presenter.getServiceRepository().loadEstateServiceItems();
    }
}

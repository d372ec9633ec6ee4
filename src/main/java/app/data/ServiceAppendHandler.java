/*
 * Rx success consumer holding a UserPresenter. The view is read through getView at each emission,
 * not at construction, and each page is passed to appendServices unchanged.
 */
package app.data;

import com.melnodex.melnodex.bean.ServiceBean;

import java.util.ArrayList;

import app.estate.view.UserProfileView;
import io.reactivex.functions.Consumer;

/**
 * Appends the next service page to the attached view; results arriving with no view are dropped.
 */
public final class ServiceAppendHandler implements Consumer<ArrayList<ServiceBean.Item>> {
    public final UserPresenter presenter;

    public ServiceAppendHandler(UserPresenter userPresenter) {
        this.presenter = userPresenter;
    }

    @Override
    public final void accept(ArrayList<ServiceBean.Item> arrayList) {
        UserProfileView view = this.presenter.getView();
        if (view != null) {
            view.appendServices(arrayList);
        }
    }
}

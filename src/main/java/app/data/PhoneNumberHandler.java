package app.data;

import com.melnodex.melnodex.bean.PartABean;

import app.estate.view.EstateDetailView;
import io.reactivex.functions.Consumer;

/**
 * Passes the phone number from the PartABean data to the attached view to dial, if any.
 */
public final class PhoneNumberHandler<T> implements Consumer {
    public final EstateDetailPresenter presenter;

    public PhoneNumberHandler(EstateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        PartABean.Data data = (PartABean.Data) o;
        EstateDetailView view = this.presenter.getView();
        if (view != null) {
            view.dialPhoneNumber(data.getPhoneNumber());
        }
    }
}

package app.data;

import com.melnodex.melnodex.bean.PartABean;

import app.estate.view.EstateDetailView;
import io.reactivex.functions.Consumer;

/**
 * Passes the phone number from the PartABean data to the attached view to dial, if any.
 */
public final class PhoneNumberHandler implements Consumer<PartABean.Data> {
    public final EstateDetailPresenter presenter;

    public PhoneNumberHandler(EstateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(PartABean.Data data) {
        EstateDetailView view = this.presenter.getView();
        if (view != null) {
            view.dialPhoneNumber(data.getPhoneNumber());
        }
    }
}

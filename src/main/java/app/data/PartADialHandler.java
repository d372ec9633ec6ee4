/*
 * Rx success consumer holding a NewPartnerPresenter. When the part A data request emits, it reads
 * the presenter's current view and, if one is attached, tells it to dial part A.
 */
package app.data;

import com.melnodex.melnodex.bean.PartABean;

import app.estate.view.PartADialView;
import io.reactivex.functions.Consumer;

public final class PartADialHandler implements Consumer<PartABean.Data> {
    public final NewPartnerPresenter presenter;

    public PartADialHandler(NewPartnerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(PartABean.Data data) {
        // The emitted value is ignored; any emission asks the attached view to dial part A.
        PartADialView view = this.presenter.getView();
        if (view != null) {
            view.dialPartA();
        }
    }
}

package app.data;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class CommunityRoadsHandler<T> implements Consumer {
    public final ExplorePresenter presenter;

    public CommunityRoadsHandler(ExplorePresenter explorePresenter) {
        this.presenter = explorePresenter;
    }

    @Override
    public final void accept(Object o) {
        // No view check: the list goes straight into the presenter's repository, replacing its
        // community roads.
        ArrayList arrayList = (ArrayList) o;
        this.presenter.estateRepository.replaceCommunityRoads(arrayList);
    }
}

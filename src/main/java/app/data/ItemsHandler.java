package app.data;

import java.util.ArrayList;

import app.estate.data.EstateRepository;
import io.reactivex.functions.Consumer;

public final class ItemsHandler<T> implements Consumer {
    public final ExplorePresenter presenter;

    public ItemsHandler(ExplorePresenter explorePresenter) {
        this.presenter = explorePresenter;
    }

    @Override
    public final void accept(Object o) {
        // No view check: the list goes straight into the presenter's repository, replacing its
        // community roads.
        ArrayList arrayList = (ArrayList) o;
        EstateRepository estateRepository = this.presenter.categoryModel;
        estateRepository.replaceCommunityRoads(arrayList);
    }
}

/*
 * Rx success consumer that holds an ExplorePresenter. Each emitted list of community roads is
 * written into the presenter's estateRepository, so this result goes to the repository and not to
 * a view.
 */
package app.data;

import com.melnodex.melnodex.bean.CommunityRoad;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class CommunityRoadsHandler implements Consumer<ArrayList<CommunityRoad>> {
    public final ExplorePresenter presenter;

    public CommunityRoadsHandler(ExplorePresenter explorePresenter) {
        this.presenter = explorePresenter;
    }

    @Override
    public final void accept(ArrayList<CommunityRoad> arrayList) {
        // No view check: the list goes straight into the presenter's repository, replacing its
        // community roads.
        this.presenter.estateRepository.replaceCommunityRoads(arrayList);
    }
}

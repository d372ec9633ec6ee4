/*
 * Forwards clicks on HomeFragment to its presenter, chosen by kind. Kinds 0 and 1 pass the filter
 * icon and search field ids to onClick, and kinds 2 to 4 select the NEW, SECOND and RENT
 * categories.
 */
package unnamed;

import android.view.View;

import com.melnodex.melnodex.R;
import com.melnodex.melnodex.bean.Common;
import com.melnodex.melnodex.main.view.widget.HomeFragment;

public final class HomeTabClickListener implements View.OnClickListener {
    public HomeTabClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(View it) {
        switch (this.kind) {
            case 0:
                // The presenter is fetched from the fragment on each click, so whichever one the
                // fragment holds at that moment is used.
                HomeFragment.getPresenter((HomeFragment) this.owner).onClick(R.id.iv_filter);
                break;
            case 1:
                HomeFragment.getPresenter((HomeFragment) this.owner).onClick(R.id.et_search);
                break;
            case 2:
                HomeFragment.getPresenter((HomeFragment) this.owner).onCategoryClick(Common.Category.NEW);
                break;
            case 3:
                HomeFragment.getPresenter((HomeFragment) this.owner).onCategoryClick(Common.Category.SECOND);
                break;
            case 4:
                HomeFragment.getPresenter((HomeFragment) this.owner).onCategoryClick(Common.Category.RENT);
                break;
            // Any kind outside 0 to 4 throws a NullPointerException.
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}

/*
 * Handles two buttons on HouseTypeActivity, chosen by kind. Kind 0 calls showCategoryState with
 * true, and kind 1 opens AddEditHouseTypeActivity; both use the activity's current category and
 * estate id.
 */
package unnamed;

import android.view.View;

import com.melnodex.melnodex.main.view.AddEditHouseTypeActivity;
import com.melnodex.melnodex.main.view.HouseTypeActivity;

public final class HouseTypeButtonListener implements View.OnClickListener {
    public HouseTypeButtonListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(View it) {
        switch (this.kind) {
            case 0:
                ((HouseTypeActivity) this.owner).showCategoryState(true, HouseTypeActivity.getCategory((HouseTypeActivity) this.owner), HouseTypeActivity.getEstateId((HouseTypeActivity) this.owner));
                break;
            case 1:
                // Category and estate id are read at click time, and null is passed as the last
                // argument.
                AddEditHouseTypeActivity.Companion.start((HouseTypeActivity) this.owner, HouseTypeActivity.getCategory((HouseTypeActivity) this.owner), HouseTypeActivity.getEstateId((HouseTypeActivity) this.owner), null);
                break;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}

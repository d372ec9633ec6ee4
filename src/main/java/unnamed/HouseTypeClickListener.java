/*
 * Calls the callbacks of a HouseTypeAdapter for one house type fixed at construction: kind 0 calls
 * the item callback and kind 1 the delete callback.
 */
package unnamed;

import android.view.View;

import app.estate.adapter.HouseTypeAdapter;
import com.melnodex.melnodex.bean.Common;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HouseTypeClickListener implements View.OnClickListener {
    public HouseTypeClickListener(int kind, Object owner, Object houseType) {
        this.kind = kind;
        this.owner = owner;
        this.houseType = houseType;
    }

    public void onClick(View it) {
        switch (this.kind) {
            case 0:
                // The callback is read from the adapter on each click, so one assigned after this
                // listener was made is still used; when it is null, the click does nothing.
                Function1<? super Common.HouseType, Unit> itemCallback = ((HouseTypeAdapter) this.owner).itemCallback;
                if (itemCallback != null) {
                    itemCallback.invoke((Common.HouseType) this.houseType);
                    break;
                }
                break;
            case 1:
                Function1<? super Common.HouseType, Unit> deleteCallback = ((HouseTypeAdapter) this.owner).deleteCallback;
                if (deleteCallback != null) {
                    deleteCallback.invoke((Common.HouseType) this.houseType);
                    break;
                }
                break;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
    /**
     * The row's item, cast to Common.HouseType only when a callback runs.
     */
    public final Object houseType;
}

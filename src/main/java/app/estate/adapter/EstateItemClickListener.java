/*
 * Opens the edit screen that matches the tapped listing's data kind. New-build data opens the
 * new-listing editor with its id, and other data opens the other-listing editor with a category
 * and its id.
 */
package app.estate.adapter;

import android.view.View;

import com.melnodex.melnodex.bean.EstateBean;
import com.melnodex.melnodex.main.view.AddEditNewEstateActivity;
import com.melnodex.melnodex.main.view.AddEditOtherEstateActivity;
import com.melnodex.melnodex.main.view.LandlordActivity;

public final class EstateItemClickListener implements View.OnClickListener {
    
    public final EstateAdapter adapter;
    
    public final EstateBean.Item item;
    
    public EstateItemClickListener(EstateAdapter adapter, EstateBean.Item item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public final void onClick(View view) {
        EstateBean.Item.Data data = (EstateBean.Item.Data) item.getData();
        // An item without data does nothing, and so does data of any other kind.
        if (data == null) return;
        if (data instanceof EstateBean.Item.NewData) {
            AddEditNewEstateActivity.Companion.start(adapter.context, ((EstateBean.Item.NewData) data).getId());
        } else if (data instanceof EstateBean.Item.OtherData) {
            // The adapter's context must be a `LandlordActivity` here, because it is cast to read
            // the current category that is passed along with the id.
            AddEditOtherEstateActivity.Launcher.start(adapter.context,
                    LandlordActivity.getCategory((LandlordActivity) adapter.context), ((EstateBean.Item.OtherData) data).getId());
        }
    }
}

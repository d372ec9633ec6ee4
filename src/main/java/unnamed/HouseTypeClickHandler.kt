/*
 * Runs one action on a single house type, with the action picked by the index set at construction.
 * The activity is held as Any and cast to HouseTypeActivity, whose category and estate id scope
 * both actions.
 */
package unnamed

import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.main.view.AddEditHouseTypeActivity
import com.melnodex.melnodex.main.view.HouseTypeActivity

import app.data.DeleteErrorConsumer
import app.data.DeleteSuccessConsumer

// Index 0 opens the editor for the house type, index 1 deletes it
class HouseTypeClickHandler(@JvmField val index: Int, @JvmField val activity: Any) :
    (Common.HouseType) -> Unit {
    override fun invoke(houseType: Common.HouseType) {
        when (index) {
            0 -> {
                val houseTypeActivity = activity as HouseTypeActivity
                AddEditHouseTypeActivity.start(houseTypeActivity, houseTypeActivity.category, houseTypeActivity.estateId, houseType)
            }
            1 -> {
                val houseTypeActivity = activity as HouseTypeActivity
                val presenter = houseTypeActivity.presenter
                val category = houseTypeActivity.category
                val estateId = houseTypeActivity.estateId
                // The delete goes through the presenter's repository by the house type's id. The
                // success consumer gets the same category and estate id, and any error goes to the
                // error consumer.
                presenter.mRepository.deleteHouseType(category, estateId, houseType.id)
                    .subscribe(DeleteSuccessConsumer(presenter, category, estateId), DeleteErrorConsumer(presenter))
            }
            else -> throw NullPointerException()
        }
    }

}

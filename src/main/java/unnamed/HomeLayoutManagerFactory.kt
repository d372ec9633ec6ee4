/*
 * Hands out a RecyclerView layout manager for one of three slots, picked by the index set at
 * construction. The fragment is held as Any and cast only when a manager is built.
 */
package unnamed

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.melnodex.melnodex.main.view.widget.HomeFragment

// Each index builds a horizontal list layout for the home fragment
class HomeLayoutManagerFactory(@JvmField val index: Int, @JvmField val fragment: Any) :
    () -> RecyclerView.LayoutManager {
    /**
     * Each call builds a fresh manager, and any index outside 0 to 2 throws NullPointerException.
     */
    override fun invoke(): RecyclerView.LayoutManager = when (index) {
        0 -> LinearLayoutManager((fragment as HomeFragment).context, LinearLayoutManager.HORIZONTAL, false)
        1 -> LinearLayoutManager((fragment as HomeFragment).context, LinearLayoutManager.HORIZONTAL, false)
        2 -> LinearLayoutManager((fragment as HomeFragment).context, LinearLayoutManager.HORIZONTAL, false)
        else -> throw NullPointerException()
    }

}

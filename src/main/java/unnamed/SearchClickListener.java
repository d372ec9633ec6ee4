/*
 * Handles two clicks on SearchActivity, chosen by kind: kind 0 closes the activity and kind 1
 * clears the search history.
 */
package unnamed;

import android.view.View;

import com.melnodex.melnodex.main.view.SearchActivity;

import java.util.ArrayList;

public final class SearchClickListener implements View.OnClickListener {
    public SearchClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onClick(View it) {
        switch (this.kind) {
            case 0:
                ((SearchActivity) this.owner).finish();
                break;
            // The shown history is emptied first with a new empty list; then every saved word is
            // removed through the presenter's repository.
            case 1:
                ((SearchActivity) this.owner).showHistory(new ArrayList<String>());
                SearchActivity.presenterOf((SearchActivity) this.owner).getMRepository().deleteAllWords();
                break;
            default:
                throw null;
        }
    }

    public final int kind;
    public final Object owner;
}

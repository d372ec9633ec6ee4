/*
 * Runs a search when the keyboard's search action fires in the search screen's input field.
 */
package app.estate.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melnodex.melnodex.main.view.SearchActivity;
import com.melnodex.melnodex.view.ClearEditView;

import app.lifecycle.ViewIds;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

  public final SearchActivity activity;

  public SearchEditorActionListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

    // Other action ids are ignored. The field text is read twice: once for the presenter's search,
    // and once for getRoads, whose result is then shown.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      SearchActivity.presenterOf(activity)
          .search(((ClearEditView) activity.findCachedViewById(ViewIds.et_search)).getText().toString());

      activity.showSearchResults(SearchActivity.presenterOf(activity).getRoads(((ClearEditView) activity.findCachedViewById(ViewIds.et_search)).getText().toString()));
    }
    // Returning false marks the action as unhandled, so the keyboard's default handling still
    // runs.
    return false;
  }
}

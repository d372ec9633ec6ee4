/*
 * RxJava mapping step that turns a search text event into road results. It reads the current text
 * of the search field rather than the emitted value, then asks the community presenter for the
 * matching roads.
 */
package app.estate.listener;

import android.widget.EditText;

import com.melnodex.melnodex.bean.CommunityRoad;
import com.melnodex.melnodex.main.view.SearchActivity;
import com.melnodex.melnodex.view.ClearEditView;

import java.util.ArrayList;

import app.data.CommunityPresenter;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import app.lifecycle.ViewIds;

public final class SearchQueryMapper implements Function<CharSequence, ArrayList<CommunityRoad>>
{
    public final SearchActivity activity;

    public SearchQueryMapper(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public ArrayList<CommunityRoad> apply(CharSequence charSequence)
    {
        // The null check is the only use of the emitted value; a null argument makes the intrinsic
        // throw.
        if (charSequence == null)
        {
            Intrinsics.checkParameterIsNotNull(charSequence, "it");
        }
        CommunityPresenter presenter = activity.presenterOf(activity);
        EditText text = (ClearEditView)activity.findCachedViewById(ViewIds.et_search);
        // Throws if the search field is not found in the activity's view cache.
        Intrinsics.checkExpressionValueIsNotNull(text, "et_search");
        return presenter.getRoads(text.getText().toString());
    }
}

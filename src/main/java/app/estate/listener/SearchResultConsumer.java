/*
 * RxJava consumer that passes each road result list to the search activity for display.
 */
package app.estate.listener;

import com.melnodex.melnodex.bean.CommunityRoad;
import com.melnodex.melnodex.main.view.SearchActivity;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultConsumer implements Consumer<ArrayList<CommunityRoad>>
{
    public final SearchActivity activity;

    public SearchResultConsumer(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(ArrayList<CommunityRoad> strings)
    {
        // A null list makes this check throw before anything reaches the activity.
        Intrinsics.checkExpressionValueIsNotNull(strings, "it");
        activity.showSearchResults(strings);
    }
}

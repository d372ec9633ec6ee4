/*
 * Presenter for keyword search on a KeywordView: each search saves the word through the lazily
 * created repository, then pushes the repository's recent words to the view as history. Road
 * lookups go straight to the same repository.
 */
package app.data

import app.estate.data.EstateRepository
import app.estate.view.KeywordContract
import app.estate.view.KeywordView
import com.melnodex.melnodex.bean.CommunityRoad
import java.util.ArrayList
import ui.listener.Holder

class CommunityPresenter : Holder<KeywordView>(), KeywordContract {

    val mRepository: EstateRepository by lazy {
        EstateRepository()
    }

    fun search(value: String) {
        mRepository.saveWord(value)
        // Runs after saveWord, so history is read after the write; with no view attached nothing
        // is shown.
        this.value?.showHistory(mRepository.getRecentWords())
    }

    fun getRoads(value: String): ArrayList<CommunityRoad> {
        return mRepository.searchCommunityRoads(value)
    }
}

/*
 * Forwards every click to the held fragment's lazyLoad, ignoring which view was clicked; the
 * fragment is fixed at construction.
 */
package ui.listener;

import android.view.View;

import com.melnodex.melnodex.base.AbsBaseFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final AbsBaseFragment fragment;


    public FragmentClickListener(AbsBaseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        fragment.lazyLoad();
    }

}

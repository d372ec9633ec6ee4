/*
 * Inflates the shared recycler-view layout through getLayoutId, while its data, view and lazy-load
 * hooks stay empty, so it loads nothing itself.
 */
package com.melnodex.melnodex.main.view.widget

import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseFragment

class CommissionFragment : AbsBaseFragment(){
    override fun initData() {

    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_recyclerview
    }

    override fun lazyLoad() {
    }

   override fun onDestroyView() {
        super.onDestroyView()
    }

}

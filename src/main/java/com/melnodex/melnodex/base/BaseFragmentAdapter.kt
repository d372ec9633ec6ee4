/*
 * Pager adapter over a fixed fragment list with optional page titles. Its constructor first
 * removes from the FragmentManager every fragment that the new list does not contain. It runs that
 * removal at once, so no stale page remains when the pager reads its items.
 */
package com.melnodex.melnodex.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class BaseFragmentAdapter(fm: FragmentManager, fragmentList: List<Fragment>?, titles: List<String>?) : FragmentPagerAdapter(fm) {

    private var titles : List<String>? = titles

    private var fragments: List<out Fragment>? = null

    init {

        //清除原有的fragment
        // Those the new list holds again stay, and the pager attaches them again.
        this.fragments = fm.fragments.filter { it !in fragmentList.orEmpty() }

        if (this.fragments != null){
            val ft = fm.beginTransaction()
            fragments?.forEach {
                ft.remove(it)
            }

            ft.commitAllowingStateLoss()
            fm.executePendingTransactions()
        }

        fragments = fragmentList

        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // A null fragmentList makes this throw.
        return fragments!!.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getPageTitle(position: Int): CharSequence? {

        // Without titles every page gets an empty title.
        return if(this.titles != null){
            titles!![position]
        }else{
            ""
        }

    }

}

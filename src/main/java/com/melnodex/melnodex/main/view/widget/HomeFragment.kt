/*
 * Home screen fragment that acts as the view of an ExplorePresenter. It attaches itself to the
 * presenter in onCreate and detaches in onDestroy. Once the layout exists it builds three empty
 * listing adapters and wires the header, banner and label listeners, and lazyLoad then shows
 * loading on all three status panels and starts the presenter's requests. The overridden
 * CategoryListView callbacks look up views by id on each call and switch the matching panel to
 * content, empty, error or no-network. The companion object exposes the presenter and the last
 * banner list to code outside the class.
 */
package com.melnodex.melnodex.main.view.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.classic.common.MultipleStatusView
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseFragment
import com.melnodex.melnodex.bean.ADBean
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.bean.ServiceBean
import com.melnodex.melnodex.main.view.FilterActivity
import com.melnodex.melnodex.main.view.SearchActivity
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.GlideUtil
import com.melnodex.melnodex.utils.ToastUtil

import app.estate.view.CategoryListView
import app.data.ExplorePresenter
import app.data.CommunityRoadsHandler
import app.data.AdLoadHandler
import app.data.ServiceListHandler
import app.estate.adapter.EstateItemAdapter
import app.estate.adapter.ServiceAdapter
import app.main.listener.HomeAppBarListener
import app.main.listener.HomeBannerClickListener

import unnamed.HomeLayoutManagerFactory
import unnamed.HomeTabClickListener
import unnamed.RequestErrorConsumer

/**
 * Every callback reaches views through requireView(), which throws when the fragment has no view,
 * so results must arrive between view creation and destruction.
 */
class HomeFragment : AbsBaseFragment(),
    CategoryListView {

    /**
     * Error code 501 picks showNoNetwork() on the matching category's status view and any other
     * code picks showError(); the toast with the server message shows in both cases.
     */
    override fun showError(e: ExceptionUtil.RequestException, category: Common.Category) {
        // The toast is shown before the branch, so every error reaches the user whatever its code
        // or category.
        ToastUtil.showToast(e.errorMsg)
        when (e.errorCode) {
            ExceptionUtil.NETWORK_ERROR -> {
                // A category other than NEW, RENT or SECOND changes no status view.
                when (category) {
                    Common.Category.NEW -> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_new).showNoNetwork()
                    Common.Category.RENT -> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_rent).showNoNetwork()
                    Common.Category.SECOND -> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_second).showNoNetwork()
                    else -> {}
                }
            }
            else -> {
                when (category) {
                    Common.Category.NEW -> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_new).showError()
                    Common.Category.RENT -> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_rent).showError()
                    Common.Category.SECOND -> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_second).showError()
                    else -> {}
                }
            }
        }
    }

    /**
     * Only switches the matching panel to its content state and leaves the adapters untouched;
     * lazyLoad calls the presenter's generic method of the same name, not this one.
     */
    override fun loadCategory(category: Common.Category) {
        when (category) {
            Common.Category.NEW-> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_new).showContent()
            Common.Category.RENT -> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_rent).showContent()
            Common.Category.SECOND -> requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_second).showContent()
            else -> {}
        }
    }

    /**
     * 回调广告列表
     */
    override fun showAds(itemList: ArrayList<ADBean.Item>) {
        // The list is stored before the pages are built, and one page is inflated per item in the
        // same order, so banner page i corresponds to bannerItems[i].
        bannerItems = itemList
        val bannerViews = arrayListOf<View>()
        itemList.forEach {
            // Inflated with a null root, so each page is a detached view that the banner takes
            // over through setData.
            val bannerView = View.inflate(context, R.layout.item_banner, null)
            Glide.with(bannerView).load(it.data?.cover?.imageUrl).apply(GlideUtil.placeOptions).into(bannerView.findViewById<ImageView>(R.id.iv_banner))
            bannerViews.add(bannerView)
        }
        requireView().findViewById<BGABanner>(R.id.banner_home).setData(bannerViews)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).run {
            setSupportActionBar(findViewById(R.id.toolbar_main))
            // Clears the action bar's own title text; the visible title is set on the collapsing
            // toolbar in initData.
            supportActionBar?.title = ""
            requireView().findViewById<Toolbar>(R.id.toolbar_main).inflateMenu(R.menu.search_menu)
        }
    }

    /**
     * 资源属性定义
     */
    private var newAdapter: EstateItemAdapter<EstateBean.Item.NewData>? = null
    /**
     * The adapters stay null until initData builds them with an attached activity, and updates
     * made while they are null are skipped through the safe calls.
     */
    private var rentAdapter: EstateItemAdapter<EstateBean.Item.OtherData>? = null
    private var secondAdapter: EstateItemAdapter<EstateBean.Item.OtherData>? = null
    /**
     * Reading this before the first showAds call throws UninitializedPropertyAccessException, and
     * getBannerItems reads it.
     */
    private lateinit var bannerItems: ArrayList<ADBean.Item>
    /**
     * A single presenter is created with the fragment and kept across view recreation; only its
     * view reference changes with the lifecycle.
     */
    private val presenter = ExplorePresenter()

    /**
     * Each access builds a new manager, so a recreated view never takes one still bound to the
     * old list; the first argument picks the category.
     */
    private val mLinearLayoutManagerNew get() = HomeLayoutManagerFactory(0, this)()
    private val mLinearLayoutManagerRent get() = HomeLayoutManagerFactory(1, this)()
    private val mLinearLayoutManagerSecond get() = HomeLayoutManagerFactory(2, this)()
    /**
     * Three columns; for example, seven services lay out as rows of 3, 3 and 1. Each access also
     * builds a new manager.
     */
    private val mGridLayoutManager get() = GridLayoutManager(this.context, 3)

    /**
     * The view is set before super.onCreate and cleared before super.onDestroy, so the presenter
     * refers to the fragment only between those two calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }

    override fun initData() {
        // Needed so that onOptionsItemSelected is called for the search menu item.
        setHasOptionsMenu(true)
        // The header image and collapsing-toolbar setup are skipped entirely when no activity is
        // attached.
        activity?.run {
            requireView().findViewById<ImageView>(R.id.search_bar_image).let {
                // The request is tied to this fragment's lifecycle. It loads from an address built
                // from MelnoDexApplication.serverHost, shows the background drawable while loading
                // and an error icon if loading fails.
                Glide.with(this@HomeFragment).asDrawable()
                    .load("http://${MelnoDexApplication.serverHost}:18082/image/background")
                    .apply(RequestOptions().placeholder(R.drawable.background).error(R.mipmap.ic_error))
                    .into(it)
            }
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).run {
                title = resources.getString(R.string.app_name_CN)
                setCollapsedTitleTypeface(MelnoDexApplication.mTextTypeFace)
                setExpandedTitleTypeface(MelnoDexApplication.mTextTypeFace)
            }
        }
        // Each list starts with an empty adapter that showCategoryItems fills later; without an
        // attached activity no adapter is created.
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_new).run {
            layoutManager = mLinearLayoutManagerNew
            activity?.let { ctx ->
                newAdapter = EstateItemAdapter(ctx, arrayListOf(), R.layout.layout_estate_full, false)
                adapter = newAdapter
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_second).run {
            layoutManager = mLinearLayoutManagerSecond
            activity?.let { ctx ->
                secondAdapter = EstateItemAdapter(ctx, arrayListOf(), R.layout.layout_estate_left_right_plain, false)
                adapter = secondAdapter
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_rent).run {
            layoutManager = mLinearLayoutManagerRent
            activity?.let { ctx ->
                rentAdapter = EstateItemAdapter(ctx, arrayListOf(), R.layout.layout_estate_left_right_plain, false)
                adapter = rentAdapter
            }
        }
        // Hides the filter icon, even though initView attaches a click listener to it.
        requireView().findViewById<ImageView>(R.id.iv_filter).setVisibility(View.GONE)
    }

    override fun lazyLoad() {
        // All three status views show loading before any request is sent.
        requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_new).showLoading()
        requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_rent).showLoading()
        requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_second).showLoading()
        // The three streams are subscribed independently, each with a handler holding the
        // presenter and its own RequestErrorConsumer instance, and nothing orders their results.
        presenter.run {
            estateRepository.fetchCommunityRoads().subscribe(
                CommunityRoadsHandler(presenter),
                RequestErrorConsumer.zeroInstance
            )
            adRepository.loadBanner().subscribe(
                AdLoadHandler(
                    presenter
                ), RequestErrorConsumer.oneInstance
            )
            serviceRepository.loadServiceItems().subscribe(
                ServiceListHandler(
                    presenter
                ), RequestErrorConsumer.twoInstance
            )
            // Calls the presenter's generic loadCategory, since the presenter is the receiver
            // inside run; one request is made per category.
            loadCategory<EstateBean.Item.Data>(Common.Category.NEW)
            loadCategory<EstateBean.Item.Data>(Common.Category.RENT)
            loadCategory<EstateBean.Item.Data>(Common.Category.SECOND)
        }
    }

    override fun selectCategory(category: Common.Category) {

    }

    /**
     * 回调主分类数据.区分主内容区域
     */
    @SuppressLint("SetTextI18n")
    override fun <T : EstateBean.Item.Data> showCategoryItems(category: Common.Category, itemList: ArrayList<EstateBean.Item<T>>) {
        // Each branch writes the count label, picks the empty or content state, then hands the
        // list to the adapter. For example, 0 items gives "0条/查看更多" and showEmpty, and 5 items
        // gives "5条/查看更多" and showContent. Other categories are ignored.
        when (category) {
            Common.Category.NEW -> {
                requireView().findViewById<TextView>(R.id.tv_total_new).text = "${itemList.size}条/查看更多"
                if (itemList.size <= 0) {
                    requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_new).showEmpty()
                }
                else {
                    requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_new).showContent()
                }
                // If initData never built this adapter, the items are dropped, although the label
                // and state above still change.
                newAdapter?.updateItems(itemList)
            }
            Common.Category.RENT -> {
                requireView().findViewById<TextView>(R.id.tv_total_rent).text = "${itemList.size}条/查看更多"
                if (itemList.size <= 0) {
                    requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_rent).showEmpty()
                }
                else {
                    requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_rent).showContent()
                }
                rentAdapter?.updateItems(itemList)
            }
            Common.Category.SECOND -> {
                requireView().findViewById<TextView>(R.id.tv_total_second).text = "${itemList.size}条/查看更多"
                if (itemList.size <= 0) {
                    requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_second).showEmpty()
                }
                else {
                    requireView().findViewById<MultipleStatusView>(R.id.multiple_status_view_second).showContent()
                }
                secondAdapter?.updateItems(itemList)
            }
            else -> {}
        }
    }

    /**
     * 主页功能列表
     */
    override fun showServices(serviceList: ArrayList<ServiceBean.Item>) {
        // Each call installs a new grid manager and a new ServiceAdapter over the given list,
        // replacing any previous ones; the adapter is only set while an activity is attached.
        requireView().findViewById<RecyclerView>(R.id.rv_features).run {
            layoutManager = mGridLayoutManager
            activity?.let { ctx ->
                adapter = ServiceAdapter(ctx, serviceList, R.layout.layout_service_full)
            }
            itemAnimator = DefaultItemAnimator()
        }
    }

    override fun openFilter() {
        // context!! throws when the fragment is detached, so this must only run while attached;
        // openSearch below follows the same rule.
        FilterActivity.start(context!!)
    }

    override fun openSearch() {
        SearchActivity.start(context!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns true for every item, including ids other than search, so each selection is reported
     * as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.search -> {
                activity?.let {
                    SearchActivity.start(it)
                }
            }
        }
        return true
    }

    override fun initView() {
        // The first argument selects which click action the listener performs
        requireView().findViewById<ImageView>(R.id.iv_filter).setOnClickListener(HomeTabClickListener(0, this))
        requireView().findViewById<EditText>(R.id.et_search).setOnClickListener(HomeTabClickListener(1, this))
        // The offset listener receives the fragment itself to react as the app bar collapses and
        // expands.
        requireView().findViewById<AppBarLayout>(R.id.appbar_search).addOnOffsetChangedListener(HomeAppBarListener(this))
        // Banner clicks go to HomeBannerClickListener, which gets the fragment and can reach
        // bannerItems through the companion accessor.
        requireView().findViewById<BGABanner>(R.id.banner_home).let { banner ->
            banner.setDelegate(HomeBannerClickListener(this))
        }
        requireView().findViewById<TextView>(R.id.tv_total_new).setOnClickListener(HomeTabClickListener(2, this))
        requireView().findViewById<TextView>(R.id.tv_total_second).setOnClickListener(HomeTabClickListener(3, this))
        requireView().findViewById<TextView>(R.id.tv_total_rent).setOnClickListener(HomeTabClickListener(4, this))
        // Nested scrolling is turned off on all three lists, so they don't dispatch nested-scroll
        // events to their scrolling parent.
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_new).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_rent).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_second).isNestedScrollingEnabled = false
    }

    /**
     * These static accessors read the fragment's private state from outside the class.
     * getBannerItems throws until showAds has run at least once.
     */
    companion object {
        @JvmStatic fun getPresenter(fragment: HomeFragment) = fragment.presenter
        @JvmStatic fun getBannerItems(fragment: HomeFragment) = fragment.bannerItems
    }

}

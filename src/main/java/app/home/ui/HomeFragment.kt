/*
 * Drives a home screen with three parts: a paged grid of user shows, a horizontal strip of hot
 * users, and a banner carousel read from session JSON. UserShowViewModel LiveData feeds the
 * fragment. Page results build up in srcUsers, and refreshDisplayList copies them into
 * displayList, which the MultiTypeAdapter renders with one trailing loading or footer item.
 * currentPage and canLoadMore carry the paging state between the scroll listener, the refresh
 * gesture and the pageShows observer. loadData relies on viewModel and currentTypeId, which are
 * only set in initView, so before initView its safe calls do nothing.
 */
package app.home.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.showToast
import app.joya.lib.core.init.tracker.ActivityTracker
import app.core.AppConfig
import app.core.UserSession
import app.core.JsonUtil
import app.dialog.ViolationDialog
import app.joya.ui.JoyaCountryHelper
import app.joya.ui.JoyaLoadMoreListener
import app.joya.ui.JoyaRouter
import app.joya.ui.JoyaUtils
import app.joya.ui.RefreshFragment
import app.ui.adapter.FriendGridAdapter
import app.ui.adapter2.EmptyViewAdapter
import app.ui.adapter2.FooterAdapter
import app.ui.adapter2.LoadingProgressAdapter
import app.ui.adapter2.UserShowAdapter
import com.obrera.live.joya.R
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.torrorio.joya.base.model.common.JoyaEmptyViewBean
import com.torrorio.joya.base.model.common.JoyaFooterTips
import com.torrorio.joya.base.model.common.JoyaLoadingBean
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum
import com.torrorio.joya.base.model.enums.country.JoyaCountryEnum
import com.torrorio.joya.base.model.home.JoyaBanner
import com.torrorio.joya.base.model.home.JoyaUserShow
import com.torrorio.joya.base.model.home.JoyaUserShowResult
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import io.reactivex.disposables.Disposable

class HomeFragment : RefreshFragment() {

    /**
     * Built lazily by AdapterInitializer, so the grid, the registrations and notifyDataSetChanged
     * all use this one adapter.
     */
    private val adapter by lazy(AdapterInitializer)
    private val userShowAdapter by lazy { UserShowAdapter(activity, 20) }
    /**
     * Read once when the fragment is constructed, then passed through setCurrentTypeId in
     * initView, which may rewrite it.
     */
    private var typeIdNormal = JoyaCountryHelper.getInstance().getRegion()
    private var viewModel: UserShowViewModel? = null
    /**
     * This same instance backs the adapter and UserSpanSizeLookup, so it is cleared and refilled,
     * never replaced. Replacing it would leave the span lookup reading a stale list.
     */
    private val displayList = Items()
    /**
     * Holds filtered users from every page loaded so far, without the trailing tail item.
     */
    private val srcUsers = ArrayList<JoyaUserShow>()
    private var userGrid: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    private var hotRecyclerView: RecyclerView? = null
    private var currentTypeId = ""
    private val firstPage = 1
    private var currentPage = firstPage
    /**
     * Gates the load-more listener. Only refreshDisplayList sets it to true, and that happens when
     * a page arrives that looks full.
     */
    private var canLoadMore = false
    /**
     * These single instances are reused as the tail item on every rebuild.
     */
    private val loadingItem = JoyaLoadingBean()
    private val footerItem = JoyaFooterTips()
    private var disposable: Disposable? = null
    private var banners: MutableList<JoyaBanner> = mutableListOf()
    private var bannerView: Banner<JoyaBanner, BannerImageAdapter<JoyaBanner>>? = null
    private var hotContainer: ConstraintLayout? = null
    private var jyUserShowHot: MutableList<JoyaUserShow> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.ca

    /**
     * Asks for the page in currentPage, not always the first. After paging, this requests the
     * later page, and the observer then appends it instead of clearing.
     */
    override fun loadData() {
        super.loadData()
        viewModel?.loadPage(currentTypeId, currentPage)
        viewModel?.loadRegion(currentTypeId)
    }

    /**
     * Grid columns come from JoyaUserShow.GRID_NUM, and UserSpanSizeLookup decides how many cells
     * each item takes.
     */
    fun createGridLayoutManager(items: Items, view: View): GridLayoutManager {
        val spanCount = JoyaUserShow.GRID_NUM
        val manager = GridLayoutManager(view.context, spanCount)
        val lookup = UserSpanSizeLookup(items, spanCount)
        manager.spanSizeLookup = lookup
        return manager
    }

    override fun initView(view: View?) {
        context?.let {
            ActivityTracker.init(it)
        }
        AppConfig.dpToPx(context)

        viewModel = getViewModel(UserShowViewModel::class.java)

        // This bus event refreshes only the hot strip. The paged grid is left as it is.
        LiveEventBus
                .get<Any>("jy_home_frg_refresh_online")
                .observe(this, object : Observer<Any> {
                    override fun onChanged(t: Any?) {
                        viewModel?.loadRegion(currentTypeId)
                    }
                })
        viewModel?.count?.observe(viewLifecycleOwner, Observer<Int> { showToast(it.toInt()) })
        viewModel?.text?.observe(viewLifecycleOwner, Observer<String> { showToast(it) })
        // Any loadingState value stops the refresh spinner, whatever the number is.
        viewModel?.loadingState?.observe(viewLifecycleOwner, Observer<Int> {
            refreshLayout?.isRefreshing = false
        })
        // A visibility change empties the grid, leaving only the footer item, and disables
        // load-more.
        viewModel?.getVisibleFlag()?.observe(viewLifecycleOwner, Observer<Boolean> {
            srcUsers.clear()
            refreshDisplayList(false)
        })
        // A first-page result clears earlier users, scrolls to the top and stores the unfiltered
        // list in the session. Every result is then filtered and appended.
        viewModel?.pageShows?.observe(viewLifecycleOwner, Observer<List<JoyaUserShow>> {
            if (currentPage == firstPage) {
                srcUsers.clear()
                userGrid?.scrollToPosition(0)

                val result = JoyaUserShowResult().apply { userShows = it }
                UserSession.getInstance().setUserShowResult(result)
            }
            refreshLayout?.isRefreshing = false
            srcUsers.addAll(ViolationDialog.filterViolators(it))
            // The full-page test uses the size before filtering. For example, 20 returned with 2
            // violators removed adds 18 users but still enables load-more.
            refreshDisplayList(it.size >= 20)
        })
        viewModel?.regionShows?.observe(viewLifecycleOwner, Observer<List<JoyaUserShow>> {
            showHotUsers(ViolationDialog.filterViolators(it))
        })
        // Each item class is registered to its own view adapter, so displayList can mix users with
        // the empty, loading and footer beans.
        adapter.register(JoyaUserShow::class.java, userShowAdapter)
        adapter.register(JoyaEmptyViewBean::class.java, EmptyViewAdapter(object : EmptyViewAdapter.EmptyActionListener {
            override fun onClick() {
                refreshFirstPage()
            }
        }))
        adapter.register(JoyaLoadingBean::class.java, LoadingProgressAdapter())
        adapter.register(JoyaFooterTips::class.java, FooterAdapter())
        adapter.items = displayList
        view?.apply {
            refreshLayout = findViewById(R.id.rt)
            refreshLayout?.setColorSchemeColors(AppConfig.getAccentColor())
            userGrid = findViewById(R.id.so)
            hotRecyclerView = findViewById(R.id.sr)
            bannerView = findViewById(R.id.c0)
            hotContainer = findViewById(R.id.ee)
            this@HomeFragment.context?.let {
                JoyaImageLoadUtil.loadGif(it, findViewById<ImageView>(R.id.j5), R.mipmap.bx)
            }
            (findViewById<View>(R.id.bp) as AppBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                // The offset is 0 only when the app bar is fully expanded. Any collapse gives a
                // negative offset, which blocks pull-to-refresh so it can't compete with scrolling
                // the bar back.
                override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                    refreshLayout?.isEnabled = (i >= 0)
                }
            })
            // This must run before loadData so the first requests use the resolved type id.
            setCurrentTypeId(typeIdNormal)

            loadBanners()
        }
        userGrid?.let {
            it.layoutManager = createGridLayoutManager(displayList, it)
            it.adapter = adapter
            it.scrollToPosition(0)
            it.addOnScrollListener(object : JoyaLoadMoreListener() {
                override fun onLoadMore() {
                    // The flag is cleared straight away so repeated scroll callbacks don't request
                    // the same page twice. The pageShows observer sets it again.
                    if (canLoadMore) {
                        loadNextPage()
                        canLoadMore = false
                    }
                }
            })
        }
        refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshFirstPage()
            }
        })
        // The payload's string form is matched against user uids in both lists. A null payload is
        // ignored.
        LiveEventBus.get<Any>("jy_violation_list_success").observe(this, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                if (o == null) return
                removeHotUserShow(o.toString())
                removeUserShow(o.toString())
            }
        })
    }

    /**
     * Removes only the first user whose uid string equals s. The current canLoadMore is kept, so
     * the tail item doesn't change.
     */
    fun removeUserShow(s: String) {
        if (JoyaUtils.isListEmpty(srcUsers)) {
            return
        }
        var index = -1
        for (i in 0 until srcUsers.size) {
            val tmp = srcUsers[i]
            if (tmp.uid.toString() == s) {
                index = i
                break
            }
        }
        if (index == -1) {
            return
        }
        srcUsers.removeAt(index)
        refreshDisplayList(canLoadMore)
    }

    /**
     * Removes the first matching hot user and re-renders the strip. If that was the last one,
     * showHotUsers hides the container.
     */
    fun removeHotUserShow(s: String) {
        if (JoyaUtils.isListEmpty(jyUserShowHot)) {
            return
        }
        var index = -1
        for (i in 0 until jyUserShowHot.size) {
            val tmp = jyUserShowHot[i]
            if (tmp.uid.toString() == s) {
                index = i
                break
            }
        }
        if (index == -1) {
            return
        }
        jyUserShowHot.removeAt(index)
        showHotUsers(jyUserShowHot)
    }

    private fun loadNextPage() {
        currentPage += 1
        viewModel?.loadPage(currentTypeId, currentPage)
    }

    /**
     * Rebuilds the whole list in a temporary Items before swapping it in. For example, 3 users
     * with more pages available gives 4 items: the users and then loadingItem. canLoadMore is
     * updated only after the adapter has been notified.
     */
    private fun refreshDisplayList(canLoadMore: Boolean) {
        val tmp = Items()
        tmp.addAll(srcUsers)
        tmp.add(if (canLoadMore) loadingItem else footerItem)
        displayList.clear()
        displayList.addAll(tmp)
        adapter.notifyDataSetChanged()
        this.canLoadMore = canLoadMore
    }

    /**
     * Resetting currentPage to firstPage is what makes the pageShows observer clear the old users
     * when the result comes back.
     */
    private fun refreshFirstPage() {
        refreshLayout?.isRefreshing = true
        currentPage = firstPage
        viewModel?.loadPage(currentTypeId, currentPage)
    }

    /**
     * Any parsing failure, such as bad or missing JSON, gives an empty list, and an empty list
     * hides the carousel. Each bound image gets its own BannerClickListener.
     */
    private fun loadBanners() {
        banners.clear()
        try {
            banners = JsonUtil.getGson().fromJson<Any>(UserSession.getInstance().getBannersJson().content, BannerListType().type) as MutableList<JoyaBanner>
        } catch (e: Exception) {
            banners = ArrayList()
        }

        if (JoyaUtils.isListEmpty(banners)) {
            bannerView!!.visibility = View.GONE
            return
        }

        bannerView!!.visibility = View.VISIBLE
        bannerView!!.setAdapter(object : BannerImageAdapter<JoyaBanner>(banners) {
            override fun onBindView(holder: BannerImageHolder?, data: JoyaBanner?, position: Int, size: Int) {
                holder?.imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                JoyaImageLoadUtil.loadUrl(holder?.imageView?.context, data?.resUrl, holder?.imageView)

                holder?.imageView?.setOnClickListener(BannerClickListener(data))
            }
        })
        bannerView!!.start()
    }

    /**
     * An unchanged id returns early. Changing it only updates state and does not reload anything,
     * so callers must trigger a load themselves.
     */
    fun setCurrentTypeId(typeId: String) {
        if (currentTypeId == typeId) {
            return
        }
        var ID: String = typeId
        // "id" is narrowed by the user's country
        if (ID == "id") {
            val vo = UserSession.getInstance().getCountryInfo()
            if (vo.getCountry() == JoyaCountryEnum.Malaysia.code) {
                ID = "idm"
            } else {
                ID = "idi"
            }
        }
        currentTypeId = ID
    }

    /**
     * A null or empty list hides the strip. Otherwise the list is kept for later removals, and at
     * most 6 are shown: a list of 10 shows its first 6. A new adapter and layout manager are
     * attached on every call.
     */
    fun showHotUsers(list: List<JoyaUserShow>?) {
        if (list.isNullOrEmpty()) {
            hotContainer?.visibility = View.GONE
            return
        }

        jyUserShowHot = list as MutableList<JoyaUserShow>
        hotContainer?.visibility = View.VISIBLE
        hotRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            val hotAdapter = MultiTypeAdapter()
            hotAdapter.register(JoyaUserShow::class.java, FriendGridAdapter())
            val subList = if (list.size > 6) list.subList(0, 6) else list
            hotAdapter.items = subList

            it.adapter = hotAdapter
            hotAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Supplied to lazy as a Function0, whose invoke creates the grid adapter on first access.
     */
    object AdapterInitializer : Function0<MultiTypeAdapter> {
        override fun invoke(): MultiTypeAdapter {
            return MultiTypeAdapter()
        }
    }

    override fun getRefreshInterval(): Int = -1

    override fun onRefreshTick(ticks: Int) {}

    override fun clearCache() {

    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    /**
     * A user item takes spanCount / GRID_NUM cells, and every other item takes the full row. With
     * spanCount equal to GRID_NUM, which is how createGridLayoutManager builds it, a user takes
     * one cell when GRID_NUM is 2, and the footer spans both.
     */
    class UserSpanSizeLookup(private val items: Items, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(i: Int): Int = if (items.get(i) is JoyaUserShow) spanCount / JoyaUserShow.GRID_NUM else spanCount
    }

    /**
     * Subclassing TypeToken keeps the generic List<JoyaBanner> type, so Gson can build banner
     * objects at runtime.
     */
    internal class BannerListType : TypeToken<List<JoyaBanner>>()

    /**
     * Routes a banner click by the scheme of pageUrl. A null banner, a null pageUrl or a URL with
     * no scheme does nothing.
     */
    class BannerClickListener(private val banner: JoyaBanner?) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (banner == null || banner.pageUrl == null) {
                return
            }
            val url = banner.pageUrl
            val uri = Uri.parse(url)
            val scheme = uri.scheme ?: return
            when {
                // startsWith matches both http and https, so both open in the in-app web page.
                scheme.startsWith("http") -> {
                    JoyaRouter.INSTANCE.openWeb(banner.title, url)
                }
                scheme.startsWith("nt") -> {
                    // A missing target query parameter returns silently. An unrecognised target
                    // shows a toast instead.
                    when (uri.getQueryParameter("target") ?: return) {
                        "recharge-center" -> {
                            JoyaRouter.INSTANCE.openDiamondCenter()
                        }
                        "vip-center" -> {
                            JoyaRouter.INSTANCE.openVipCenter()
                        }
                        "user-detail" -> {
                            try {
                                // viewedId must be present and non-empty. toLong throws on
                                // non-numeric text, and the catch below absorbs that, so nothing
                                // opens.
                                val uid = uri.getQueryParameter("viewedId") ?: return
                                if (TextUtils.isEmpty(uid)) {
                                    return
                                }
                                val avatar = uri.getQueryParameter("avatar")
                                val name = uri.getQueryParameter("nickName")
                                val country = uri.getQueryParameter("country")
                                JoyaRouter.INSTANCE.openUserSelf(uid.toLong(), JoyaOnlineEnum.ONLINE.value, avatar, name, country, 22)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        else -> {
                            JoyaUtils.showResToast(R.string.db)
                        }
                    }
                }
                else -> {
                    // A scheme that matches neither prefix gets the same toast as an unknown
                    // target.
                    JoyaUtils.showResToast(R.string.db)
                }
            }
        }
    }

}

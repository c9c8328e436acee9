/*
 * Shows a region's user shows as swipeable pages with previous and next buttons, and recommended
 * shows in a horizontal strip of at most five. Data flows from UserShowViewModel's LiveData
 * through the filterViolators call into showUserShows and showHotUserShows, which keep the latest
 * lists in userShows and hotUserShows. LiveEventBus events reload the recommended shows, update
 * one page's follow state, or drop a reported user from both lists. The pager adapter and its page
 * listener are built once per view and reset in onDestroyView. Page changes stop the old page's
 * banner and start the new one's.
 */
package app.home.usershow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.chat.showToast
import app.joya.lib.core.init.tracker.ActivityTracker
import app.core.AppConfig
import app.core.SoundEffectPlayer
import app.dialog.ViolationDialog
import app.gift.list.FragmentListPagerAdapter
import app.home.adapter.UserShowAdapter
import com.torrorio.joya.base.init.util.ScreenUtil
import app.joya.ui.JoyaCountryHelper
import app.joya.ui.JoyaRouter
import app.joya.ui.JoyaUtils
import app.joya.ui.RefreshFragment
import com.obrera.live.joya.R
import com.torrorio.joya.base.JoyaApp
import com.torrorio.joya.base.model.home.JoyaUserShow
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.MultiTypeAdapter

class RecommendFragment : RefreshFragment() {
    /**
     * Read once when the fragment is constructed and passed to every loadUserShows call, so a
     * later region change is not seen by this instance.
     */
    private val typeId: String = JoyaCountryHelper.getInstance().region

    private var viewModel: UserShowViewModel? = null

    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var viewPager: ViewPager? = null
    private var previousButton: View? = null
    private var nextButton: View? = null

    private var disposable: Disposable? = null

    private var pagerAdapter: FragmentListPagerAdapter? = null

    private val items = mutableListOf<Fragment>()

    /**
     * Holds the same list object last passed to showUserShows (cast, not copied), so
     * removeUserShow edits it in place before redrawing.
     */
    private var userShows = mutableListOf<JoyaUserShow>()
    private var hotUserShows = mutableListOf<JoyaUserShow>()

    /**
     * Starts at -1 so the first onPageSelected has no previous page whose banner must be stopped.
     */
    private var currentPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.ce
    }

    /**
     * Requests both data sets; results arrive through the listData and recommendData observers
     * registered in initView.
     */
    override fun loadData() {
        super.loadData()
        viewModel?.loadUserShows(typeId)
        viewModel?.loadRecommendShows()
    }

    override fun initView(view: View?) {
        context?.let {
            ActivityTracker.init(it)
        }
        AppConfig.dpToPx(context)

        viewModel = getViewModel(UserShowViewModel::class.java)

        viewModel?.count?.observe(viewLifecycleOwner, Observer { showToast(it) })
        viewModel?.text?.observe(viewLifecycleOwner, Observer { showToast(it) })
        // Registered only so loadingData has an active observer tied to the view lifecycle; its
        // values are ignored.
        viewModel?.loadingData?.observe(viewLifecycleOwner, NoOpIntObserver)
        viewModel?.getVisibleFlag()?.observe(viewLifecycleOwner, Observer {
            showEmptyView()
        })
        viewModel?.listData?.observe(viewLifecycleOwner, Observer {
            showUserShows(ViolationDialog.filterViolators(it))
        })
        viewModel?.recommendData?.observe(viewLifecycleOwner, Observer {
            showHotUserShows(ViolationDialog.filterViolators(it))
        })
        // Besides reloading recommendations, it finds the first page whose uid matches the part
        // before the colon and sets its follow state from the part after it. For example, "42:1"
        // calls updateFollowStatus(1) on the page for uid 42.
        viewModel?.regionData?.observe(viewLifecycleOwner, Observer {
            viewModel?.loadRecommendShows()
            // Format is "uid:followState"
            val params = it.split(":")
            val uid = params[0]
            for(item in items) {
                val frg = item as UserShowFragment
                val userShow = frg.getUserShow()
                if (userShow.uid.toString() == uid) {
                    frg.updateFollowStatus(params[1].toInt())
                    break
                }
            }
        })

        // These bus observers are bound to the fragment's own lifecycle, not the view's.
        LiveEventBus.get<Any>("jy_recomm_frg_follow_success").observe(this, Observer {
            viewModel?.loadRecommendShows()
        })
        // Forwards the event payload as a string into regionData, so the regionData observer above
        // parses it.
        LiveEventBus.get<Any>("jy_details_follow_success").observe(this, Observer {
            viewModel?.regionData?.postValue(it.toString())
        })

        view?.let {
            recyclerView = it.findViewById(R.id.sk)
            emptyView = it.findViewById(R.id.z8)
            viewPager = it.findViewById(R.id.a2b)
            previousButton = it.findViewById(R.id.de)
            nextButton = it.findViewById(R.id.d9)

            viewPager?.pageMargin = 30
            viewPager?.offscreenPageLimit = 5

            // On page 0, computePreviousIndex yields -1, and ViewPager itself handles that target.
            previousButton?.setOnClickListener {
                viewPager?.let {
                    it.currentItem = computePreviousIndex(it.currentItem)
                }
            }
            // Passes the page count so the target index never moves past the last page.
            nextButton?.setOnClickListener {
                viewPager?.let {
                    it.currentItem = computeNextIndex(items.size, it.currentItem)
                }
            }

            val margin = ScreenUtil.dpToPx(JoyaApp.appContext, 4)
            // Sizes the button as one of six equal cells after seven 4dp gaps and 30dp of padding.
            // For example, with a 12px gap and 90px padding on a 1080px screen, (1080 - 84 - 90) /
            // 6 = 151px square.
            val dimen = (JoyaApp.screenWidth - margin * 7 - ScreenUtil.dpToPx(JoyaApp.appContext, 30)) / 6

            val successBtn = it.findViewById<View>(R.id.l1)
            if(successBtn != null) {
                val layoutParams = successBtn.layoutParams
                layoutParams.width = dimen
                layoutParams.height = dimen
                successBtn.layoutParams = layoutParams

                successBtn.setOnClickListener(ReloadClickListener)
            }
        }

        if (!SoundEffectPlayer.getInstance().isReady()) {
            SoundEffectPlayer.getInstance().initSoundPool()
        }
        SoundEffectPlayer.getInstance().loadSound(context, R.raw.a)

        // The payload's string form is compared with each show's uid, so a reported user is
        // dropped from the strip and the pager alike.
        LiveEventBus.get<Any>("jy_violation_list_success").observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            removeHotUserShow(it.toString())
            removeUserShow(it.toString())
        })
    }

    /**
     * Removes only the first show whose uid string equals name. If none matches, it returns
     * without redrawing, and an empty list is left untouched.
     */
    private fun removeUserShow(name: String) {
        if (JoyaUtils.isListEmpty(userShows)) {
            return
        }
        userShows.indexOfFirst {
            it.uid.toString() == name
        }
            .let {
                if (it == -1) {
                    return
                }
                userShows.removeAt(it)
            }
        showUserShows(userShows)
    }

    /**
     * Clamps to the last page. With size 3, currentItem 0 gives 1, and currentItem 2 stays 2.
     */
    private fun computeNextIndex(size: Int?, currentItem: Int?): Int {
        if (size == null || currentItem == null) {
            return 0
        }
        if (currentItem >= size - 1) {
            return size - 1
        }
        return currentItem + 1
    }

    /**
     * Has no lower clamp; the previous button is hidden on page 0 by onPageSelected.
     */
    private fun computePreviousIndex(currentItem: Int?): Int {
        if (currentItem == null) {
            return 0
        }
        return currentItem - 1
    }

    private fun removeHotUserShow(name: String) {
        if (JoyaUtils.isListEmpty(hotUserShows)) {
            return
        }
        hotUserShows.indexOfFirst {
            it.uid.toString() == name
        }
            .let {
                if (it == -1) {
                    return
                }
                hotUserShows.removeAt(it)
            }
        showHotUserShows(hotUserShows)
    }

    private fun showUserShows(data: List<JoyaUserShow?>?) {
        if (data.isNullOrEmpty()) {
            showEmptyView()
            return
        }
        // Later removals mutate this list directly.
        userShows = data as MutableList<JoyaUserShow>
        if (data.size > 1) {
            nextButton?.visibility = View.VISIBLE
        } else {
            nextButton?.visibility = View.INVISIBLE
        }
        emptyView?.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE

        // Every call rebuilds all pages, and only the first is told it is visible.
        items.clear()
        viewPager?.removeAllViewsInLayout()
        data.forEachIndexed { index, item ->
            items.add(UserShowFragment().apply {
                setUserShow(item)
                setVisible(index == 0)
            })
        }

        // The adapter and listener are created only on the first non-empty list per view; later
        // calls reuse the adapter with the new items list.
        pagerAdapter.let {
            if (it == null) {
                pagerAdapter = FragmentListPagerAdapter(childFragmentManager, items)
                viewPager?.adapter = pagerAdapter
                viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Relies on items matching the adapter's pages; position indexes items
                    // directly, and the button visibility mirrors the first and last page.
                    override fun onPageSelected(position: Int) {
                        val currentIndex = currentPosition
                        if (currentIndex >= 0 && currentIndex < items.size) {
                            (items[currentIndex] as UserShowFragment).stopBanner()
                        }
                        val fragment = items[position] as UserShowFragment
                        fragment.startBanner()
                        currentPosition = position
                        previousButton?.visibility = if (position == 0) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                        nextButton?.visibility = if (position == items.size - 1) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                    }
                })
                // Selects page 0 directly and starts its banner here.
                currentPosition = 0
                viewPager?.currentItem = currentPosition
                (items[currentPosition] as UserShowFragment).startBanner()
            } else {
                it.notifyDataSetChanged()
            }
        }
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
        viewPager?.visibility = View.INVISIBLE
        nextButton?.visibility = View.INVISIBLE
        previousButton?.visibility = View.INVISIBLE
    }

    private fun showHotUserShows(data: List<JoyaUserShow?>?) {
        if (data == null) {
            return
        }
        // A null list leaves the strip as it was. Each non-null list replaces the layout manager
        // and adapter.
        hotUserShows = data as MutableList<JoyaUserShow>
        recyclerView?.let {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            it.layoutManager = layoutManager

            val adapter = MultiTypeAdapter()
            adapter.register(
                JoyaUserShow::class.java,
                UserShowAdapter()
            )
            // Shows at most five entries. subList is a view of the first five, so hotUserShows
            // itself keeps all of them.
            if (data.size > 5) {
                adapter.items = data.subList(0, 5)
            } else {
                adapter.items = data
            }
            it.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    override fun getRefreshInterval(): Int {
        return -1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally does not call super, so no state is saved.
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter makes the next view's first showUserShows attach a fresh adapter
        // and listener to its new ViewPager.
        pagerAdapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    object NoOpIntObserver : Observer<Int> {
        override fun onChanged(it: Int?) {

        }
    }

    /**
     * Despite the name, a click opens the followed-users screen through JoyaRouter.
     */
    object ReloadClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            JoyaRouter.INSTANCE.openMyFollowed()
        }
    }
}

/*
 * Builds a tabbed page: setupTabs picks a string array by style and turns each "type#title" entry
 * into a RefreshFragment and a title, then initView hands those fragments to a ViewPager through
 * FragmentListPagerAdapter and links the TabLayout to it. Each tab gets a custom view, and a
 * listener makes the selected title bold at the larger size, hides the indicator on the others and
 * records currentPosition. Pager scroll state is sent to every fragment, and onHiddenChanged tells
 * the fragment at currentPosition about visibility. setStyle has to run before initView, because
 * setupTabs and createTabView both read style.
 */
package app.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.gift.list.FragmentListPagerAdapter
import app.home.ui.HomeFragment
import app.home.usershow.RecommendFragment
import app.joya.ui.BaseFragment
import app.joya.ui.RefreshFragment
import app.live.spin.PreStartSpinFragment
import app.message.conversation.ConversationFragment
import app.ui.profile.SettingsFragment
import com.obrera.live.joya.R
import com.google.android.material.tabs.TabLayout

/**
 * 包含多个tab页的fragment.
 */

open class LiveTabsFragment  : BaseFragment() {

    public override fun getLayoutId(): Int {
        return R.layout.ch
    }

    public override fun loadData() {}

    public override fun onSaveInstanceState(outState: Bundle) {}

    /**
     * Text sizes in sp, applied through COMPLEX_UNIT_SP.
     */
    private val selectedTextSize: Float = 24.0f
    private val unselectedTextSize: Float = 20.0f

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    private var titles: MutableList<String>? = null
    private var fragments: MutableList<RefreshFragment>? = null
    /**
     * Index into fragments, changed only in onTabSelected; it starts at 0 because createTabView
     * styles tab 0 as selected.
     */
    private var currentPosition: Int = 0
    /**
     * 0 uses the default array and no indicator; 1 to 4 choose other arrays, and any non-zero
     * value shows the indicator on the selected tab.
     */
    private var style: Int = 0
    private var cache: HashMap<Any, Any>? = null

    public override fun initView(view: View?) {
        if (view != null) {
            viewPager = view.findViewById(R.id.a2b)
            tabLayout = view.findViewById(R.id.uz)

            // set tabs
            setupTabs()

            if (this.viewPager != null) {
                // The parent hierarchy does not save or restore the pager's own state.
                this.viewPager!!.isSaveFromParentEnabled = false
                this.viewPager!!.adapter = FragmentListPagerAdapter(childFragmentManager, fragments as List<Fragment>?)
                this.tabLayout?.setupWithViewPager(viewPager)
                // A limit equal to the page count keeps every page's fragment alive, so swiping
                // back never rebuilds a page.
                this.viewPager!!.offscreenPageLimit = fragments!!.size
                val size = tabLayout!!.tabCount
                // setupWithViewPager rebuilds the tabs from the adapter, so this count is the page
                // count; createTabView reads titles[i], which needs one title per page.
                for (i in 0 until size) {
                    tabLayout?.getTabAt(i)?.customView = createTabView(i)
                }
                this.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Without a custom view the method returns early and currentPosition is
                        // left unchanged.
                        if (tab.customView == null) return
                        val textView = tab.customView!!.findViewById<TextView>(R.id.qz)
                        if (textView != null && tab.customView != null) {
                            val tp = textView.paint
                            tp.isFakeBoldText = true
                            currentPosition = tab.position
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize)
                            if (style != 0) tab.customView!!.findViewById<View>(R.id.qy)!!.visibility = View.VISIBLE
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        if (tab.customView == null) return
                        val textView = tab.customView!!.findViewById<TextView>(R.id.qz)
                        if (null != textView) {
                            val tp = textView.paint
                            tp.isFakeBoldText = false
                            tab.customView!!.findViewById<View>(R.id.qy)!!.visibility = View.INVISIBLE
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unselectedTextSize)
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })

                this.viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {}
                    // Every fragment gets the state, not just the visible one, so each can react
                    // to dragging or settling.
                    override fun onPageScrollStateChanged(state: Int) {
                        if (fragments != null) {
                            for (f: RefreshFragment? in fragments!!) {
                                f?.onRefreshTick(state)
                            }
                        }
                    }
                })
            }
        }
    }

    fun clearCache() {
        cache?.clear()
    }

    fun setupTabs() {
        val context = this.context

        if (null != context) {
            // Array k is the fallback for style 0 and for any value not listed below.
            var temp: Array<String> = context.resources.getStringArray(R.array.k)
            when (style) {
                4 -> {
                    // INVISIBLE hides the tab strip but keeps its space, and the pager still
                    // swipes.
                    tabLayout?.visibility = View.INVISIBLE
                    temp = context.resources.getStringArray(R.array.i)
                }

                3 -> temp = context.resources.getStringArray(R.array.h)

                2 -> temp = context.resources.getStringArray(R.array.j)

                1 -> temp = context.resources.getStringArray(R.array.g)

                else -> {}
            }


            // 解析TAB信息
            val l = temp.size

            // 初始化 fragment 和标题列表
            fragments = ArrayList()
            titles = ArrayList()

            for (ix in 0 until l) {
                // 每项格式为 "类型#标题"
                val arr = temp[ix].split("#")
                val type = arr[0].toInt()
                val title = arr[1]
                var fragment: RefreshFragment? = null

                when (type) {
                    10000 -> fragment = PreStartSpinFragment()

                    10002 -> fragment = HomeFragment()
                    10003 -> fragment = RecommendFragment()

                    10005 -> fragment = ConversationFragment()

                    10006 -> fragment = SettingsFragment()
                }

                val tab: TabLayout.Tab?
                tab = tabLayout?.newTab()
                if (null != tab) tabLayout?.addTab(tab)
                if (null != fragment) {
                    fragments!!.add(fragment)
                    titles!!.add(title)
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    fun createTabView(position: Int): View {
        val tabView = LayoutInflater.from(context).inflate(R.layout.cq, null)
        val indicator = tabView.findViewById<ImageView>(R.id.qy)!!
        val textView = tabView.findViewById<TextView>(R.id.qz)!!
        // With style 2, position 0 shows the indicator with bold 24sp text, while position 1 hides
        // it and uses 20sp.
        indicator.visibility = if (position == 0 && style != 0) View.VISIBLE else View.INVISIBLE
        textView.text = titles!![position]
        val tp = textView.paint
        tp.isFakeBoldText = position == 0
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (position == 0) selectedTextSize else unselectedTextSize)
        if (style == 0) {
            // Only style 0 sets this fixed title color; other styles keep the layout's color.
            textView.setTextColor(resources.getColor(R.color.en))
        }
        return tabView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache when the view is torn down.
        clearCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible, the current page first checks for an auto refresh and then gets
        // onUserVisible(true); on hiding it only gets onUserVisible(false).
        if (!hidden && null != fragments) {
            val f = fragments!![currentPosition]
            f?.checkAutoRefresh()
        }

        if (null != fragments) {
            val f = fragments!![currentPosition]
            f?.onUserVisible(!hidden)
        }
    }

    /**
     * Only takes effect if called before initView, since the tabs and their views are built there.
     */
    fun setStyle(style: Int) {
        this.style = style
    }
}

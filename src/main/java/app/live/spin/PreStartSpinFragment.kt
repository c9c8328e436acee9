/*
 * Runs a three-reel spin screen. A start tap checks camera and microphone permission and the spin
 * allowance, then scrolls three RecyclerViews to one shared target in shuffled order while the
 * view model loads a fresh result through LiveData. The first result with at least 18 anchorOthers
 * fills the reels with three slices of that list and is also cached in UserSession. Each reel's
 * idle state calls finishSpin, and the pendingAnimations counter lets only the last of the three
 * play sounds, vibrate, mark winners from multiAnchors and flip the three call views. initView
 * must run before any spin.
 */
package app.live.spin

import android.Manifest
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.chat.showToast
import app.core.FlurryEvents
import app.core.UserSession
import app.core.PausableSoundPlayer
import app.core.SoundEffectPlayer
import app.dialog.PaymentDialogHelper
import app.dialog.TipDialog
import app.dialog.VipCenterDialog2
import app.joya.ui.JoyaUtils
import app.joya.ui.RefreshFragment
import app.live.spin.adapter.UserSpinAdapter
import app.storage.KeyValueStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obrera.live.joya.R
import com.obrera.live.joya.frg.spin.manager.JoyaSpinLayoutManger
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.torrorio.joya.base.JoyaApp
import com.torrorio.joya.base.model.call.JoyaCallSpinResult
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil
import com.torrorio.joya.base.view.JoyaSpinFrgCallView

class PreStartSpinFragment : RefreshFragment() {

    /**
     * Does nothing, but setting it as a listener makes the target view clickable, so the view
     * swallows taps that would otherwise reach views underneath it.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    /**
     * Latest bound result from the view model or the session. It stays null until a result with at
     * least 18 anchorOthers has been bound, and the observers use that null to tell a first load
     * from a later reload.
     */
    private var spinResult: JoyaCallSpinResult? = null

    private var cache: HashMap<Any, Any>? = null

    private var maskView: View? = null
    private var firstRecycler: RecyclerView? = null
    private var secondRecycler: RecyclerView? = null
    private var thirdRecycler: RecyclerView? = null

    private var firstAdapter: UserSpinAdapter? = null
    private var secondAdapter: UserSpinAdapter? = null
    private var thirdAdapter: UserSpinAdapter? = null

    private var firstCallView: JoyaSpinFrgCallView? = null
    private var secondCallView: JoyaSpinFrgCallView? = null
    private var thirdCallView: JoyaSpinFrgCallView? = null
    private var bottomView: View? = null

    private var startButton: TextView? = null
    private var bgImage: View? = null
    private var viewModel: SpinViewModel? = null

    private var clickCount: Int = 0
    /**
     * Adapter position that every reel scrolls to on the next spin. bindResult sets it one page
     * below the first adapter's startPosition, and each spin lowers it by itemsPerPage after the
     * last reel starts; e.g. a startPosition of 300 gives 270, then 240 after the first spin.
     */
    private var scrollPosition = 0
    private val itemsPerPage = 30
    /**
     * Number of reels still scrolling in the current spin. startSpin sets it to 3, and finishSpin
     * counts it down.
     */
    private var pendingAnimations = 0

    /**
     * Half the screen width minus 20 dp. For example, a 1080 px screen at density 3 gives (1080 -
     * 60) / 2 = 510 px. The value sizes the items, the reel height (five items) and the bottom
     * bar.
     */
    private val itemWidth by lazy {
        (JoyaApp.screenWidth - JoyaUtils.dpToPx(context, 20)) / 2
    }

    /**
     * Reports the reel to finishSpin once it settles to idle, then shows the matching call view's
     * click background. setupRecyclers registers one listener per reel.
     */
    private fun bindScrollListener(
        recyclerView: RecyclerView,
        callView: JoyaSpinFrgCallView?,
    ) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    finishSpin()
                    callView?.setClickBgVisibility(View.VISIBLE)
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Checks run in order: first a bound result with at least 18 anchorOthers, then
     * KeyValueStore.canSpin. Failing the first check offers a reload, and failing the second opens
     * the VIP purchase dialog. The spin starts only after both pass.
     */
    private fun startSpin() {
        if (JoyaUtils.isListEmpty(firstAdapter?.spins) || spinResult == null || JoyaUtils.isListEmpty(spinResult?.anchorOthers)
            || spinResult?.anchorOthers?.size!! < 18) {
            showNotEnoughCoinsDialog()
            return
        }
        FlurryEvents.logSpinStartClick()
        if(!KeyValueStore.canSpin()) {
            VipCenterDialog2.showVipCenter(activity,
                object: VipCenterDialog2.OnProductSelectListener{
                    override fun onProductSelected(item: JoyaProductInfo) {
                        FlurryEvents.logChatPayVipClick(item.productId)
                        PaymentDialogHelper.create()
                            .show(activity, item, true)
                    }
                })
            return
        }
        clickCount++
        startButton?.isClickable = false
        // With multiAnchors emptied, finishSpin reports no winners unless the loadSpin below
        // delivers a new result before the last reel stops.
        spinResult?.multiAnchors?.clear()
        maskView?.visibility = View.INVISIBLE
        bgImage?.visibility = View.INVISIBLE
        animateSpin()
        // One count per reel. finishSpin acts only once all three idle callbacks have brought it
        // down to zero.
        pendingAnimations = 3
        viewModel?.loadSpin()
    }

    /**
     * Confirming only requests a new result. Binding that result happens in the resultLiveData
     * observer.
     */
    private fun showNotEnoughCoinsDialog() {
        TipDialog.showConfirm(
            context,
            R.string.de,
            object : TipDialog.OnButtonClickListener {
                override fun onClick() {
                    viewModel?.loadSpin()
                }
            })
    }

    /**
     * Gives each reel its own layout manager and adapter, because a layout manager cannot be
     * shared between RecyclerViews. It then wires the idle listeners and binds any result cached
     * in UserSession; bindResult requests a load when that result is missing or too short. Needs
     * the recycler fields that initView sets.
     */
    private fun setupRecyclers() {
        val mgr1 = JoyaSpinLayoutManger(context)
        val mgr2 = JoyaSpinLayoutManger(context)
        val mgr3 = JoyaSpinLayoutManger(context)

        firstAdapter = UserSpinAdapter(context, itemWidth)
        secondAdapter = UserSpinAdapter(context, itemWidth)
        thirdAdapter = UserSpinAdapter(context, itemWidth)

        firstRecycler!!.layoutManager = mgr1
        secondRecycler!!.layoutManager = mgr2
        thirdRecycler!!.layoutManager = mgr3

        firstRecycler!!.adapter = firstAdapter
        secondRecycler!!.adapter = secondAdapter
        thirdRecycler!!.adapter = thirdAdapter

        bindScrollListener(firstRecycler!!, firstCallView)
        bindScrollListener(secondRecycler!!, secondCallView)
        bindScrollListener(thirdRecycler!!, thirdCallView)

        bindResult(UserSession.getInstance().getCallSpinResult())

    }


    /**
     * The pattern waits 200 ms, vibrates 200 ms, pauses 200 ms and vibrates 200 ms; -1 means it
     * does not repeat.
     */
    private fun vibrateDevice() {
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(longArrayOf(200, 200, 200, 200), -1)
    }

    /**
     * Refills the three adapters from the current spinResult, which is still the previous result
     * because the fresh load is pending. It then points each adapter at scrollPosition, stops
     * call-view playback and starts the reels.
     */
    private fun animateSpin() {
        PausableSoundPlayer.getInstance().play(context)
        if (spinResult != null && !JoyaUtils.isListEmpty(spinResult?.anchorOthers) && spinResult?.anchorOthers?.size!! >= 18) {
            firstAdapter?.spins = spinResult?.anchorOthers?.subList(0, 5)
            secondAdapter?.spins = spinResult?.anchorOthers?.subList(6, 11)
            thirdAdapter?.spins = spinResult?.anchorOthers?.subList(12, 17)
        }
        firstAdapter?.startPosition = scrollPosition
        secondAdapter?.startPosition = scrollPosition
        thirdAdapter?.startPosition = scrollPosition
        firstCallView?.stopPlayback()
        secondCallView?.stopPlayback()
        thirdCallView?.stopPlayback()
        val recyclers = mutableListOf(
            firstRecycler!!,
            secondRecycler!!,
            thirdRecycler!!
        )
        // Shuffling changes which reel starts first. The other two follow 100 ms and 200 ms later.
        recyclers.shuffle()
        recyclers[0].smoothScrollToPosition(scrollPosition)

        val handler = recyclers[1]
        handler.postDelayed({
            handler.smoothScrollToPosition(scrollPosition)
            val handler1 = recyclers[2]
            handler1.postDelayed({
                handler1.smoothScrollToPosition(scrollPosition)
                // Runs only after the third reel has started, so all three reels scroll to the
                // same target before it moves down one page.
                scrollPosition -= itemsPerPage
            }, 100)
        }, 100)
    }

    /**
     * Preloads each avatar at the same resized width the adapters use, so later avatar loads can
     * be served from the cache.
     */
    private fun loadAvatars(result: JoyaCallSpinResult?) {
        if (result == null || JoyaUtils.isListEmpty(result.anchorOthers)) return
        val adapter = firstAdapter ?: return
        // Preload every avatar into the image cache
        for (spin in result.anchorOthers) {
            Glide.with(this)
                .load(JoyaUtils.resizeImageUrl(spin.avatar, adapter.itemWidth))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload()
        }
    }

    /**
     * Ignores taps while any call view is still animating. Otherwise it asks for camera and
     * microphone, and starts the spin only when both are granted. PermissionX shows the explain
     * dialog for refusals it can ask about again, and the settings dialog for permanent refusals.
     */
    private fun checkPermissions() {
        if (firstCallView?.isAnimationIng!! || secondCallView?.isAnimationIng!! || thirdCallView?.isAnimationIng!!) return
        JoyaSpinFrgCallView.debugMode = false
        val request = PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        request.onExplainRequestReason(object: ExplainReasonCallback {
            override fun onExplainReason(@NonNull scope: ExplainScope, @NonNull permissions: MutableList<String>) {
                scope.showRequestReasonDialog(
                    permissions,
                    getString(R.string.je),
                    getString(R.string.dm),
                    getString(R.string.dl)
                )
            }
        })
        request.onForwardToSettings(object: ForwardToSettingsCallback {
            override fun onForwardToSettings(scope: ForwardScope, permissions: MutableList<String>) {
                scope.showForwardToSettingsDialog(
                    permissions,
                    getString(R.string.h3),
                    getString(R.string.dm)
                )
            }
        })
        request.request(object: RequestCallback {
            override fun onResult(allGranted: Boolean, @NonNull grantedList: MutableList<String>, @NonNull
            deniedList: MutableList<String>) {
                if (allGranted) {
                    startSpin()
                } else {
                    // When either permission is refused, the spin does not start; the next tap
                    // asks again.
                }
            }
        })
    }

    /**
     * Results with fewer than 18 anchorOthers are not bound; another load is requested instead.
     * spinResult therefore stays null, and the observer tries binding the next result again.
     */
    private fun bindResult(result: JoyaCallSpinResult?) {
        if (result == null || JoyaUtils.isListEmpty(result.anchorOthers) || result.anchorOthers.size < 18)  {
            viewModel?.loadSpin()
            return
        }
        spinResult = result
        // Each reel gets a five-entry slice from a different part of anchorOthers: indices 0–4,
        // 6–10 and 12–16.
        firstAdapter?.spins = result.anchorOthers?.subList(0, 5)
        secondAdapter?.spins = result.anchorOthers?.subList(6, 11)
        thirdAdapter?.spins = result.anchorOthers?.subList(12, 17)
        // All three reels jump without animation to the first adapter's last index, so they start
        // aligned.
        firstRecycler?.scrollToPosition(firstAdapter?.itemCount!! - 1)
        secondRecycler?.scrollToPosition(firstAdapter?.itemCount!! - 1)
        thirdRecycler?.scrollToPosition(firstAdapter?.itemCount!! - 1)
        // Must come after the adapters are filled, since startPosition is read from the first
        // adapter.
        scrollPosition = firstAdapter?.startPosition!! - itemsPerPage
        startButton?.isEnabled = true
        // Caching the result in the session lets setupRecyclers bind it at once the next time this
        // fragment's view is created.
        UserSession.getInstance().setCallSpinResult(result)
    }

    override fun getLayoutId(): Int {
        return R.layout.cg
    }

    override fun loadData() {
        super.loadData()
    }

    override fun initView(contentView: View?) {
        viewModel = getViewModel(SpinViewModel::class.java)
        viewModel?.count?.observe(viewLifecycleOwner, Observer { integer ->
            this@PreStartSpinFragment.showToast(integer)
        })
        viewModel?.text?.observe(viewLifecycleOwner, Observer { text ->
            this@PreStartSpinFragment.showToast(text)
        })
        viewModel?.resultLiveData?.observe(viewLifecycleOwner, Observer { result ->
            loadAvatars(result)
            // Only the first complete result fills the reels. Later results just replace spinResult and the
            // global copy, and reach the reels at the next animateSpin.
            if (spinResult == null) {
                bindResult(result)
            } else {
                spinResult = result
                UserSession.getInstance().setCallSpinResult(result)
            }

        })
        // Fires when a load returns no usable result. Before any result is bound it shows the
        // message; after that it re-enables the start button that startSpin made unclickable.
        viewModel?.nullResultLiveData?.observe(viewLifecycleOwner, Observer { result ->
            if(spinResult == null) {
                TipDialog.showTip(context, result)
            } else {
                startButton?.isClickable = true
            }
        })
        contentView?.let { view ->
            maskView = view.findViewById(R.id.dw)
            firstRecycler = view.findViewById(R.id.sw)
            secondRecycler = view.findViewById(R.id.sx)
            thirdRecycler = view.findViewById(R.id.sy)
            // Each reel is five items tall, matching the five-entry slices.
            firstRecycler?.let { recycler ->
                recycler.layoutParams = recycler.layoutParams.apply {
                    height = itemWidth * 5
                }
            }
            secondRecycler?.let { recycler ->
                recycler.layoutParams = recycler.layoutParams.apply {
                    height = itemWidth * 5
                }
            }
            thirdRecycler?.let { recycler ->
                recycler.layoutParams = recycler.layoutParams.apply {
                    height = itemWidth * 5
                }
            }
            startButton = view.findViewById(R.id.dk)
            bgImage = view.findViewById(R.id.ks)
            startButton?.setOnClickListener { checkPermissions() }
            val clickBg = view.findViewById<View>(R.id.q1)
            clickBg.setOnClickListener(NoOpClickListener)
            firstCallView = view.findViewById(R.id.ff)
            secondCallView = view.findViewById(R.id.fg)
            thirdCallView = view.findViewById(R.id.fh)
            bottomView = view.findViewById(R.id.a1d)
            bottomView?.let {
                it.layoutParams = it.layoutParams.apply {
                    height = itemWidth
                }
            }
            context?.let {
                JoyaImageLoadUtil.loadGif(
                    it,
                    bgImage as ImageView,
                    R.mipmap.e0
                )
            }
            showTipOnce(tag, startButton!!)
        }
        // Must follow the view lookups above, because setupRecyclers dereferences the recycler
        // fields with !!.
        setupRecyclers()
        // The reel sound and the finish sound use shared singleton players. Each pool is created
        // only when it is not already ready, and then the sound is loaded.
        if(!PausableSoundPlayer.getInstance().isReady()) {
            PausableSoundPlayer.getInstance().initSoundPool()
        }
        PausableSoundPlayer.getInstance().loadSound(context, R.raw.c)
        if(!SoundEffectPlayer.getInstance().isReady()) {
            SoundEffectPlayer.getInstance().initSoundPool()
        }
        SoundEffectPlayer.getInstance().loadSound(context, R.raw.a)
    }

    override fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    override fun getRefreshInterval(): Int {
        return -1
    }

    override fun onUserVisible(toUser: Boolean) {
        super.onUserVisible(toUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        clearCache()
    }

    /**
     * Shows the background image while the count stored under tag is at most 3, incrementing the
     * count each time. Posting to the view runs the change later on its message queue, after
     * initView has returned.
     */
    private fun showTipOnce(tag: String, view: View) {
        var index = KeyValueStore.readInt(tag)
        if (index > 3) return
        KeyValueStore.writeInt(tag, ++index)
        view.post {
            bgImage?.visibility = View.VISIBLE
        }
    }

    /**
     * Called once per reel as each one stops. Only the call that brings pendingAnimations to zero
     * stops the reel sound, plays the finish effect, re-enables the start button, vibrates and
     * shows the winners.
     */
    @Synchronized
    private fun finishSpin() {
        pendingAnimations--
        if (pendingAnimations != 0) {
            return
        }
        maskView?.visibility = View.VISIBLE
        PausableSoundPlayer.getInstance().pause()
        SoundEffectPlayer.getInstance().play(context)
        startButton?.isClickable = true
        vibrateDevice()

        // If multiAnchors is empty (cleared at spin start and not refilled by a new result), the
        // spin ends with a tip and no flips.
        if(JoyaUtils.isListEmpty(spinResult?.multiAnchors)) {
            TipDialog.showTip(context, R.string.h7)
            return
        }

        // Reel i wins when multiAnchors has more than i entries. With two entries, for example,
        // the first two reels show winners and the third flips its own current item as a
        // non-winner.
        val foundFirst = spinResult?.multiAnchors?.size!! > 0
        val foundSecond = spinResult?.multiAnchors?.size!! > 1
        val foundThird = spinResult?.multiAnchors?.size!! > 2
        showWinnerItem(firstRecycler!!, firstAdapter!!, foundFirst, 0)
        showWinnerItem(secondRecycler!!, secondAdapter!!, foundSecond, 1)
        showWinnerItem(thirdRecycler!!, thirdAdapter!!, foundThird, 2)

        firstCallView?.startSpinFlip(if (foundFirst)
            spinResult?.multiAnchors?.get(0) else firstAdapter!!.currentSpin, foundFirst)
        secondCallView?.startSpinFlip(if (foundSecond)
            spinResult?.multiAnchors?.get(1) else secondAdapter!!.currentSpin, foundSecond)
        thirdCallView?.startSpinFlip(if (foundThird)
            spinResult?.multiAnchors?.get(2) else thirdAdapter!!.currentSpin, foundThird)

        // Counted only when the spin produced at least one winner, since the empty case returned
        // above.
        KeyValueStore.incrementSpinCount()
    }

    /**
     * Marks the item the reel stopped on, which is its adapter's startPosition. It hides that
     * item's selection indicator and, for a winner, loads the winner's avatar there. Nothing
     * happens if that position has no attached view holder.
     */
    private fun showWinnerItem(
        recycler: RecyclerView,
        adapter: UserSpinAdapter,
        found: Boolean,
        index: Int,
    ) {
        val findViewHolder = recycler.findViewHolderForAdapterPosition(adapter.startPosition)
        if (findViewHolder is UserSpinAdapter.SpinViewHolder) {
            findViewHolder.selectIndicator.visibility = View.INVISIBLE
            if (found) {
                val avatar = spinResult?.multiAnchors?.get(index)?.avatar
                JoyaImageLoadUtil.loadUrlDefault(context,
                    JoyaUtils.resizeImageUrl(avatar, adapter.itemWidth),
                    findViewHolder.avatarView)
            }
        }
    }

    /**
     * Key under which showTipOnce keeps its counter in KeyValueStore.
     */
    private val tag = "SpinFrgPreStartSpin"
}

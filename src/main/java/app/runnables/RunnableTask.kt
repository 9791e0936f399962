/*
 * A single Runnable type whose integer kind picks one action to perform on the target object, so
 * one class stands in for many small posted tasks. Several kinds clear a presenter's item list,
 * attach listeners to its loader and start loading; others nudge UI widgets, finish settling a
 * side sheet, run a pending fully-drawn callback, load an emoji font and report it through a
 * locked callback, or send process lifecycle pause and stop events. The remaining kinds forward
 * the target to a static helper. The target must have the type expected by its kind, or the cast
 * throws ClassCastException.
 */
package app.runnables

import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import app.callback2.BufferReader
import app.callback2.Record
import app.dialog.PluginLoader
import app.events.AdEventSink
import app.floating.QuickMenu
import app.list.ListPresenter
import app.list.ListPresenterCallback
import app.plugin.PluginCallback
import app.plugin.PluginPresenter
import app.plugin.ProgressPresenter
import app.plugin.PluginStateListener
import app.overlay.OverlayPanel
import app.overlay.SeekBarListener
import app.setup.InstalledAppLoader
import app.sidesheet.SideSheetController
import app.textfield.DropdownDelegate
import app.textfield.TooltipSource
import app.vortex.VortexHomeFragment
import app.vortex.VortexSessionCallback
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import androidx.core.content.ContextCompat
import androidx.core.provider.FontsContractCompat
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.lifecycle.Lifecycle

/**
 * kind 29 and above, and negative values, fall to the else branch and cast the target to
 * IUnityAdsTokenListener.
 */
class RunnableTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val step = target as TooltipStep
                // Items are cleared before reloading so the new load does not append to stale
                // entries; all listeners are set before loadApps so they are already attached when
                // loading starts.
                step.items.clear()
                val callback = StepCallback(step)
                val loader = step.loader
                loader.listener = callback
                // summaryHolder gets its own StepCallback instance, separate from the one used as
                // listener.
                loader.summaryHolder = StepCallback(step)
                loader.progressListener = AdEventSink(step, 3)
                loader.loadApps(true)
            }
            1 -> {
                val view = target as View
                // The !! throws if no InputMethodManager is available; SHOW_IMPLICIT asks for the
                // keyboard without forcing it.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            2 -> {
                val presenter = target as PluginPresenter
                presenter.items.clear()
                // A limit of -1 means no limit and gives an empty suffix; a limit of 5 gives " /
                // 5".
                val suffix = if (PluginLoader.getLimit() != -1) " / " + PluginLoader.getLimit() else ""
                val loader = presenter.loader
                loader.stateListener = PluginStateListener(presenter, suffix)
                loader.callback = PluginCallback(presenter, 0)
                loader.progressListener = ProgressPresenter(presenter)
                loader.start()
            }
            // Kinds 3 and 4 reset the size and opacity sliders of the overlay panel to 100.
            3 -> ((target as SeekBarListener).target as OverlayPanel).sizeSlider.setProgress(100)
            4 -> ((target as SeekBarListener).target as OverlayPanel).opacitySlider.setProgress(100)
            5 -> QuickMenu.finishSuper(target as QuickMenu)
            6 -> {
                val fragment = target as VortexHomeFragment
                val sink = AdEventSink(fragment, 9)
                val loader = fragment.appLoader
                loader.progressListener = sink
                loader.listener = VortexSessionCallback(fragment, 1)
                // Unlike kind 0, this load passes false to loadApps.
                loader.loadApps(false)
            }
            7 -> {
                val controller = target as SideSheetController
                // The flag is cleared first so that continueSettling can post a fresh settle task.
                controller.settlingPosted = false
                val behavior = controller.behavior as SideSheetBehavior<*>
                val dragHelper = controller.dragHelper
                // While the drag helper is still animating, settling continues toward the target
                // state; once it stops, a sheet still marked SETTLING is moved to the target
                // state.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    controller.continueSettling(controller.targetState)
                } else if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
                    behavior.setState(controller.targetState)
                }
            }
            8 -> (target as TooltipSource).updateState(true)
            9 -> {
                val delegate = target as DropdownDelegate
                // The popup state is read once and used both to update the delegate and to record
                // it, so both see the same value.
                val popupShowing = delegate.autoCompleteView.isPopupShowing
                delegate.updateState(popupShowing)
                delegate.popupShowing = popupShowing
            }
            // The !! throws if the layout has no edit text attached.
            10 -> (target as TextInputLayout).editText!!.requestLayout()
            11 -> {
                val presenter = target as ListPresenter
                presenter.items.clear()
                val loader = presenter.loader
                loader.stateListener = ListPresenterCallback(presenter)
                loader.progressListener = AdEventSink(presenter, 13)
                loader.start()
            }
            12 -> (target as InstalledAppLoader).progressListener.onLoadFinished()
            13 -> (target as ComponentActivity).invalidateOptionsMenu()
            14 -> {
                val holder = target as androidx.activity.ReportFullyDrawnExecutor
                val pending = holder.mRunnable
                // The pending runnable runs once and is then cleared so a later run of this task
                // does not repeat it.
                if (pending != null) {
                    pending.run()
                    holder.mRunnable = null
                }
            }
            15 -> androidx.activity.FullyDrawnReporter.reportRunnable(target as androidx.activity.FullyDrawnReporter)
            16 -> {
                val loader = target as androidx.emoji2.text.FontRequestMetadataLoader
                // A null callback means nobody waits for the result any more, so the task exits
                // before fetching anything.
                synchronized(loader.mLock) {
                    if (loader.mCallback == null) {
                        return
                    }
                }
                try {
                    val font = loader.retrieveFontInfo()
                    val resultCode = font.resultCode
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized(loader.mLock) {}
                    }
                    // Any result other than OK, including font unavailable, throws here and is
                    // reported through onFailed by the catch below.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Both the typeface and the memory-mapped font file are needed to build the
                    // metadata repo; if either is missing the load fails.
                    val repo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        checkNotNull(loader.mFontProviderHelper)
                        val typeface = TypefaceCompat.createFromFontInfo(loader.mContext, null, arrayOf(font), 0)
                        val buffer = TypefaceCompatUtil.mmap(loader.mContext, null, font.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            Record(typeface, BufferReader.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock with a safe call because it may
                    // have been cleared while the font loaded.
                    synchronized(loader.mLock) {
                        loader.mCallback?.onLoaded(repo)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.mLock) {
                        loader.mCallback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            17 -> {
                val owner = target as androidx.lifecycle.ProcessLifecycleOwner
                val resumedCount = owner.mResumedCounter
                val registry = owner.mRegistry
                // ON_PAUSE is sent only when no activity is resumed, and ON_STOP only when none is
                // started and a pause was already sent, which keeps pause ahead of stop.
                if (resumedCount == 0) {
                    owner.mPauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.mStartedCounter == 0 && owner.mPauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.mStopSent = true
                }
            }
            18 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            19 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            20 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            21 -> MaxFullscreenAdImpl.b_2.d(target as MaxFullscreenAdImpl.b_2)
            22 -> com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            23 -> com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
            24 -> com.applovin.impl.sdk.l_2.b(target as com.applovin.impl.sdk.l_2)
            25 -> com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            26 -> MaxNativeAdView.c(target as MaxNativeAdView)
            27 -> MaxAdPlacer.c(target as MaxAdPlacer)
            28 -> (target as com.google.android.material.timepicker.e_2).f()
            else -> UnityAdsImplementation.b(target as IUnityAdsTokenListener)
        }
    }
}

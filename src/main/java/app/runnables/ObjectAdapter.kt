/*
 * A multi-role adapter whose integer kind, fixed at construction, decides what each interface
 * method does; most callbacks either forward their argument to a static helper or ignore it. apply
 * converts a list of stored work records into WorkInfo objects for kind 4 and otherwise routes a
 * single argument to the helper picked by kind. createViewHolder builds an app-row holder for kind
 * 0 and a plugin holder for every other kind. handleRequest answers a GET by writing HTTP headers
 * and then streaming a file to the given output stream.
 */
package app.runnables

import android.os.Environment
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ListEntry
import app.account.ListEntryListener
import app.callback2.Record
import app.callback2.WorkInfoRecord
import app.dialog.DialogPresenter
import app.dialog.RequestHandler
import app.plugin2.PluginInstaller
import app.shizuku.PermissionChecker
import app.plugin.PluginFragment
import app.util.ResultCallback
import app.vortex.splash.SplashPresenter
import app.startup.StartListener
import app.textfield.TextFieldListener
import app.mvp.BaseView
import app.ui.holder.AppItemHolder
import app.ui.holder.PluginItemHolder
import app.ui.list.ViewHolderFactory
import app.vortex.VortexHomeFragment
import com.sylazo.gamevortex.R
import com.applovin.impl.a3_2
import com.applovin.impl.h3_2
import com.applovin.impl.j3_2
import com.applovin.impl.q2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Objects
import java.util.UUID
import listener.CheckedChangeListener
import relay.RelayDispatcher
import relay.RelaySource
import relay.RelayTarget
import scheduling.ScheduleCalculator
import util.Function
import androidx.work.Data
import androidx.work.WorkInfo.PeriodicityInfo
import work.WorkInfo

/**
 * The same instance serves every implemented interface, so the kind passed here is the only state
 * and changes the behaviour of apply and createViewHolder.
 */
class ObjectAdapter(val kind: Int) :
    ViewHolderFactory, ListEntryListener, RequestHandler, Function, PermissionChecker, ResultCallback,
    TextFieldListener, StartListener, h3_2.a_2, INativeTokenGeneratorListener, IInvocationCallbackInvoker,
    RelayDispatcher, CheckedChangeListener {

    /**
     * The presenter is not kept; the instance always gets kind 28, which has no case of its own in
     * apply and so reaches the else branch there.
     */
    constructor(presenter: DialogPresenter) : this(28)

    /**
     * A non-null argument that is not a Long throws ClassCastException at the cast, before the
     * helper is reached.
     */
    override fun a(o: Any?): Any? {
        return j3_2.b(o as Long?)
    }

    override fun onUpdate(entry: ListEntry) {
        val defaultFlag = PluginFragment.defaultFlag
    }

    /**
     * Kind 4 expects a list of WorkInfoRecord and returns a list of WorkInfo (null input gives
     * null); every other kind casts the input to v4_2 and returns the chosen helper's result, with
     * kinds not listed, such as 0, 2 or 28, reaching AppLovinNativeAdImpl.u.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            4 -> (input as List<*>?)?.map { item ->
                val spec = item as WorkInfoRecord
                // Only the first progress entry is used; an empty list yields Data.EMPTY, so
                // progress is never null.
                val progress = if (!spec.progress.isEmpty()) spec.progress[0] as Data else Data.EMPTY
                // A malformed id string makes UUID.fromString throw, which aborts the whole map.
                val id = UUID.fromString(spec.id)
                val tags = HashSet(spec.tags)
                val interval = spec.intervalDuration
                // A zero interval marks one-time work and gives null periodicity; e.g. interval
                // 900000 and flex 300000 give PeriodicityInfo(900000, 300000).
                val periodicity = if (interval != 0L) PeriodicityInfo(interval, spec.flexDuration) else null
                val runAttemptCount = spec.runAttemptCount
                val initialDelay = spec.initialDelay
                val state = spec.state
                // The next run time is computed only when state equals 1; any other state reports
                // Long.MAX_VALUE.
                val nextScheduleTime = if (state == 1) {
                    // The first argument is true once at least one attempt has run
                    // (runAttemptCount 2 gives true, 0 gives false), and the seventh is true for
                    // periodic work.
                    ScheduleCalculator.nextRunTime(
                        runAttemptCount > 0, runAttemptCount, spec.backoffPolicy, spec.backoffDelay,
                        spec.periodStartTime, spec.periodCount, interval != 0L, initialDelay,
                        spec.flexDuration, interval, spec.nextScheduleTimeOverride
                    )
                } else {
                    Long.MAX_VALUE
                }
                WorkInfo(
                    id, spec.state, tags, spec.output, progress, runAttemptCount, spec.generation,
                    spec.constraints, initialDelay, periodicity, nextScheduleTime, spec.stopReason
                )
            }
            11 -> a3_2.h(input as v4_2)
            13 -> q2_2.u(input as v4_2)
            14 -> q2_2.y(input as v4_2)
            15 -> q2_2.x(input as v4_2)
            16 -> q2_2.v(input as v4_2)
            17 -> q2_2.w(input as v4_2)
            18 -> com.applovin.impl.sdk.ad.b_2.H(input as v4_2)
            19 -> com.applovin.impl.sdk.ad.b_2.u(input as v4_2)
            20 -> com.applovin.impl.sdk.ad.b_2.F(input as v4_2)
            21 -> com.applovin.impl.sdk.ad.b_2.y(input as v4_2)
            22 -> com.applovin.impl.sdk.ad.b_2.D(input as v4_2)
            23 -> com.applovin.impl.sdk.ad.b_2.I(input as v4_2)
            24 -> com.applovin.impl.sdk.ad.b_2.G(input as v4_2)
            else -> AppLovinNativeAdImpl.u(input as v4_2)
        }
    }

    /**
     * Kind 0 returns an AppItemHolder whose view references are filled in here; any other kind
     * returns a PluginItemHolder backed by a new adapter of kind 2.
     */
    override fun createViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        if (this.kind == 0) {
            // The row is inflated with the parent for layout params but not attached, because
            // RecyclerView attaches holder views itself.
            val appItemHolder = AppItemHolder(
                BaseView.createInflater(group.context, R.style.Theme_Vortex).inflate(R.layout.item_app, group, false)
            )
            // The four child views are looked up once here so binding code can use the holder
            // fields instead of repeating findViewById.
            appItemHolder.icon = appItemHolder.itemView.findViewById<ImageView>(R.id.row_icon)
            appItemHolder.title = appItemHolder.itemView.findViewById<TextView>(R.id.row_title)
            appItemHolder.subtitle = appItemHolder.itemView.findViewById<TextView>(R.id.row_subtitle)
            appItemHolder.toggle = appItemHolder.itemView.findViewById<Switch>(R.id.row_toggle)
            return appItemHolder
        }
        val defaultFlag = PluginFragment.defaultFlag
        return PluginItemHolder(group, ObjectAdapter(2))
    }

    /**
     * True only when the app holds all-files access on shared storage, as reported by
     * Environment.isExternalStorageManager.
     */
    override fun isGranted(): Boolean {
        return Environment.isExternalStorageManager()
    }

    override fun dispatch(source: RelaySource, target: RelayTarget) {
        source.deliver(target)
    }

    override fun onScaleChanged(factor: Float) {
        val defaultFlag = VortexHomeFragment.defaultFlag
    }

    override fun onStart() {
        val defaultFlag = SplashPresenter.DEFAULT_ACTION
    }

    /**
     * Record carries the method in first, a BufferedOutputStream in second, the requested path in
     * third and an open FileInputStream in fourth; requests other than GET get no bytes written at
     * all.
     */
    fun handleRequest(request: Record) {
        val defaultFlag = DialogPresenter.defaultFlag
        val path = request.third
        if (Objects.equals(request.first as String?, "GET")) {
            try {
                val output: OutputStream = request.second as BufferedOutputStream
                val fileStream = request.fourth as FileInputStream
                // Headers announce status 200, open CORS access, a MIME type derived from the
                // path, and Content-Length equal to the whole file size from the channel, ended by
                // the blank line.
                output.write(
                    (
                        "HTTP/1.1 200 OK\r\nAccess-Control-Allow-Origin: *\r\n" +
                            "Access-Control-Allow-Methods: GET, POST, OPTIONS\r\n" +
                            "Access-Control-Allow-Headers: Origin, X-Requested-With, Content-Type, Accept\r\n" +
                            "Content-Type: " +
                            Record.mimeTypeOf(path as String?) +
                            "\r\nContent-Length: " +
                            fileStream.channel.size() +
                            "\r\n\r\n"
                    ).toByteArray(Charset.defaultCharset())
                )
                // The chunk size comes from PluginInstaller.bufferSize applied to the file size.
                val buffer = ByteArray(PluginInstaller.bufferSize(fileStream.channel.size()))
                while (true) {
                    val read = fileStream.read(buffer)
                    // read returns -1 at end of file, and the return leaves both the loop and the
                    // method.
                    if (read == -1) {
                        return
                    }
                    output.write(buffer, 0, read)
                    // Flushing after each chunk pushes data to the client as it is read instead of
                    // waiting for the buffered stream to fill.
                    output.flush()
                }
            } catch (e: IOException) {
            }
        }
    }

    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun onReady(token: String?) {
        InMemoryTokenStorage.a(token)
    }
}

/*
 * Bundles several unrelated dispatch roles behind four untyped slots, primary, secondary, tertiary
 * and pending, whose types are fixed by the constructor used. An instance either feeds messages to
 * a channel and starts a drain coroutine, cancels a fragment view animation, adapts framework
 * ActionMode callbacks by caching wrappers, holds requests that share a cache key while one is in
 * flight, or walks a markdown node tree dispatching each node by class and adding spans to a text
 * builder. Each method casts the slots to one constructor's types and is only valid on an instance
 * built by it.
 */
package app.callback2;

import actor.CompletionListener;
import actor.DrainTask;
import actor.Message;
import kotlin.jvm.functions.Function2;
import androidx.core.os.CancellationSignal;
import kotlin.jvm.functions.Function1;
import channel.ClosedResult;
import kotlinx.coroutines.channels.ClosedSendChannelException;
import channel.FailedResult;
import channel.MessageChannel;
import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import app.render.MarkdownConfig;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import app.events.AdEventSink;
import androidx.core.internal.view.SupportMenu;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import modes.ActionModeWrapper;
import kotlin.coroutines.EmptyCoroutineContext;
import network.CacheThread;
import com.android.volley.VolleyLog;
import queue.QueueFactory;
import rendering.BlockCallback;
import rendering.NodeHandler;
import rendering.SpanBuilder;
import rendering.SpanProvider;
import requests.QueuedRequest;
import androidx.core.internal.view.SupportMenuItem;
import nodes.Node;

import android.content.Context;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import android.util.Log;
import androidx.fragment.app.SpecialEffectsAnimationInfo;
import androidx.fragment.app.SpecialEffectsOperation;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class Dispatcher implements CancellationSignal.OnCancelListener {

    public final Object primary, secondary, tertiary, pending;
    public Dispatcher() {
        this.primary = new ArrayMap();
        this.secondary = new SparseArray();
        this.tertiary = new LongSparseArray();
        this.pending = new ArrayMap();
    }

    /**
     * Actor-style setup: primary is the scope drain coroutines launch in, secondary the consumer
     * function, tertiary the message channel and pending a message counter that receiveAndLaunch
     * increments. When the scope has a Job, a CompletionListener built with onComplete and this
     * instance is registered for its completion; a scope without a Job skips that registration.
     */
    public Dispatcher(CoroutineScope scope, Function1 onComplete, Function2 consumer) {
        this.primary = scope;
        this.secondary = consumer;
        this.tertiary = QueueFactory.create(Integer.MAX_VALUE, 0, 6);
        this.pending = new AtomicInteger(0);
        Job job = (Job) scope.getCoroutineContext().get(Job.Key);
        if (job == null) {
            return;
        }
        job.invokeOnCompletion(new CompletionListener(0, onComplete, this));
    }

    /**
     * Room pieces on one database: secondary an EntityInserter, tertiary and pending two
     * SqlStatement objects built with different int arguments.
     */
    public Dispatcher(WorkDatabase_Impl database) {
        this.primary = database;
        this.secondary = new EntityInserter(database, 4);
        this.tertiary = new SqlStatement(database, 2);
        this.pending = new SqlStatement(database, 3);
    }

    /**
     * Cancel-listener setup: the animating view, its container, the animation info to complete and
     * the operation it belongs to, all read by onCancel.
     */
    public Dispatcher(View view, ViewGroup viewGroup, SpecialEffectsAnimationInfo animationInfo, SpecialEffectsOperation operation) {
        this.primary = view;
        this.secondary = viewGroup;
        this.tertiary = animationInfo;
        this.pending = operation;
    }
    /**
     * ActionMode adapter: primary is the framework callback, secondary the Context for wrappers,
     * tertiary a list of ActionModeWrapper objects and pending a map from SupportMenu to its
     * MenuWrapperICS.
     */
    public Dispatcher(Context context, ActionMode.Callback callback) {
        this.secondary = context;
        this.primary = callback;
        this.tertiary = new ArrayList();
        this.pending = new SimpleArrayMap();
    }

    @Override
    public void onCancel() {

        // Stops the view's animation first, then ends the container's view transition so the
        // container stops holding the view as transitioning, and only then marks the special
        // effect complete.
        View animatingView = (View) this.primary;
        animatingView.clearAnimation();
        ViewGroup container = (ViewGroup) this.secondary;
        container.endViewTransition(animatingView);
        ((SpecialEffectsAnimationInfo) this.tertiary).completeSpecialEffect();
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString((SpecialEffectsOperation) this.pending);
        }
    }

    /**
     * Request staging: primary maps each cache key to its waiting requests, tertiary is the cache
     * thread stopped on interrupt and pending the queue waiting requests are moved to; secondary
     * holds the event sink.
     */
    public Dispatcher(CacheThread provider, PriorityBlockingQueue priorityBlockingQueue, AdEventSink adEventSink){
        this.primary = new HashMap();
        this.secondary = adEventSink;
        this.tertiary = provider;
        this.pending = priorityBlockingQueue;
    }

    /**
     * Markdown rendering: the config with span factories, the node registry handed to each
     * factory, the text builder, and a map from node class to NodeHandler used by visit.
     */
    public Dispatcher(MarkdownConfig markwon, com.bumptech.glide.NodeRegistry rm, SpanBuilder builder, Map renderers, BlockCallback blockCallback) {
        this.primary = markwon;
        this.secondary = rm;
        this.tertiary = builder;
        this.pending = renderers;
    }

    /**
     * Offers the message without suspending; a closed channel rethrows its close cause, or
     * ClosedSendChannelException when it closed without one, and any other failed offer throws
     * IllegalStateException. After a successful offer, only the caller that moves the counter from
     * 0 to 1 launches a DrainTask in the scope; while the count stays above zero no second drain
     * is launched. Example: three quick messages see counts 0, 1 and 2, and only the first
     * launches.
     */
    public void receiveAndLaunch(Message update) {
        try {
            Object result = ((MessageChannel) this.tertiary).offer(update);
            boolean condition = result instanceof ClosedResult;

            Throwable throwable = null;
            if (condition) {
                ClosedResult closed;
                if (result != null) {
                    closed = (ClosedResult) result;
                } else {
                    closed = null;
                }
                if (closed != null) {
                    throwable = closed.cause;
                }

                throw throwable == null ? new ClosedSendChannelException("Channel was closed normally") : throwable;
            }
            condition = result instanceof FailedResult;

            if (condition) {
                throw new IllegalStateException("Check failed.");
            }

            if (((AtomicInteger) this.pending).getAndIncrement() == 0) {
                DrainTask drain = new DrainTask(this, throwable);
                BuildersKt.launch((CoroutineScope) this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, drain);
            }
        } catch (Throwable t) {
            // Rethrows unchanged, checked throwables included, since rethrow hides them from the
            // compiler.
            throw rethrow(t);
        }
    }
    /**
     * Wraps the support ActionMode, reusing its cached wrapper, and the item, with a fresh
     * MenuItemWrapperICS on each click, then returns the framework callback's answer.
     */
    public boolean dispatchItemClick(androidx.appcompat.view.ActionMode mode, MenuItem item){
        ActionModeWrapper wrapper = getActionMode(mode);

        Context context = (Context)this.secondary;
        MenuItemWrapperICS wrappedItem = new MenuItemWrapperICS(context, (SupportMenuItem) item);
        return ((ActionMode.Callback)this.primary).onActionItemClicked(wrapper, wrappedItem);
    }


    /**
     * The menu wrapper is cached per SupportMenu, so repeated calls for one menu hand the callback
     * the same Menu object.
     */
    public boolean dispatchCreateActionMode(androidx.appcompat.view.ActionMode mode, SupportMenu menu){
        ActionModeWrapper wrapper = getActionMode(mode);

        SimpleArrayMap mappedMap = (SimpleArrayMap) this.pending;
        Menu mappedMenu = (Menu) mappedMap.getOrDefault(menu, null);
        if (mappedMenu == null) {
            Menu newMenu;
            newMenu = new MenuWrapperICS((Context) this.secondary, menu);
            mappedMap.put(menu, newMenu);
            mappedMenu = newMenu;
        }
        return ((ActionMode.Callback)this.primary).onCreateActionMode(wrapper, mappedMenu);
    }

    /**
     * Finds the wrapper whose wrapped mode is this exact object, compared by identity, scanning in
     * insertion order and skipping null entries. A miss creates and stores a new wrapper, so each
     * mode maps to one wrapper across calls.
     */
    public ActionModeWrapper getActionMode(androidx.appcompat.view.ActionMode actionMode){

        ArrayList actionModes = (ArrayList) this.tertiary;
        for(int i=0, count = actionModes.size(); i<count; i++){
            Object actionModeWrapper = actionModes.get(i);
            if(actionModeWrapper != null && (((ActionModeWrapper) actionModeWrapper).wrapped == actionMode)){
                return (ActionModeWrapper) actionModeWrapper;
            }
        }
        //Create a wrapper if none exists yet.
        ActionModeWrapper wActionMode = new ActionModeWrapper((Context) this.secondary, actionMode);
        //Keep it for later lookups.
        actionModes.add(wActionMode);
        return wActionMode;
    }

    /**
     * The unchecked cast to T is erased, so t is thrown as is while the compiler treats it as
     * unchecked at the call site; the RuntimeException return type lets callers write throw
     * rethrow(t) so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Current character count of the span builder's text.
     */
    public int getLength() {
        return ((SpanBuilder) tertiary).text.length();
    }
    /**
     * Returns true when the request is put on hold because another request with the same cache key
     * is in flight, false when it becomes the in-flight request. A key mapped to null or to a list
     * both count as in flight. Example: A, B, C with key k leave the map as {k: null}, {k: [B]},
     * then {k: [B, C]}, returning false, true, true.
     */
    public boolean enqueueRequest(QueuedRequest request) {
        boolean onHold;
        synchronized(this) {
            String cacheKey = request.getCacheKey();
            if (((HashMap) primary).containsKey(cacheKey)) {
                // There is already a request in flight. Queue up.
                List stagedRequests = (List) ((HashMap) primary).get(cacheKey);
                // A null entry marks a lone in-flight request, so the first waiter starts a new
                // list.
                if (stagedRequests == null) {
                    stagedRequests = new ArrayList<>();
                }

                request.addMarker("waiting-for-response");
                stagedRequests.add(request);
                ((HashMap) primary).put(cacheKey, stagedRequests);
                if (VolleyLog.DEBUG) {
                    VolleyLog.d("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
                }
                onHold = true;
            } else {
                // Insert 'null' queue for this cacheKey, indicating there is now a request in
                // flight.
                ((HashMap) primary).put(cacheKey, null);
                // The request's own lock guards its manager field, separately from this
                // dispatcher's monitor.
                synchronized (request.lock) {
                    // Mark the request as belonging to this dispatcher.
                    request.manager = this;
                }

                if (VolleyLog.DEBUG) {
                    VolleyLog.d("new request, sending to network %s", cacheKey);
                }
                onHold = false;
            }
        }

        return onHold;
    }
    // Sends the next request waiting on the same cacheKey to the network queue.
    public synchronized void resendWaiting(QueuedRequest request) {
        // Removing the entry first means an absent or empty list leaves the key unmapped, so the
        // next request for it is treated as new. Otherwise the head is taken and the rest put
        // back, even when that leaves an empty list, keeping the key in flight for the resent
        // request. Example: {k: [B, C]} resends B and leaves {k: [C]}; the next call leaves {k:
        // []}; the call after that removes k.
        String cacheKey = request.getCacheKey();
        List waitingRequests = (List) ((HashMap)primary).remove(cacheKey);
        if (waitingRequests != null && !waitingRequests.isEmpty()) {
            if (VolleyLog.DEBUG) {
                VolleyLog.v("%d waiting requests for cacheKey=%s; resend to network", waitingRequests.size(), cacheKey);
            }
            QueuedRequest nextInLine = (QueuedRequest)waitingRequests.remove(0);
            ((HashMap)primary).put(cacheKey, waitingRequests);
            synchronized (nextInLine.lock) {
                nextInLine.manager = this;
            }
            // Requests are only moved when a cache thread is present, since the interrupt path
            // stops it.
            if (tertiary != null) {
                java.util.concurrent.BlockingQueue queue = (PriorityBlockingQueue) pending;
                if(queue != null) {
                    try {
                        queue.put(nextInLine);
                    } catch (InterruptedException e) {
                        // An interrupted put leaves the taken request unqueued, restores the
                        // thread's interrupt flag and stops the cache thread by setting quit and
                        // interrupting it.
                        VolleyLog.d("Couldn't add request to queue. %s", new Object[]{e.toString()});
                        Thread.currentThread().interrupt();
                        CacheThread cacheThread = (CacheThread) tertiary;
                        cacheThread.quit = true;
                        cacheThread.interrupt();
                    }
                }
            }
        }
    }

    /**
     * Adds the span for this node's exact class over the text appended since offset length. start
     * and end both hold the current text length, so the span runs from length to the end; nothing
     * is set when the text has not grown past length or length is negative, and classes without a
     * factory get no span. Example: node text began at 5 and the builder now holds 12 characters,
     * so the span covers 5 to 12.
     */
    public void renderNode(Node node, int length){
        Class<?> nodeClass = node.getClass();
        MarkdownConfig markwon = (MarkdownConfig) this.primary;
        SpanProvider nodeRenderer = (SpanProvider) ((com.bumptech.glide.NodeSpansFactory) markwon.spanFactories).factories.get(nodeClass);

        if (nodeRenderer != null) {
            Object span = nodeRenderer.create(markwon, (com.bumptech.glide.NodeRegistry) secondary);
            SpanBuilder builder = (SpanBuilder) this.tertiary;

            StringBuilder stringBuilder = builder.text;
            int start = stringBuilder.length();
            int end = stringBuilder.length();

            if (start <= length || length < 0 || start > end) {
                return;
            }

            SpanBuilder.setSpans(builder, span, length, start);
        }
    }

    /**
     * Only a node with a following sibling adds anything: its text is ended with one newline and
     * then a second, giving a blank line; the last child adds nothing. Example: "abc" becomes
     * "abc\n\n", and "abc\n" also becomes "abc\n\n".
     */
    public void addLineBreak(Node node){
        if (node.next != null) {
            ensureNewline();
            ((SpanBuilder) this.tertiary).append('\n');
        }
    }


    /**
     * Appends a newline only when the text is non-empty and does not already end in one, so it
     * never adds a leading newline or doubles one.
     */
    public void ensureNewline() {
        SpanBuilder builder = (SpanBuilder) tertiary;
        StringBuilder stringBuilder = builder.text;
        if (stringBuilder.length() > 0) {
            if ('\n' != stringBuilder.charAt(stringBuilder.length() - 1)) {
                builder.append('\n');
            }
        }
    }


    /**
     * Dispatches on the node's exact runtime class; subclasses of a handled class are not matched
     * and fall through to visitChildren.
     */
    public void visit(Node node) {
        Map handlers = (Map) pending;
        Class<?> nodeClass = node.getClass();
        NodeHandler visitor = (NodeHandler) handlers.get(nodeClass);
        if (visitor != null) {
            visitor.handle(this, node);
        }else
            visitChildren(node);
    }

    public void visitChildren(Node parent) {
        Node node = parent.firstChild;
        while (node != null) {
            // Reads next before accept so a child that unlinks or moves itself during its visit
            // does not redirect or cut short the walk over its siblings.
            Node next = node.next;
            node.accept(this);
            node = next;
        }
    }
}

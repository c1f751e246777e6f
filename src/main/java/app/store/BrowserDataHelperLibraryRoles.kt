// The library roles of BrowserDataHelper (RecyclerView, media3, Retrofit, Material, GMS internals),
// moved here unchanged. Nothing in the app reaches them; this file is left out of the build (pom.xml).
package app.store

import A.c_2
import B0.I_2
import B0.W_2
import C1.F_2
import F1.h0_2
import F1.n0_2
import F1.q0_2
import F1.r0_2
import F1.s0_2
import K4.A_2
import K4.S_2
import K4.a0_2
import L0.Z_2
import M.A0_2
import T0.G

/**
 * Each instance plays one role, chosen by kind, and keeps its state in two untyped slots, primary
 * and secondary. Every method casts these slots to the types its role needs, so calling a method
 * meant for another role throws ClassCastException.
 */
class BrowserDataHelperLibraryRoles {
    /**
     * Kind 3 prints primary then secondary, which for the four-argument constructor means value
     * before key. Kind 16 prints them as lower and upper bounds. Kind 29 prints the simple class
     * name of secondary followed by the name=value strings from add(). For example, add(5, "x")
     * then add(null, "y") gives Target{x=5, y=null}. Other kinds use the default Object form.
     */
    override fun toString(): String = when(kind) {
        3 -> "${this.primary}, ${this.secondary}"
        16 -> "Bounds{lower=${this.primary} upper=${this.secondary}}"
        29 -> {
            val sb = StringBuilder(100)
            sb.append((secondary as Any).javaClass.simpleName).append('{')
            val list = primary as ArrayList<String>
            for (i in list.indices) {
                sb.append(list[i])
                // The separator goes after every entry except the last, so an empty list prints
                // the class name followed by {}.
                if (i < list.size - 1) sb.append(", ")
            }
            sb.append('}')
            sb.toString()
        }
        else -> super.toString()
    }

    /**
     * Both slots start null, so users such as ensureCapacity allocate lazily.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }
    /**
     * The argument order is swapped when stored: value goes to primary and key to secondary.
     */
    constructor(key: Any?, value: Any?, kind: Int, booleanFlag: Boolean) {
        this.kind = kind
        primary = value; secondary = key
    }
    constructor(target: Any?) {
        // Kind 29 starts with an empty list that add() fills and toString prints.
        kind = 29
        secondary = target; primary = ArrayList<String>()
    }
    constructor(value: String?, attrs: j2.a_2?, dummy: M1.j_2?) {
        kind = 25
        primary = attrs; secondary = value
    }
    constructor(value: EnhancedPlayerActivity?) {
        kind = 1
        primary = value
    }
    constructor(size: Int) {
        // Kind 10 holds the two I0.b_2 sources that g() reads. primary's HandlerThread goes to
        // every I0.c_2 adapter, while secondary's goes only to the I0.f_2 enqueuer on the
        // older-SDK path.
        kind = 10
        primary = I0.b_2(size, 0); secondary = I0.b_2(size, 1)
    }
    constructor(value: r0_2?) {
        // Kind 6 pairs the r0_2 in primary with one q0_2 in secondary, starting with a = 0.
        // findTarget and isViewWithinBounds overwrite all of its fields on each call, so this q0_2
        // is shared state between the two methods.
        kind = 6
        primary = value
        val flags = q0_2()
        flags.a = 0
        secondary = flags
    }
    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        // Copies each color into an IntArray and the matching position into a FloatArray. Extra
        // positions are ignored, and empty lists give empty arrays.
        kind = 2
        // positions must have at least as many entries as colors, or indexing throws.
        val n = colors.size; primary = IntArray(n); secondary = FloatArray(n)
        for (i in 0 until n) { (primary as IntArray)[i] = colors[i]; (secondary as FloatArray)[i] = positions[i] }
    }
    // two-int constructor
    constructor(start: Int, end: Int) {
        kind = 2
        // Two colors get stops at 0 and 1. The three-color constructor below adds a middle stop at
        // 0.5.
        primary = intArrayOf(start, end); secondary = floatArrayOf(0f, 1f)
    }
    // three-int constructor
    constructor(start: Int, middle: Int, end: Int) {
        kind = 2
        primary = intArrayOf(start, middle, end); secondary = floatArrayOf(0f, 0.5f, 1f)
    }
    constructor(request: M1.o_2?) {
        kind = 22
        // The AtomicBoolean created here is both the lock and the missing-class flag for
        // createExtractor, so each instance remembers a missing class on its own.
        primary = request; secondary = AtomicBoolean(false)
    }

    fun getParent(n: Int, count: Int) {
        // Returns at once when no id array exists yet or n is not below its size. Calling
        // ensureCapacity(end) then guarantees that index n + count is in range.
        val ids = primary as IntArray? ?: return
        if (n >= ids.size) return
        val end = n + count
        ensureCapacity(end)
        // Re-read after ensureCapacity, because growing replaces the array held in primary.
        val arr = primary as IntArray
        // Shifts ids [n, size-count) right by count to open count empty slots at n; the last count
        // ids fall off the end. With size 10, n=2 and count=3, ids 2..6 move to 5..9 and slots
        // 2..4 become -1.
        arr.copyInto(arr, end, n, arr.size - count)
        // clear the inserted range
        for (i in n until end) arr[i] = -1
        val pending = secondary as ArrayList<n0_2>? ?: return
        // Holders at or after the insertion point move up by count so they keep pointing at the
        // same id.
        for (i in pending.size - 1 downTo 0) {
            val h = pending[i]
            if (h.m >= n) h.m += count
        }
    }
    fun startDrag(n: Int, count: Int) {
        val ids = primary as IntArray? ?: return
        if (n >= ids.size) return
        val end = n + count
        // Growing first keeps end inside the array, so copyInto's source range [end, size) is
        // always valid. For example, with size 11, n=3 and count=2, ids 5..10 move to 3..8 and
        // slots 9 and 10 are cleared.
        ensureCapacity(end)
        val arr = primary as IntArray
        // Removes count ids at n by shifting the tail left; the freed last count slots are then
        // set to -1.
        arr.copyInto(arr, n, end, arr.size)
        // clear tail
        for (i in arr.size - count until arr.size) arr[i] = -1
        val pending = secondary as ArrayList<n0_2>? ?: return
        // Walks backwards so removeAt does not skip entries. Holders below n stay, holders inside
        // [n, end) are dropped, and later ones move down by count.
        for (i in pending.size - 1 downTo 0) {
            // For example, with n=3 and count=2, a holder at 2 stays, a holder at 4 is removed,
            // and a holder at 7 moves to 5.
            val h = pending[i]
            when { h.m < n -> {} h.m < end -> pending.removeAt(i) else -> h.m -= count }
        }
    }

    fun handleResponse(response: E_2) {
        // secondary is the call whose d() parses the response, and primary receives the success
        // through f(call, parsed). An exception thrown by that success callback is passed to
        // a0_2.s and printed; it is never turned into a failure callback.
        val call = secondary as A_2
        val parsed: S_2
        try {
            // A parse failure goes to the failure callback, and the success callback is then never
            // called.
            parsed = call.d(response)
        } catch (e: Throwable) {
            a0_2.s(e)
            deliverFailure(e)
            return
        }
        try {
            (primary as K4.h).f(call, parsed)
        } catch (e: Throwable) {
            a0_2.s(e)
            e.printStackTrace()
        }
    }

    fun deliverResult(result: I.f_2) {
        val reason = result.b
        val handler = secondary as Handler
        val callback = primary as W_2
        // Reason 0 posts the result value. Any other reason posts a failure carrying that reason.
        // Both run on the handler thread.
        if (reason == 0) {
            handler.post(c_2(callback, 4, result.a))
            return
        }
        handler.post(I.a_2(reason, 0, callback))
    }

    /**
     * Takes either the PRE info (flag 4, field b) or the POST info (flag 8, field c) out of the
     * holder's record and clears that bit. When the holder has no record or the bit is not set, it
     * returns null and changes nothing. For example, a record with a = 12: popInfo(h, 4) returns b
     * and leaves a = 8, and a later popInfo(h, 8) returns c. The info is read before the record is
     * cleared, so it is still returned.
     */
    fun popInfo(holder: h0_2, flag: Int): A0.o_2? {
        val map = primary as p.i<h0_2, s0_2>
        val index = map.e(holder)
        if (index >= 0) {
            val record: s0_2? = map.j(index)
            if (record != null) {
                val flags = record.a
                if ((flags and flag) != 0) {
                    record.a = flags and flag.inv()
                    val remaining = record.a
                    val info: A0.o_2?
                    if (flag == 4) {
                        info = record.b
                    } else {
                        if (flag != 8) {
                            throw IllegalArgumentException("Must provide flag PRE or POST")
                        }
                        info = record.c
                    }
                    // Once neither the PRE (4) nor the POST (8) bit is left, the record leaves the
                    // map and is cleared before it is passed to s0_2.d.c, so it keeps no info
                    // references.
                    if ((remaining and 0xc) == 0) {
                        map.i(index)
                        record.a = 0
                        record.b = null
                        record.c = null
                        s0_2.d.c(record)
                    }
                    return info
                }
            }
        }
        return null
    }

    fun clearFirstFlag(holder: h0_2) {
        // A holder with no record is ignored, and no record is created for it.
        val record = (primary as p.i<h0_2, s0_2>).getOrDefault(holder, null) ?: return
        // Clears only bit 1 and leaves the PRE and POST bits intact.
        record.a = record.a and 1.inv()
    }

    fun removeHolder(holder: h0_2) {
        // Removes the holder from both the p.h list in secondary and the record map in primary; it
        // may be missing from either one.
        val oldHolders = secondary as p.h<h0_2>
        var index = oldHolders.k() - 1
        while (index >= 0) {
            // Scans from the end and stops at the first holder that is the same instance. Its slot
            // gets the shared p.h.q marker instead of being shifted, and m is set only when a slot
            // actually changes.
            if (holder !== oldHolders.l(index)) {
                index--
                continue
            }
            val values = oldHolders.o
            val deleted = p.h.q
            if (values[index] !== deleted) {
                values[index] = deleted
                oldHolders.m = true
            }
            break
        }
        // The record is removed whatever its flags are. As in popInfo, its fields are cleared
        // before it goes to s0_2.d.c.
        val record = (primary as p.i<h0_2, s0_2>).remove(holder)
        if (record != null) {
            record.a = 0
            record.b = null
            record.c = null
            s0_2.d.c(record)
        }
    }

    fun outputForType(type: Int): G {
        // primary and secondary are parallel arrays: types[i] belongs to the output at index i in
        // secondary.
        val types = primary as IntArray
        for (index in types.indices) {
            // The first index whose type matches wins. An unmatched type is logged and gets a
            // fresh T0.l_2, so the caller still gets an output.
            if (type == types[index]) return (secondary as Array<Z_2>)[index]
        }
        u0.a_2.w("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return T0.l_2()
    }

    fun failPending(includeAll: Boolean, status: Status) {
        // Each map is copied under its own lock, and the callbacks run on the copy without holding
        // it, so they may change the maps. Without includeAll, only entries whose value is true
        // are failed.
        val results = synchronized(primary as Map<*, *>) {
            HashMap(primary as Map<BasePendingResult<*>, Boolean>)
        }
        val sources = synchronized(secondary as Map<*, *>) {
            HashMap(secondary as Map<x2.c_2<*>, Boolean>)
        }
        // All results are failed before any source. Results get the status through V(), while each
        // source gets its own new b2.d_2 wrapping the status through c().
        for ((result, forced) in results) {
            if (!includeAll && !forced) continue
            result.V(status)
        }
        for ((source, forced) in sources) {
            if (!includeAll && !forced) continue
            source.c(b2.d_2(status))
        }
    }

    override fun a(call: A_2): Any {
        // Without an executor, the call is returned unchanged.
        val executor = secondary as Executor? ?: return call
        return K4.n_2(executor, call)
    }

    override fun b(multivariant: G0.l_2, previous: G0.i?): P0.p_2 =
        BrowserDataHelper(G0.o_2(multivariant, previous), 11, secondary as List<*>?)

    @Throws(IOException::class)
    override fun c(uri: Uri, input: w0.j_2): Any {
        // Parses through the P0.p_2 in primary. When secondary holds a non-empty key list, it
        // returns manifest.a(keys) instead. A null or empty list returns the full manifest.
        val manifest = (primary as P0.p_2).c(uri, input) as K0.a_2
        val keys = secondary as List<*>?
        return if (keys != null && keys.isNotEmpty()) manifest.a(keys) as K0.a_2 else manifest
    }

    override fun d(): Type = primary as Type

    /**
     * Removes this instance's primary, used as the key, from the map held in the secondary
     * helper's own secondary slot.
     */
    override fun e(task: I_2) {
        ((secondary as BrowserDataHelper).secondary as MutableMap<Any?, Any?>).remove(primary)
    }

    /**
     * Both f and h queue an F_2 on the m of the K4.n_2 held in secondary: tag 1 carries the
     * response and tag 2 the error. Nothing runs on the calling thread beyond that execute call.
     */
    override fun f(call: K4.e_2, response: S_2) {
        (secondary as K4.n_2).m.execute(F_2(this, primary as K4.h, response, 1))
    }

    override fun h(call: K4.e_2, e: Throwable) {
        (secondary as K4.n_2).m.execute(F_2(this, primary as K4.h, e, 2))
    }

    override fun i(view: View, insets: A0_2): A0_2 {
        val padding = secondary as Q2.m_2
        val start = padding.a
        val owner = primary as F2.b_2
        val impl = insets.a
        // systemInsets drives the top value w, the side paddings and the margins. gestureInsets is
        // read only for behavior.m.
        val systemInsets = impl.f(7)
        val gestureInsets = impl.f(32)
        val behavior = owner.o as BottomSheetBehavior<*>
        behavior.w = systemInsets.b
        val isRtl = Q2.k_2.f(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val fitBottom = behavior.o
        if (fitBottom) {
            behavior.v = insets.a()
            // The bottom padding becomes the value from insets.a() plus the padding c held in
            // secondary. This replaces the view's current bottom padding rather than adding to it.
            paddingBottom = behavior.v + padding.c
        }
        val end = padding.b
        val left = systemInsets.a
        // The paddings are rebuilt from the values held in secondary, not from the view's current
        // ones, so repeated inset passes do not add up. For example, with a start value of 16 and
        // a left inset of 24 in LTR, paddingLeft is 40 on every pass.
        if (behavior.p) {
            // In RTL, the end padding goes on the left side and the start padding on the right.
            paddingLeft = (if (isRtl) end else start) + left
        }
        val right = systemInsets.c
        if (behavior.q) {
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false
        // Margins are reassigned only when they differ, so layoutParams is set again only on a
        // real change.
        if (behavior.s && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            changed = true
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            changed = true
        }
        if (behavior.u && layoutParams.topMargin != systemInsets.b) {
            layoutParams.topMargin = systemInsets.b
            changed = true
        }
        if (changed) {
            view.layoutParams = layoutParams
        }
        // The top padding is kept as it is; only left, right and bottom can change.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val fitGesture = owner.n
        if (fitGesture) {
            behavior.m = gestureInsets.d
        }
        // behavior.I() runs only when the bottom or gesture inset fit is enabled.
        if (!fitBottom && !fitGesture) {
            return insets
        }
        behavior.I()
        return insets
    }

    /**
     * Appends name=value in call order, and a null value prints as null. toString shows these
     * entries for kind 29.
     */
    fun add(value: Any?, name: String) {
        (primary as ArrayList<String>).add("$name=$value")
    }

    override fun k(): P0.p_2 = BrowserDataHelper((primary as W2.e_2).k(), 11, secondary as List<*>?)

    fun addPostInfo(holder: h0_2, info: A0.o_2?) {
        val map = primary as p.i<h0_2, s0_2>
        // Creates and stores a record if the holder has none, then sets the POST bit (8).
        val record = map.getOrDefault(holder, null) ?: s0_2.a().also { map.put(holder, it) }
        record.c = info
        record.a = record.a or 8
    }

    /**
     * Errors thrown by the failure callback are passed to a0_2.s and printed, so they never escape
     * to the caller, including handleResponse.
     */
    fun deliverFailure(e: Throwable) {
        try {
            (primary as K4.h).h(secondary as A_2, e)
        } catch (t: Throwable) {
            a0_2.s(t)
            t.printStackTrace()
        }
    }

    /**
     * Marks every id slot empty with -1 but keeps the array's size. It also drops the holder list,
     * so getParent and startDrag skip holder updates until a list is set again.
     */
    fun reset() {
        (primary as IntArray?)?.fill(-1)
        secondary = null
    }

    @Throws(IOException::class)
    override fun g(configuration: I0.i): I0.c_2 {
        val name = configuration.a.a
        var adapter: I0.c_2? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            val format = configuration.c
            val sdk = u0.w_2.a
            val enqueuer: I0.l_2
            val flags: Int
            // The HandlerThread-backed enqueuer from secondary is used below SDK 34, and below 35
            // when K_2.m rejects the format. Otherwise W_2 is used and flag 4 is passed to
            // configuration.
            if (sdk < 34 || sdk < 35 && !K_2.m(format.m)) {
                // Because && binds tighter than ||, the test means sdk below 34, or sdk 34 with
                // K_2.m false. So SDK 33 always takes this branch, and SDK 35 and later never do.
                enqueuer = I0.f_2(codec, (secondary as I0.b_2).get() as HandlerThread)
                flags = 0
            } else {
                enqueuer = W_2(codec, 11)
                flags = 4
            }
            adapter = I0.c_2(codec, (primary as I0.b_2).get() as HandlerThread, enqueuer)
            Trace.endSection()
            // Configuration runs after endSection, outside the traced section. If it fails, the
            // catch sees a built adapter and releases through adapter.a().
            I0.c_2.f(adapter, configuration.b, configuration.d, configuration.e, flags)
            return adapter
        } catch (e: Exception) {
            // If the adapter was not built yet, only the raw codec needs releasing. Once built,
            // the adapter owns the codec, so adapter.a() handles it.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.a()
            }
            throw e
        }
    }

    fun ensureCapacity(n: Int) {
        val ids = primary as IntArray? ?: run {
            // The first allocation has at least 11 slots (max(n, 10) + 1), all set to -1 meaning
            // empty.
            primary = IntArray(Math.max(n, 10) + 1).also { it.fill(-1) }; return
        }
        if (n >= ids.size) {
            // Doubles until the capacity exceeds n, so index n is valid. Size 11 with n=30 grows
            // to 22, then 44, and slots 11..43 are set to -1.
            var cap = ids.size; while (cap <= n) cap *= 2
            val newIds = IntArray(cap)
            // Old ids keep their indices when the array is copied; the array only grows and never
            // shrinks.
            ids.copyInto(newIds)
            primary = newIds
            newIds.fill(-1, ids.size, newIds.size)
        }
    }

    fun findTarget(from: Int, to: Int, topThreshold: Int, bottomThreshold: Int): View? {
        val lm = primary as r0_2
        val rvTop = lm.q(); val rvBot = lm.p()
        var invalidChild: View? = null
        // Moves from `from` toward `to` in steps of 1 or -1, so from 5 to 2 visits 5, 4 and 3.
        // When from equals to, it returns null at once.
        val step = if (to > from) 1 else -1
        var pos = from
        // to is exclusive. The first child passing the top check is returned at once. For the
        // bottom check, the last passing child seen is kept. A threshold of 0 skips that check.
        while (pos != to) {
            val child = lm.l(pos)
            val top = lm.z(child); val bot = lm.t(child)
            val c = secondary as q0_2
            c.b = rvTop; c.c = rvBot; c.d = top; c.e = bot
            if (topThreshold != 0) {
                c.a = topThreshold
                if (c.a()) return child
            }
            if (bottomThreshold != 0) {
                c.a = bottomThreshold
                if (c.a()) invalidChild = child
            }
            pos += step
        }
        return invalidChild
    }

    fun createExtractor(vararg args: Any?): T0.m_2? {
        val f = secondary as AtomicBoolean
        var constructor: Constructor<*>? = null
        // The lookup through b() runs under the flag's lock, so concurrent calls wait for each
        // other. newInstance runs after the lock is released.
        synchronized(f) {
            // After a ClassNotFoundException sets the flag, later calls skip the lookup and return
            // null. Other lookup failures are rethrown each time.
            if (!f.get()) {
                try { constructor = (primary as M1.o_2).b() }
                catch (e: ClassNotFoundException) { f.set(true) }
                catch (e: Exception) { throw RuntimeException("Error instantiating extension", e) }
            }
        }
        val ctor = constructor ?: return null
        // Any failure while constructing, including an exception thrown inside the constructor, is
        // rethrown as IllegalStateException.
        try {
            return ctor.newInstance(*args) as T0.m_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    fun isViewWithinBounds(view: View): Boolean {
        val lm = primary as r0_2
        val rvTop = lm.q(); val rvBot = lm.p()
        val top = lm.z(view); val bot = lm.t(view)
        // Fills the shared q0_2 the same way findTarget does: b and c take the r0_2 bounds from
        // q() and p(), and d and e take the view's own bounds from z() and t().
        val c = secondary as q0_2
        c.b = rvTop; c.c = rvBot; c.d = top; c.e = bot
        // fixed bound-flag mask
        c.a = 24579
        return c.a()
    }

}

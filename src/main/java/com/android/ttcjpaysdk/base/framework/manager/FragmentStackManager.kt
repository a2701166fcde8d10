/*
 * Keeps a stack of fragments shown in one container of a FragmentActivity, and runs the fragment
 * transactions and panel height animations that go with each stack change. Public calls such as
 * pushFragment, switchFragment and the pop family locate a fragment with findDepth, then combine
 * the stack helpers with transaction helpers that add, remove, show or hide one entry. Panel
 * height differences come from BaseFragment.panelHeight and are animated by helpers that read the
 * stack top, so the order of each call relative to a push or pop matters. Each method returns
 * early when PatchProxy.proxy yields a non-null result.
 */
package com.android.ttcjpaysdk.base.framework.manager

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.android.ttcjpaysdk.base.framework.BaseFragment
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import com.android.ttcjpaysdk.base.ktextension.dpToPxFloat
import com.android.ttcjpaysdk.base.ktextension.isActivityAlive
import com.android.ttcjpaysdk.base.utils.ViewAnimUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.Stack

/**
 * The activity's supportFragmentManager runs every transaction, and newly attached fragments are
 * added to containerId.
 */
class FragmentStackManager(private val activity: FragmentActivity, private val containerId: Int) {
    /**
     * Each helper replaces this with a fresh transaction before use, so no transaction is carried
     * from one call to the next.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * Index 0 is the bottom and the last element is the top. Entries are matched by their
     * fragment, and removed entries have their fragment set to null.
     */
    private val fragmentStack: Stack<FragmentEntry> = Stack()

    companion object {
        // Passed to every PatchProxy.proxy call in this class.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A fragment not yet on the stack is added over the current top. One already on top is left
     * alone. One lower down is brought back up by removing every entry above it.
     */
    fun pushFragment(
        fragment: Fragment?,
        inAnim: Int,
        outAnim: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    fragment, Integer.valueOf(inAnim), Integer.valueOf(outAnim)
                ), this, changeQuickRedirect, false, "4cea33ede288b71f168be0dd5ddc4a47"
            ) != null
        ) {
            return
        }
        // A null fragment changes nothing.
        if (fragment == null) {
            return
        }
        // findDepth gives 1 for the top entry, 2 for the one below it, and -1 when the fragment is
        // absent.
        when (val fragmentDepth = findDepth(fragment)) {
            -1 -> {  // 栈中没有此类Fragment, 新建入栈, 加入当前页面队列底层, 并叠加入栈顶
                val entryNew = FragmentEntry(fragment, inAnim, outAnim)
                val p = entryNew.fragment as? BaseFragment
                // This runs before pushEntry, so updatePanelHeight still slides the old top's
                // panel. The slide is animated only when an inAnim was given.
                updatePanelHeight(p?.panelHeight ?: -1, false, inAnim != 0)
                // attachEntry reads the old top inside calcHeightDiff, so it must run before
                // pushEntry.
                attachEntry(entryNew)
                pushEntry(entryNew)
            }

            1 -> {  // 已经在栈顶, 不需要处理
                // do nothing ...
            }

            else -> {  // 已经不在栈顶, 出栈至该Fragment位于栈顶, 并从队列清除多余的页面
                // 移出中间的所有层
                for (i in 1..<fragmentDepth) {
                    // With depth d the loop runs d - 1 times. For stack [A, B, C] and fragment A,
                    // d is 3, so C is popped first (i == 1) and B second.
                    val e = popEntry()
                    // Only the first popped entry, which was visible, leaves with an animation and
                    // a reverse panel slide. The covered entries under it go without animation.
                    if (i == 1) {
                        val lastP = e?.fragment as? BaseFragment
                        // The height is read before removeEntry because removeEntry sets the
                        // entry's fragment to null.
                        val strH = lastP?.panelHeight ?: -1
                        removeEntry(e, true)
                        // This is called after the pop, so the panel that slides belongs to the
                        // entry just below the removed top.
                        updatePanelHeight(strH, true, true)
                    } else {
                        removeEntry(e, false)
                    }
                }
                // 显示栈顶页面
                val e = peekEntry()
                // hideEntry commits a show transaction, so the fragment now on top becomes visible
                // again with its in transition.
                hideEntry(e)
            }
        }
    }

    /**
     * Same stack handling as pushFragment, except that entries above an existing fragment are
     * removed with no animation and no panel height update.
     */
    fun switchFragment(
        fragment: Fragment?,
        inAnim: Int,
        outAnim: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    fragment, Integer.valueOf(inAnim), Integer.valueOf(outAnim)
                ), this, changeQuickRedirect, false, "e25facd1579d2bd66f5dae317f404000"
            ) != null
        ) {
            return
        }
        if (fragment == null) {
            return
        }

        when (val fragmentDepth = findDepth(fragment)) {
            -1 -> {  // 栈中没有此类Fragment, 新建入栈, 加入当前页面队列底层, 并叠加入栈顶
                val entryNew = FragmentEntry(fragment, inAnim, outAnim)
                val p = entryNew.fragment as? BaseFragment
                // As in pushFragment, the old top is read before the new entry is attached and
                // pushed.
                updatePanelHeight(p?.panelHeight ?: -1, false, inAnim != 0)
                attachEntry(entryNew)
                pushEntry(entryNew)
            }

            1 -> {  // 已经在栈顶, 不需要处理
                // do nothing ...
            }

            else -> {  // 已经不在栈顶, 出栈至该Fragment位于栈顶, 并从队列清除多余的页面
                // 移出中间的所有层
                for (i in 1..<fragmentDepth) {
                    // Each iteration pops one entry; for depth 3, two entries are popped and
                    // removed.
                    removeEntry(popEntry(), false)
                }
                val e = peekEntry()
                // 显示栈顶页面
                hideEntry(e)
            }
        }
    }

    /**
     * Acts only when fragment is the top entry. It removes the fragment, shows the entry beneath
     * and slides that entry's panel back by the removed panel's height; otherwise nothing happens.
     */
    fun popFragment(fragment: Fragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment), this, changeQuickRedirect, false, "40e2fdfbaf147661240b1e0244112772"
            ) != null
        ) {
            return
        }
        if (findDepth(fragment) == 1) {
            val e = popEntry()
            val p = e?.fragment as? BaseFragment
            // Read before removeEntry nulls the fragment. It is -1 for a non-BaseFragment, which
            // makes updatePanelHeight do nothing.
            val strH = p?.panelHeight ?: -1
            removeEntry(e, true)
            hideEntry(peekEntry())
            updatePanelHeight(strH, true, true)
        }
    }

    /**
     * Like popFragment, but the removal runs at once through removeEntryNow, and both the out
     * transition and the panel slide follow withAnim.
     */
    fun popFragmentWithAnim(fragment: Fragment, withAnim: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, (if (withAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, "3b0544c61e3caaca8d1eca0c16a3584c"
            ) != null
        ) {
            return
        }
        if (findDepth(fragment) == 1) {
            val e = popEntry()
            val p = e?.fragment as? BaseFragment
            val strH = p?.panelHeight ?: -1
            removeEntryNow(e, withAnim)
            hideEntry(peekEntry())
            updatePanelHeight(strH, true, withAnim)
        }
    }

    /**
     * Empties the stack. Only the entry that was on top gets an animated removal, and the slide
     * afterwards uses its panel height.
     */
    fun popAll(withAnim: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (withAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, "c0bc98d1d74b58a263b265c84a7875b8"
            ) != null
        ) {
            return
        }
        val lastEntry = peekEntry()
        if (lastEntry != null) {
            val lastP = lastEntry.fragment as? BaseFragment
            val strH = lastP?.panelHeight ?: -1
            while (fragmentStack.isNotEmpty()) {
                val top = popEntry()
                // The first pop returns lastEntry, so only that entry can animate.
                if (lastEntry == top) {
                    removeEntry(top, withAnim)
                } else {
                    removeEntry(top, false)
                }
            }
            // The stack is empty here, so updatePanelHeight passes a null fragment to
            // PanelSlideManager.slidePanel.
            updatePanelHeight(strH, true, withAnim)
        }
    }

    /**
     * Entries that were not on top are removed without animation. The former top is removed after
     * the loop, with the requested animation.
     */
    fun popAllButTop(withAnim: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (withAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, "8db239ded62e03ebecd4b87b2bad3da1"
            ) != null
        ) {
            return
        }
        val lastEntry = peekEntry()
        if (lastEntry != null) {
            val lastP = lastEntry.fragment as? BaseFragment
            val strH = lastP?.panelHeight ?: -1
            while (fragmentStack.isNotEmpty()) {
                val top = popEntry()
                if (lastEntry != top) {
                    removeEntry(top, false)
                }
            }
            // The stack is already empty, so calcHeightDiff inside removeEntry returns -1 and no
            // panel translation plays for this entry.
            removeEntry(lastEntry, withAnim)
            updatePanelHeight(strH, true, withAnim)
        }
    }

    /**
     * Like popAll, but each popped entry's out animation is overridden with animOutDur. The panel
     * slides only when withAnim is set and animOutDur is not 0.
     */
    fun popAllWithHeight(withAnim: Boolean, animOutDur: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (withAnim) 1 else 0).toByte(),
                Integer.valueOf(animOutDur)), this, changeQuickRedirect, false, "f7b42e3fa5127f5540b32c4c67cc489e"
            ) != null
        ) {
            return
        }
        val lastEntry = peekEntry()
        if (lastEntry != null) {
            val lastP = lastEntry.fragment as? BaseFragment
            val strH = lastP?.panelHeight ?: -1
            while (fragmentStack.isNotEmpty()) {
                val top = popEntry()
                // The override takes effect only for a fragment whose own BaseFragment.outAnim is
                // -1, because removeEntry prefers the fragment's value.
                top?.setOutAnim(animOutDur)
                if (lastEntry == top) {
                    removeEntry(top, withAnim)
                } else {
                    removeEntry(top, false)
                }
            }
            updatePanelHeight(strH, true, withAnim && animOutDur != 0)
        }
    }

    /**
     * Pops whatever entry is on top and removes it with animation, then shows the next entry and
     * slides its panel back. An empty stack is left as it is.
     */
    fun popTopFragment() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, "29c45be560b96dfc8dbe2c59374d97b5"
            ) != null
        ) {
            return
        }
        if (fragmentStack.isEmpty()) {
            return
        }
        val e = popEntry()
        val p = e?.fragment as? BaseFragment
        val strH = p?.panelHeight ?: -1
        removeEntry(e, true)
        hideEntry(peekEntry())
        updatePanelHeight(strH, true, true)
    }

    /**
     * Commits a hide transaction for the entry's fragment, with an out transition when withAnim is
     * set; the stack is not changed.
     */
    private fun showEntry(
        entry: FragmentEntry?, withAnim: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(entry, (if (withAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, "8714899dd458e0208d43871e60fa393e"
            ) != null
        ) {
            return
        }
        entry?.run {
            try {
                transaction = activity.supportFragmentManager.beginTransaction()
                if (withAnim && this.fragment != null) {
                    // The fragment's own outAnim wins unless it is -1, in which case the entry's
                    // value is used. A fragment that is not a BaseFragment makes this cast throw,
                    // and the catch then skips the commit.
                    val animOutDur = if ((this.fragment as BaseFragment).outAnim != -1)
                        (this.fragment as BaseFragment).outAnim
                    else
                        this.getOutAnim2()
                    ViewAnimUtils.applyTransition(animOutDur, transaction!!)
                }
                fragment?.let { transaction?.hide(it) }
                transaction?.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides fragment in its own transaction without touching the stack; null is ignored.
     */
    fun hideFragment(fragment: Fragment?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment), this, changeQuickRedirect, false, "ace1c7944c41eb8831b33b8440913854"
            ) != null
        ) {
            return
        }
        if (fragment != null) {
            try {
                transaction = activity.supportFragmentManager.beginTransaction()
                transaction?.hide(fragment)
                transaction?.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes fragment in its own transaction without touching the stack. A null outAnim is passed
     * to ViewAnimUtils.applyTransition as 0.
     */
    fun removeFragment(
        fragment: Fragment?, outAnim: Int? = null
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, outAnim), this, changeQuickRedirect, false, "91a630224e3f62d1d78342643c79e851"
            ) != null
        ) {
            return
        }
        if (fragment != null) {
            try {
                transaction = activity.supportFragmentManager.beginTransaction()
                transaction?.remove(fragment)
                ViewAnimUtils.applyTransition(outAnim ?: 0, transaction!!)
                transaction?.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When fragment is on top, it is hidden through showEntry, with an out transition if withAnim
     * is set. The entry stays on the stack.
     */
    fun popIfTopAnimated(fragment: Fragment?, withAnim: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, (if (withAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, "3064242d5e9a21e673a82ff1e8bb69ad"
            ) != null
        ) {
            return
        }
        if (fragment == null) {
            return
        }
        if (findDepth(fragment) == 1) {
            showEntry(peekEntry(), withAnim)
        }
    }

    /**
     * When fragment is on top, hideEntry runs on it, which shows it with its in transition. The
     * entry stays on the stack.
     */
    fun popIfTop(fragment: Fragment?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment), this, changeQuickRedirect, false, "6bc3e51e624134c31bda4aa7c41c3d8e"
            ) != null
        ) {
            return
        }
        if (fragment == null) {
            return
        }
        if (findDepth(fragment) == 1) {
            hideEntry(peekEntry())
        }
    }

    /**
     * Commits a show transaction for the entry's fragment. It always applies an in transition,
     * picked the way showEntry picks the out transition.
     */
    private fun hideEntry(entry: FragmentEntry?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(entry), this, changeQuickRedirect, false, "4edbc2b558c3e01b6f0b0eaa5b0a424b"
            ) != null
        ) {
            return
        }
        entry?.run {
            try {
                transaction = activity.supportFragmentManager.beginTransaction()
                if (this.fragment != null) {
                    val animInDur = if ((this.fragment as BaseFragment).inAnim != -1)
                        (this.fragment as BaseFragment).inAnim
                    else
                        this.getInAnim2()
                    ViewAnimUtils.applyTransition(animInDur, transaction!!)
                }
                fragment?.let { transaction?.show(it) }
                transaction?.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds the entry's fragment to the container with its in transition, then starts the panel
     * translation for the height it adds over the current top.
     */
    private fun attachEntry(entry: FragmentEntry?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(entry), this, changeQuickRedirect, false, "fa047650158d984f02f70e0e25ce3e05"
            ) != null
        ) {
            return
        }
        entry?.run {
            try {
                var animInDur: Int
                transaction = activity.supportFragmentManager.beginTransaction()
                if (this.fragment != null) {
                    // A fragment value of -1 means it has none of its own, so the entry's inAnim
                    // is used.
                    animInDur = if ((this.fragment as BaseFragment).inAnim != -1)  //优先使用fragment中的定义
                        (this.fragment as BaseFragment).inAnim
                    else
                        this.getInAnim2()
                    ViewAnimUtils.applyTransition(animInDur, transaction!!)
                } else {
                    // With no fragment there is no transition, so calcHeightDiff gets withAnim
                    // false and returns -1.
                    animInDur = 0
                }
                // Computed before the entry is pushed, so the stack top inside calcHeightDiff is
                // the page being covered.
                val strH = calcHeightDiff(this, animInDur != 0, false)
                this.fragment?.let { transaction?.add(containerId, it) }
                transaction?.commitAllowingStateLoss()
                // 界面高度变化动效
                animatePanel(this, strH, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes the entry's fragment with an optional out transition and moves its panel down by the
     * extra height it had over the entry beneath. It then clears the entry's fragment.
     */
    private fun removeEntry(entry: FragmentEntry?, withAnim: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(entry, (if (withAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, "bfa3cab12ce1e0faa8a301995ec9db19"
            ) != null
        ) {
            return
        }
        entry?.run {
            try {
                var animOutDur: Int
                transaction = activity.supportFragmentManager.beginTransaction()
                if (withAnim && this.fragment != null) {
                    animOutDur = if ((this.fragment as BaseFragment).outAnim != -1)
                        (this.fragment as BaseFragment).outAnim
                    else
                        this.getOutAnim2()
                    ViewAnimUtils.applyTransition(animOutDur, transaction!!)
                } else {
                    animOutDur = 0
                }
                // Callers pop the entry first, so the stack top read here is the page that will be
                // exposed.
                val strH = calcHeightDiff(this, withAnim && animOutDur != 0, true)
                // The translation starts before the remove is committed.
                animatePanel(this, strH, true)
                fragment?.let { transaction?.remove(it) }
                transaction?.commitAllowingStateLoss()
                // After this, the entry matches no fragment in findDepth, and any later
                // animatePanel on it returns at once.
                fragment = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same as removeEntry, except the transaction runs through commitNowAllowingStateLoss, so the
     * fragment is removed before this method returns.
     */
    private fun removeEntryNow(entry: FragmentEntry?, withAnim: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(entry, (if (withAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, "27c08b063e37d355f53db205322927b6"
            ) != null
        ) {
            return
        }
        entry?.run {
            try {
                var animOutDur: Int
                transaction = activity.supportFragmentManager.beginTransaction()
                if (withAnim && this.fragment != null) {
                    //优先使用fragment中的定义
                    animOutDur = if ((this.fragment as BaseFragment).outAnim != -1)
                        (this.fragment as BaseFragment).outAnim
                    else
                        this.getOutAnim2()
                    ViewAnimUtils.applyTransition(animOutDur, transaction!!)
                } else {
                    animOutDur = 0
                }
                val strH = calcHeightDiff(this, withAnim && animOutDur != 0, true)
                animatePanel(this, strH, true)
                fragment?.let { transaction?.remove(it) }
                transaction?.commitNowAllowingStateLoss()
                fragment = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null on an empty stack rather than letting Stack.peek throw.
     */
    private fun peekEntry(): FragmentEntry? {
        val hookReplaceResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "3cace109c5cb24fb8e0c23e5dd694312")
        return if (hookReplaceResult != null) hookReplaceResult.result as FragmentEntry? else if (fragmentStack.empty()) null else fragmentStack.peek()
    }

    /**
     * Removes and returns the top entry, or null on an empty stack.
     */
    private fun popEntry(): FragmentEntry? {
        val hookReplaceResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "5cca5d7a7684d267c8bc79e93371d5d7")
        return if (hookReplaceResult != null) hookReplaceResult.result as FragmentEntry? else if (fragmentStack.empty()) null else fragmentStack.pop()
    }

    /**
     * New entries always go on top.
     */
    private fun pushEntry(entry: FragmentEntry) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(entry), this, changeQuickRedirect, false, "df68b6463096a3007b9a2f9c995735b1"
            ) != null
        ) {
            return
        }
        fragmentStack.push(entry)
    }

    /**
     * Scans from index 0 (the bottom) and returns size minus index, so the top gives 1. In a stack
     * of 3, the bottom entry gives 3. A fragment stored twice gets the depth of its lower copy,
     * and no match gives -1.
     */
    private fun findDepth(fragment: Fragment?): Int {
        val hookReplaceResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect, false, "b5e39648bdf32e661fc8bcfdcfdc0442")
        if (hookReplaceResult != null) {
            return hookReplaceResult.result as Int
        }
        val stackSize = fragmentStack.size
        fragmentStack.forEachIndexed { index, fragmentEntry ->
            if (fragment == fragmentEntry.fragment) {
                return stackSize - index
            }
        }
        return -1
    }

    /**
     * Number of entries currently on the stack.
     */
    fun getStackSize(): Int {
        val hookReplaceResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "7ec8688e3ead0d9b6661613ca784a381")
        return if (hookReplaceResult != null) hookReplaceResult.result as Int else fragmentStack.size
    }

    /**
     * Slides the current top entry's panel by strHeight, reversed when isRev is set, and returns
     * what PanelSlideManager.slidePanel returns. A height of 0 or less, such as the -1 used for a
     * non-BaseFragment, returns false without sliding.
     */
    private fun updatePanelHeight(strHeight: Int, isRev: Boolean, withAnim: Boolean): Boolean {
        val hookReplaceResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(strHeight, (if (isRev) 1 else 0).toByte(),
                (if (withAnim) 1 else 0).toByte()), this, changeQuickRedirect, false, "dd9a80a2b4e389f948d9210d77521159")
        if (hookReplaceResult != null) {
            return hookReplaceResult.result as Boolean
        }
        if (strHeight <= 0) {
            return false
        }
        // 上一个fragmetn进行面板调整
        val peek = peekEntry()
        // The top is read at call time, so callers choose which panel moves by calling before a
        // push or after a pop.
        val lastF = peek?.fragment as? BaseFragment
        val slideRet = PanelSlideManager.slidePanel(
            activity,
            lastF,
            strHeight,
            isRev,
            withAnim,
            object : PanelSlideManager.PanelSlideListener {
                // The cancel, end and reverse callbacks take no action here.
                override fun onSlideCancel() {

                }

                // height is treated as dp and converted with dpToPx. Every other stacked
                // BaseFragment whose panelView measures exactly that many pixels gets its layout
                // height set to end, so panels of equal height stay aligned.
                override fun onSlideStart(
                    height: Int,
                    start: Int,
                    end: Int
                ) {
                    // 将栈中面板高度相同的其他fragment同步设置高度
                    fragmentStack.forEachIndexed { _, entry ->
                        val p = entry.fragment as? BaseFragment
                        // The fragment passed to slidePanel is skipped here.
                        if (p != null && p != lastF && p.panelView != null &&
                            p.panelView.measuredHeight == height.toFloat().dpToPx(activity)
                        ) {
                            p.panelView.run {
                                layoutParams.height = end
                                requestLayout()
                            }
                        }
                    }
                }

                override fun onSlideEnd(
                    height: Int,
                    start: Int,
                    end: Int
                ) {
                }

                override fun onSlideReverse(
                    height: Int,
                    start: Int,
                    end: Int
                ) {
                }
            })
        return slideRet
    }

    /**
     * Entry面板滑动调整
     */
    private fun animatePanel(entry: FragmentEntry?, strHeight: Int, isRev: Boolean) {
        // Moves the entry's panelView along Y by strHeight dp. On removal (isRev) it goes from 0
        // down to strHeight; on attach it goes from strHeight back up to 0.
        if (PatchProxy.proxy(
                arrayOf<Any?>(entry, Integer.valueOf(strHeight), (if (isRev) 1 else 0).toByte()), this, changeQuickRedirect, false, "413758af15fccce3a6df0954f5da13a7"
            ) != null
        ) {
            return
        }
        val lastF = entry?.fragment as? BaseFragment
        // No translation when the height is 0 or less (including the -1 from calcHeightDiff) or
        // when the entry holds no BaseFragment.
        if (lastF == null || strHeight <= 0 || activity == null) {
            return
        }
        val lastFinal = lastF
        val animate = {
            ViewAnimUtils.animateProperty(
                lastFinal.panelView,
                "translationY",
                true,
                if (isRev) 0f else strHeight.toFloat().dpToPxFloat(activity),
                if (isRev) strHeight.toFloat().dpToPxFloat(activity) else 0f,
                null,
                300
            )
        }
        // The removal animation starts at once, before the caller commits the remove.
        if (isRev) {
            animate()
        } else {
            // The attach animation is posted to the main looper, so it runs in a later message
            // after attachEntry has called commit. It is dropped if the activity is no longer
            // alive by then.
            Handler(Looper.getMainLooper()).post {
                if (activity != null && !isActivityAlive(activity)) {
                    return@post
                }
                if (lastF != null) {
                    animate()
                }
            }
        }
    }

    /**
     * Returns how many dp taller the entry's panel is than the stack top's, or -1 if withAnim is
     * false or either height is missing. A new 400 over an old 300 gives 100, and removing a 400
     * panel to expose a 300 panel also gives 100. A new 300 over an old 400 gives -100, so -1 is
     * returned.
     */
    private fun calcHeightDiff(entry: FragmentEntry?, withAnim: Boolean, isRev: Boolean): Int {
        val hookReplaceResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(entry, (if (withAnim) 1 else 0).toByte(),
                (if (isRev) 1 else 0).toByte()), this, changeQuickRedirect, false, "c09ebdbb3019e59072237c71f0c11cd6")
        if (hookReplaceResult != null) {
            return hookReplaceResult.result as Int
        }
        if (withAnim) {
            if (entry?.fragment != null && fragmentStack.isNotEmpty()) {
                val currentF = entry.fragment as? BaseFragment
                val lastF = fragmentStack.peek().fragment as? BaseFragment
                // 新、旧界面的面板高度
                val newStrH: Int
                val oldStrH: Int
                // The new and old roles swap here, and so does the subtraction, so both branches
                // compute the entry's height minus the top's.
                if (isRev) { // 新、旧界面转换
                    newStrH = lastF?.panelHeight ?: -1
                    oldStrH = currentF?.panelHeight ?: -1
                } else {
                    newStrH = currentF?.panelHeight ?: -1
                    oldStrH = lastF?.panelHeight ?: -1
                }
                // 高度差值
                val strH = if (isRev) oldStrH - newStrH else newStrH - oldStrH

                // A missing height (-1) on either side, or an upper panel that is not taller,
                // means no animation.
                if (newStrH > 0 && oldStrH > 0 && strH > 0) {
                    return strH
                }
            }
        }
        return -1
    }

    /**
     * Pairs a fragment with the in and out animations given at push time. These values are used
     * when the fragment's own BaseFragment values are -1.
     */
    class FragmentEntry(fragment: Fragment?, inAnim: Int, outAnim: Int) {
        /**
         * removeEntry and removeEntryNow set this to null once the fragment is removed.
         */
        var fragment: Fragment? = null
        private var inAnim: Int
        private var outAnim: Int

        init {
            this.inAnim = inAnim
            this.outAnim = outAnim
            this.fragment = fragment
        }

        /**
         * popAllWithHeight uses this to replace the push-time out animation before removal.
         */
        fun setOutAnim(animOutDur: Int) {
            outAnim = animOutDur
        }

        /**
         * In animation read by attachEntry and hideEntry when the fragment has none of its own.
         */
        fun getInAnim2(): Int {
            return inAnim
        }

        /**
         * Out animation read by showEntry, removeEntry and removeEntryNow when the fragment has
         * none of its own.
         */
        fun getOutAnim2(): Int {
            return outAnim
        }
    }
}

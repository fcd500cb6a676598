package com.jallenia.video.ui.tab.guagua

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jallenia.video.AppTestBase
import com.jallenia.video.ui.main.MainActivity
import org.junit.Test
import org.robolectric.Robolectric

class TmpDiagTest : AppTestBase() {
    private fun walk(v: View, depth: Int) {
        val lp = v.layoutParams
        val bad = v.parent is FrameLayout && lp != null && lp !is ViewGroup.MarginLayoutParams
        println("DIAG " + "  ".repeat(depth) + v.javaClass.name + " id=" + (try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "-" }) + " lp=" + lp?.javaClass?.name + (if (bad) "  <<<< BAD" else ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
    }
    @Test
    fun diag() {
        loginAsTourist()
        val c = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume()
        try { c.visible() } catch (e: Exception) { println("DIAG caught " + e) }
        walk(c.get().window.decorView, 0)
    }
}

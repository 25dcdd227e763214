/*
 * A RelativeLayout container whose member extensions let child views build and assign
 * RelativeLayout.LayoutParams inline. Each lparams overload makes params from a context and
 * attribute set, a width and height, or an existing params object, and optionally runs an init
 * block on them. It then sets them on the receiver view and returns that view for chaining.
 */
package org.jetbrains.anko

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.microsoft.intune.mam.client.widget.MAMRelativeLayout

open class _RelativeLayout(ctx: Context) : MAMRelativeLayout(ctx) {
    /**
     * Both c and attrs must be non-null; the !! operator throws NullPointerException otherwise.
     */
    inline fun <T: View> T.lparams(c: Context?, attrs: AttributeSet?, init: RelativeLayout.LayoutParams.() -> Unit): T {
        val layoutParams = RelativeLayout.LayoutParams(c!!, attrs!!)
        layoutParams.init()
        // The extension receiver takes precedence over the layout, so this sets the child view's
        // params, not the container's.
        setLayoutParams(layoutParams)
        return this
    }

    inline fun <T: View> T.lparams(c: Context?, attrs: AttributeSet?): T {
        val layoutParams = RelativeLayout.LayoutParams(c!!, attrs!!)
        setLayoutParams(layoutParams)
        return this
    }

    /**
     * Width and height default to WRAP_CONTENT, so a call like lparams { addRule(...) } yields
     * wrap-content params with the rules applied.
     */
    inline fun <T: View> T.lparams(
            width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            init: RelativeLayout.LayoutParams.() -> Unit
    ): T {
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.init()
        setLayoutParams(layoutParams)
        return this
    }

    inline fun <T: View> T.lparams(
            width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
            height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ): T {
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        setLayoutParams(layoutParams)
        return this
    }

    /**
     * The width and height are copied from source into new RelativeLayout params; a null source
     * throws through !!.
     */
    inline fun <T: View> T.lparams(source: ViewGroup.LayoutParams?, init: RelativeLayout.LayoutParams.() -> Unit): T {
        val layoutParams = RelativeLayout.LayoutParams(source!!)
        layoutParams.init()
        setLayoutParams(layoutParams)
        return this
    }

    inline fun <T: View> T.lparams(source: ViewGroup.LayoutParams?): T {
        val layoutParams = RelativeLayout.LayoutParams(source!!)
        setLayoutParams(layoutParams)
        return this
    }

    /**
     * The MarginLayoutParams constructor also carries over the source's margins.
     */
    inline fun <T: View> T.lparams(source: ViewGroup.MarginLayoutParams?, init: RelativeLayout.LayoutParams.() -> Unit): T {
        val layoutParams = RelativeLayout.LayoutParams(source!!)
        layoutParams.init()
        setLayoutParams(layoutParams)
        return this
    }

    inline fun <T: View> T.lparams(source: ViewGroup.MarginLayoutParams?): T {
        val layoutParams = RelativeLayout.LayoutParams(source!!)
        setLayoutParams(layoutParams)
        return this
    }

    /**
     * Overloads are resolved by static type, so a source declared as RelativeLayout.LayoutParams
     * lands here, while one declared as MarginLayoutParams goes to the margin overload.
     */
    inline fun <T: View> T.lparams(source: RelativeLayout.LayoutParams?, init: RelativeLayout.LayoutParams.() -> Unit): T {
        val layoutParams = RelativeLayout.LayoutParams(source!!)
        layoutParams.init()
        setLayoutParams(layoutParams)
        return this
    }

    inline fun <T: View> T.lparams(source: RelativeLayout.LayoutParams?): T {
        val layoutParams = RelativeLayout.LayoutParams(source!!)
        setLayoutParams(layoutParams)
        return this
    }
}

/*
 * Checks how ComposeNodeApplier edits a layout node's child list and requests a layout, and checks
 * that the lparams helpers on _RelativeLayout build RelativeLayout.LayoutParams from sizes or from
 * XML attributes.
 */
package compose

import X.f_2
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.ui.platform.AndroidComposeView
import org.jetbrains.anko._RelativeLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun applierChangesTheTreeAndRequestsALayoutAtTheEnd() {
        // Measuring and laying out first clears any pending layout request, so the later
        // isLayoutRequested checks see only what onEndChanges does.
        val view = AndroidComposeView(app).apply { measure(0, 0); layout(0, 0, 0, 0) }
        val applier = ComposeNodeApplier(view.root)
        val (a, b, c) = List(3) { f_2() }
        // insertTopDown must add nothing; only insertBottomUp puts children in.
        applier.insertTopDown(0, a)
        assertTrue(view.root.children.isEmpty())
        listOf(a, b, c).forEachIndexed { index, node -> applier.insertBottomUp(index, node) }
        assertEquals(listOf(a, b, c), view.root.children)
        // Moving one child from index 0 to 3 in [a, b, c] must give [b, c, a]: the target index
        // counts positions before the child is taken out.
        applier.move(0, 3, 1)
        assertEquals(listOf(b, c, a), view.root.children)
        // remove(0, 2) drops two children starting at index 0, which leaves a.
        applier.remove(0, 2)
        assertEquals(listOf(a), view.root.children)
        applier.clear()
        assertTrue(view.root.children.isEmpty())
        assertFalse(view.isLayoutRequested)
        applier.onEndChanges()
        assertTrue(view.isLayoutRequested)
        // A root built with no owner has no view to ask for a layout, yet onEndChanges must still
        // return without throwing.
        ComposeNodeApplier(f_2()).onEndChanges()
    }

    @Test
    fun lparamsGiveRelativeLayoutParams() {
        val layout = _RelativeLayout(app)
        // Builds 40 by 20 params with CENTER_IN_PARENT, the block applying its rule to the params
        // it builds.
        val params = with(layout) { View(app).lparams(40, 20) { addRule(RelativeLayout.CENTER_IN_PARENT) } }
            .layoutParams as RelativeLayout.LayoutParams
        assertEquals(listOf(40, 20, RelativeLayout.TRUE), listOf(params.width, params.height, params.rules[RelativeLayout.CENTER_IN_PARENT]))
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.layout_width, "30px").addAttribute(android.R.attr.layout_height, "10px").build()
        // Widths and heights written as 30px and 10px in the attribute set must be read back as 30
        // and 10.
        val read = with(layout) { View(app).lparams(app, attrs) }.layoutParams
        assertEquals(listOf(30, 10), listOf(read.width, read.height))
    }
}

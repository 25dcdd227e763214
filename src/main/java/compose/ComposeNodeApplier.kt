package compose

import X.f_2
import androidx.compose.runtime.AbstractApplier
import androidx.compose.ui.platform.AndroidComposeView

class ComposeNodeApplier(root: f_2) : AbstractApplier<f_2>(root) {

    override fun insertBottomUp(index: Int, instance: f_2) {
        insertBottomUpNode(index, instance)
    }

    override fun insertTopDown(index: Int, instance: f_2) {
        insertTopDownNode(index, instance)
    }

    // Children are attached in insertBottomUpNode; top-down insertion does nothing.
    fun insertTopDownNode(index: Int, instance: f_2) {}

    fun insertBottomUpNode(index: Int, instance: f_2) {
        current.h0(index, instance)
    }

    override fun move(from: Int, to: Int, count: Int) {
        current.r0(from, to, count)
    }

    override fun remove(index: Int, count: Int) {
        current.C0(index, count)
    }

    override fun onClear() {
        root.B0()
    }

    /**
     * super.onEndChanges() runs first. P() is then called only when the owner is an
     * AndroidComposeView, and any other owner is left alone.
     */
    override fun onEndChanges() {
        super.onEndChanges()
        when (val owner = root.W()) {
            is AndroidComposeView -> owner.P()
        }
    }
}

package compose

import X.f_2
import androidx.compose.ui.platform.AndroidComposeView
import z.a_2

/**
 * Every node handed to this applier must be an f_2; the casts below throw ClassCastException
 * otherwise.
 */
class ComposeNodeApplier(root: f_2) : a_2(root) {

    override fun b(index: Int, instance: Any) {
        insertBottomUpNode(index, instance as f_2)
    }

    override fun h(index: Int, instance: Any) {
        insertTopDownNode(index, instance as f_2)
    }

    // Children are attached in insertBottomUpNode; top-down insertion does nothing.
    fun insertTopDownNode(index: Int, instance: f_2) {}

    fun insertBottomUpNode(index: Int, instance: f_2) {
        (a() as f_2).h0(index, instance)
    }

    override fun e(from: Int, to: Int, count: Int) {
        (super.a() as f_2).r0(from, to, count)
    }

    override fun f(index: Int, count: Int) {
        (super.a() as f_2).C0(index, count)
    }

    override fun k() {
        (super.j() as f_2).B0()
    }

    /**
     * super.i() runs first. P() is then called only when the owner is an AndroidComposeView, and
     * any other owner is left alone.
     */
    override fun i() {
        super.i()
        when (val owner = (super.j() as f_2).W()) {
            is AndroidComposeView -> owner.P()
        }
    }
}

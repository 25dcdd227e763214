// Stand-in for the Compose UI layout node: ordered children and the owner it is attached to.
package X

class f_2(private val owner: Any? = null) {
    val children = mutableListOf<f_2>()

    fun h0(index: Int, instance: f_2) = children.add(index, instance)

    fun r0(from: Int, to: Int, count: Int) {
        val moved = children.subList(from, from + count).toList()
        repeat(count) { children.removeAt(from) }
        children.addAll(if (from > to) to else to - count, moved)
    }

    fun C0(index: Int, count: Int) = repeat(count) { children.removeAt(index) }

    fun B0() = children.clear()

    fun W() = owner
}

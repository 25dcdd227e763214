// Stand-in for the Compose runtime's applier base: a() the current node (the root), j() the root.
package z

abstract class a_2(private val root: Any) {
    fun a(): Any = root

    fun j(): Any = root

    open fun i() {}

    abstract fun b(index: Int, instance: Any)
    abstract fun h(index: Int, instance: Any)
    abstract fun e(from: Int, to: Int, count: Int)
    abstract fun f(index: Int, count: Int)
    abstract fun k()
}

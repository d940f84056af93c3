package app.recycler

/**
 * Row events of a list: click, long click, and a reset when the touch is let go elsewhere.
 */
interface RecyclerItemListener {
    fun onItemClick(position: Int)
    fun onItemLongClick(position: Int)
    fun onReset()
}

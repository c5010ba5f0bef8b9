/*
 * Shows a scrolling list of groups in which each group row carries its own nested list of that
 * group's items, visible only while the group is expanded. A subclass supplies both kinds of view
 * holder and fills them through the abstract create, bind and click hooks. This class adds the
 * nested list to each group row when the row is created. On every bind it shows or hides that list
 * and, for an expanded group, attaches a fresh child adapter. A tap on a group row flips the
 * group's flag, rebinds that row and then calls the group click hook. mExpandableList gives the
 * row order, and this class sends no change notification when the list is replaced or edited.
 */
package ch.gartavik.dazit.periodic.util.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups. Each group is one row; its row (a vertical ViewGroup) hosts a child list with
 * the group's items, shown while the group is expanded. A tap on a group row toggles it.
 */
abstract class ExpandableRecyclerViewAdapter<
    ExpandedType : Any,
    ExpandableType : ExpandableRecyclerViewAdapter.ExpandableGroup<ExpandedType>,
    PVH : ExpandableRecyclerViewAdapter.ExpandableViewHolder,
    CVH : ExpandableRecyclerViewAdapter.ExpandedViewHolder>(
    private val expandingDirection: ExpandingDirection
) : RecyclerView.Adapter<PVH>() {

    enum class ExpandingDirection { HORIZONTAL, VERTICAL }

    var mExpandableList: ArrayList<ExpandableType> = arrayListOf()

    abstract fun onCreateParentViewHolder(parent: ViewGroup, viewType: Int): PVH

    abstract fun onBindParentViewHolder(parentViewHolder: PVH, expandableType: ExpandableType, position: Int)

    abstract fun onCreateChildViewHolder(child: ViewGroup, viewType: Int): CVH

    abstract fun onBindChildViewHolder(
        childViewHolder: CVH,
        expandedType: ExpandedType,
        expandableType: ExpandableType,
        position: Int
    )

    abstract fun onExpandableClick(expandableViewHolder: PVH, expandableType: ExpandableType)

    abstract fun onExpandedClick(
        expandableViewHolder: PVH,
        expandedViewHolder: CVH,
        expandedType: ExpandedType,
        expandableType: ExpandableType
    )

    override fun getItemCount() = mExpandableList.size

    /**
     * The subclass's itemView must be a ViewGroup, or the cast throws. The child list is appended
     * after the views the subclass put there, and nested scrolling is off so the inner list does
     * not pass its scrolling on to the outer one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PVH =
        onCreateParentViewHolder(parent, viewType).apply {
            val orientation = if (expandingDirection == ExpandingDirection.VERTICAL) {
                RecyclerView.VERTICAL
            } else {
                RecyclerView.HORIZONTAL
            }
            childList = RecyclerView(parent.context).apply {
                layoutManager = LinearLayoutManager(parent.context, orientation, false)
                isNestedScrollingEnabled = false
            }
            (itemView as ViewGroup).addView(childList)
        }

    /**
     * The listener keeps the group from bind time but reads the holder's position at tap time, so
     * the rebind hits the row where it is now. A collapsed group gets no adapter, so its hidden
     * list creates no child rows.
     */
    override fun onBindViewHolder(holder: PVH, position: Int) {
        val group = mExpandableList[position]
        holder.itemView.setOnClickListener {
            handleExpansion(group, holder.bindingAdapterPosition)
            onExpandableClick(holder, group)
        }
        onBindParentViewHolder(holder, group, position)
        holder.childList.visibility = if (group.isExpanded) View.VISIBLE else View.GONE
        holder.childList.adapter = if (group.isExpanded) ChildAdapter(holder, group) else null
    }

    /** Expands a collapsed group and collapses an expanded one. */
    fun handleExpansion(expandableType: ExpandableType, position: Int) {
        expandableType.isExpanded = !expandableType.isExpanded
        notifyItemChanged(position)
    }

    /**
     * Reads expandingItems on each call and keeps the group's holder, so the child click hook
     * receives both holders and both items.
     */
    private inner class ChildAdapter(
        private val parentViewHolder: PVH,
        private val group: ExpandableType
    ) : RecyclerView.Adapter<CVH>() {

        override fun getItemCount() = group.expandingItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CVH =
            onCreateChildViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: CVH, position: Int) {
            val item = group.expandingItems[position]
            holder.itemView.setOnClickListener { onExpandedClick(parentViewHolder, holder, item, group) }
            onBindChildViewHolder(holder, item, group, position)
        }
    }

    abstract class ExpandableGroup<E> {
        abstract val expandingItems: List<E>
        /**
         * Starts false, so every group is collapsed until something sets the flag.
         */
        var isExpanded: Boolean = false
    }

    open class ExpandableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set in onCreateViewHolder before any bind. Reading it on a holder that did not pass
         * through that method throws.
         */
        internal lateinit var childList: RecyclerView
    }

    open class ExpandedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Backs a swipeable list of permits. update replaces the list and the selected permit, then
 * rebinds every row. Each bind marks the selected row by comparing permit numbers, passes the
 * search query on to the holder and tags the row for ItemDecoration. Opening one row's swipe
 * layout closes all the others. The listener setters should be called before rows are created,
 * because holders keep the lambdas that were current when they were built.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.permit

import android.view.ViewGroup

import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.util.ui.DefaultSwipeLayoutListener

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter

class PermitAdapter : RecyclerSwipeAdapter<PermitViewHolder>(), DefaultSwipeLayoutListener {

    private var permits: List<Permit> = listOf()
    private var selection: Permit? = null
    private var deleteClickedListener: (Permit) -> Unit = {}
    private var editClickedListener: (Permit) -> Unit = {}
    private var selectClickedListener: (Permit) -> Unit = {}

    var searchQuery: String = ""
        set(value) {
            field = value
            // Every change to the query rebinds all rows, so holders can redraw against the new
            // query.
            notifyDataSetChanged()
        }

    init {
        setHasStableIds(true)
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe_layout
    }

    override fun getItemCount(): Int {
        return permits.size
    }

    override fun getItemId(position: Int): Long {
        // The stable id is the hash of the permit number, so two numbers with equal hashes get the
        // same id.
        return permits[position].number.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermitViewHolder {
        // The listeners are passed in by value here, so calling a setter later does not reach
        // holders that already exist.
        return PermitViewHolder.create(parent, deleteClickedListener, editClickedListener,
                selectClickedListener)
    }

    override fun onBindViewHolder(holder: PermitViewHolder, position: Int) {
        holder.bind(permits[position], permits[position].number == selection?.number, searchQuery)
        mItemManger.bindView(holder.itemView, position)
        // Removing before adding keeps a recycled holder from registering this adapter twice when
        // it is bound again.
        holder.binding.swipeLayout.removeSwipeListener(this)
        holder.binding.swipeLayout.addSwipeListener(this)
        // Every row except the last gets an inset divider; in a list of three, rows 0 and 1 are
        // inset and row 2 spans the full width.
        holder.itemView.setTag(R.id.inset_divider, position < itemCount - 1)
    }

    override fun onStartOpen(layout: SwipeLayout) {
        mItemManger.closeAllExcept(layout)
    }

    fun update(permits: List<Permit>, selection: Permit? = null) {
        this.permits = permits
        this.selection = selection
        notifyDataSetChanged()
    }

    fun onDeleteClickedListener(listener: ((Permit) -> Unit)) {
        deleteClickedListener = listener
    }

    fun onEditClickedListener(listener: ((Permit) -> Unit)) {
        editClickedListener = listener
    }

    fun onSelectClickedListener(listener: ((Permit) -> Unit)) {
        selectClickedListener = listener
    }
}

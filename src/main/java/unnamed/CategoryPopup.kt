package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.solvavan.riza.app.pick.CategoryItem
import com.solvavan.riza.app.pick.ImagePickActivity

/**
 * The legacy picker's album list: while the picker's state is CategoryList, its grid shows the
 * device's albums (a tapped one opens); show() switches to it.
 */
class CategoryPopup(activity: ImagePickActivity, private val adapter: ItemAdapter<IItem<out RecyclerView.ViewHolder>>) {

    private val viewModel = activity.viewModel

    init {
        viewModel.categoryState.observe(activity) { fill() }
        viewModel.categories.observe(activity) { fill() }
    }

    private fun fill() {
        if (viewModel.categoryState.value != PickImageViewModel.CategoryState.CategoryList) return
        adapter.set(viewModel.categories.value.orEmpty().map { CategoryItem(it) })
    }

    fun show() = viewModel.navigateBack()
}

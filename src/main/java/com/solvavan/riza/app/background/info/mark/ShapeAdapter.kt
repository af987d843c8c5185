/*
 * A FastAdapter list item whose view is a MagnifierShapeSelector and which keeps the chosen shape
 * in the mutable shape field. A full bind attaches the listener and shows that shape, while a bind
 * with payloads only applies NewShape values.
 */
package com.solvavan.riza.app.background.info.mark

import com.solvavan.riza.R

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import unnamed.MagnifierShape

class ShapeAdapter(
  var shape: MagnifierShape = MagnifierShape.Circle,
  private val shapeListener: MagnifierShapeSelector.OnShapeSelectedListener,
) : AbstractItem<ShapeAdapter.ShapeViewHolder>() {

  override var isEnabled: Boolean = false

  override val layoutRes = R.layout.u0

  override val type = layoutRes
  override fun bindView(holder: ShapeViewHolder, list: List<Any>) {
    super.bindView(holder, list)
    // A non-empty list holds payloads from a partial update, where the listener is already
    // attached. Each NewShape is applied in turn, so the last one wins.
    if (list.isNotEmpty()) {
      list.forEach {
        if (it is NewShape) {
          shape = it.newShape
          holder.selector.setSelectedShape(shape)
        }
      }
    } else {
      holder.selector.setListener(shapeListener)
      holder.selector.setSelectedShape(shape)
    }
  }

  override fun getViewHolder(view: View): ShapeViewHolder {
    return ShapeViewHolder(view)
  }

  class ShapeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val selector: MagnifierShapeSelector = view as MagnifierShapeSelector
  }

  data class NewShape(val newShape: MagnifierShape)
}

package kotlinx.android.synthetic.main.fragment_sticker

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R

// The Kotlin Android Extensions' view accessors of the layout fragment_sticker (generated code in the
// plugin's build), written by hand: each looks its view up in the fragment's view.

val Fragment.listStickerCategory: RecyclerView get() = requireView().findViewById(R.id.listStickerCategory)

val Fragment.listSticker: RecyclerView get() = requireView().findViewById(R.id.listSticker)

val Fragment.viewStickerEmptyHistory: View get() = requireView().findViewById(R.id.viewStickerEmptyHistory)

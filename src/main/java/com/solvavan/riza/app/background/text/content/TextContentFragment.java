/*
 * Builds both lists in onViewCreated from two view models obtained with the activity's factory and
 * creation extras. BackgroundTextContentViewModel supplies the categories, the sentences and the
 * selected category, and BackgroundViewModel takes the picked sentence. One generic adapter serves
 * both lists; it is given how to read an item's text and what to do when the item is tapped. The
 * category adapter's selection check reads the view model, and each change of the distinct
 * selected category redraws the strip so the bold mark moves. All observers use the view's
 * lifecycle owner, so they stop when the fragment's view is destroyed.
 */
package com.solvavan.riza.app.background.text.content;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.base.di.BaseFragment;
import com.solvavan.riza.presentation.background.BackgroundTextContentViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import unnamed.ActivityViewModelStoreProvider;
import unnamed.BaseListAdapter;
import unnamed.TextContentEntity;
import unnamed.TextStyleKey;

/**
 * The text panel's preset sentences page (on its view model,
 * BackgroundTextContentViewModel, and its list's decoration, ZigzagDecoration): a
 * strip of the server's sentence categories over their sentences, two a row, category after
 * category. A tapped category scrolls to its sentences; a tapped sentence goes to the editor, which
 * puts it on the selected text layer.
 */
public final class TextContentFragment extends BaseFragment {

    /**
     * Created lazily on the first getValue call. The creation extras and the factory are read from
     * requireActivity at that moment, so the fragment must be attached by then.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
            new ActivityViewModelStoreProvider(this),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory());

    /**
     * Set up the same way as viewModel; both are first read in onViewCreated.
     */
    public final Lazy contentViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(BackgroundTextContentViewModel.class),
            new ActivityViewModelStoreProvider(this),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory());

    public TextContentFragment() {
        super(R.layout.fragment_text_content);
    }

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) viewModel.getValue();
    }

    public final BackgroundTextContentViewModel getContentViewModel() {
        return (BackgroundTextContentViewModel) contentViewModel.getValue();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        RecyclerView categoryRecycler = view.findViewById(R.id.categoryRecycler);
        RecyclerView contentRecycler = view.findViewById(R.id.contentRecycler);
        // A tapped sentence passes only its content string to pickTextContent, not the whole
        // entity.
        TextAdapter<TextContentEntity> contents = new TextAdapter<>(TextContentEntity::getContent,
                item -> getViewModel().pickTextContent(item.getContent()));
        // The click writes the selection to the view model and then scrolls. The strip's redraw
        // comes from the selectedCategoryDistinct observer, not from this click.
        TextAdapter<TextStyleKey> categories = new TextAdapter<>(TextStyleKey::getName, category -> {
            getContentViewModel().getSelectedCategory().setValue(category);
            // The category's first sentence comes to the top of the list.
            List<TextContentEntity> list = contents.getCurrentList();
            // Linear search for the first sentence with this category id. Example: if the first
            // category has 3 sentences (indices 0 to 2), tapping the second category scrolls to
            // index 3. If no sentence matches, the list does not move.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCategoryId() == category.getCategoryId()) {
                    ((GridLayoutManager) contentRecycler.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });
        // Uses Objects.equals against the distinct selected value, so while that value is null no
        // category is bold.
        categories.selected = item -> Objects.equals(item, getContentViewModel().getSelectedCategoryDistinct().getValue());
        categoryRecycler.setAdapter(categories);
        contentRecycler.setAdapter(contents);
        // submitList diffs with the adapter's item callback, so items that are still present keep
        // their rows.
        getContentViewModel().getCategoriesLiveData().observe(getViewLifecycleOwner(), categories::submitList);
        getContentViewModel().getContentsLiveData().observe(getViewLifecycleOwner(), contents::submitList);
        // The value itself is ignored. Every category row is rebound so that the selected check
        // runs again, bolding the new choice and clearing the old one.
        getContentViewModel().getSelectedCategoryDistinct().observe(getViewLifecycleOwner(),
                category -> categories.notifyItemRangeChanged(0, categories.getItemCount()));
    }

    /** A list of texts (a category's name, a sentence) that reports the tapped item. */
    static final class TextAdapter<T> extends BaseListAdapter<T, RecyclerView.ViewHolder> {
        final kotlin.jvm.functions.Function1<T, String> text;
        final java.util.function.Consumer<T> onClick;
        /**
         * Defaults to false, so the sentence list, which does not set it here, shows every item in
         * the normal typeface.
         */
        java.util.function.Predicate<T> selected = item -> false;

        TextAdapter(kotlin.jvm.functions.Function1<T, String> text, java.util.function.Consumer<T> onClick) {
            // Both checks use equals, so an item whose fields change counts as one row removed and
            // another inserted, not as an update of the same row.
            super(Integer.MAX_VALUE, new DiffUtil.ItemCallback<T>() {
                @Override
                public boolean areItemsTheSame(@NonNull T a, @NonNull T b) {
                    return a.equals(b);
                }

                @Override
                public boolean areContentsTheSame(@NonNull T a, @NonNull T b) {
                    return a.equals(b);
                }
            });
            this.text = text;
            this.onClick = onClick;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull LayoutInflater inflater, int viewType) {
            View item = inflater.inflate(R.layout.text_view, parent, false);
            // In the category strip, which scrolls sideways, each name takes its own width.
            RecyclerView.LayoutManager layout = ((RecyclerView) parent).getLayoutManager();
            if (layout != null && layout.canScrollHorizontally()) item.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            T item = getItem(position);
            TextView view = (TextView) holder.itemView;
            view.setText(text.invoke(item));
            // The typeface is set in both cases, because a recycled row may still carry the bold
            // face from an earlier item.
            view.setTypeface(selected.test(item) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The listener is reset on every bind and captures the bound item, so a recycled row
            // reports its current item.
            view.setOnClickListener(v -> onClick.accept(item));
        }
    }
}

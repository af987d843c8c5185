/*
 * Builds ViewModels from a map of ViewModel classes to javax.inject Providers and serves as a
 * ViewModelProvider.Factory. The class-only create first looks for an exact key, then for the
 * first key that is a subtype of the requested class, and returns the result of that provider's
 * get.
 */
package com.solvavan.riza.presentation.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;
import kotlin.reflect.KClass;

/**
 * 所有 ViewModel 的提供者按类型用 Map 来保存
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Keys are ViewModel classes; values are raw Providers whose results create casts to the
     * requested type.
     */
    public final Map<Class<? extends ViewModel>, Provider> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider> creators) {
        this.creators = creators;
    }

    @Override
    public ViewModel create(KClass modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider creator = creators.get(modelClass);
        if (creator == null) {
            // 没有精确匹配时，查找可赋值给该类型的条目
            for (Map.Entry<Class<? extends ViewModel>, Provider> entry : creators.entrySet()) {
                // A request for BaseViewModel matches a ProViewModel key; when several keys match,
                // the map's iteration order picks the one used.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }

        try {
            //noinspection unchecked
            return (T) creator.get();
        } catch (Exception e) {
            // Both checked and unchecked failures from the provider reach the caller wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}

/*
 * Holds a view together with the four enclosing components it was built under, so each instance is
 * tied to one view and shares its parents with every other component made from the same Builder.
 * Builder takes the parents when it is created and the view through view(). build() checks that
 * the view was given, then passes all five to the constructor. Nothing is created or cached here
 * beyond these references.
 */
package unnamed;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * The view-with-fragment component, what Hilt generates as ViewWithFragmentCImpl: built by
 * ViewComponentManager for a Hilt view inflated by a Hilt fragment. The app has no Hilt view, so it
 * injects nothing.
 */
public final class ViewWithFragmentComponentImpl implements ViewWithFragmentComponent, GeneratedComponent {

    public final View view;

    public final ApplicationComponentImpl applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final AppComponentEntryPoint fragmentComponent;

    /**
     * Refers to this same instance. Field initialisers run before the constructor body, so it is
     * set even while the other fields are still being assigned.
     */
    public final ViewWithFragmentComponentImpl viewWithFragmentComponent = this;

    /**
     * Stores the references as given. Only the view has passed a null check, in Builder.view.
     */
    public ViewWithFragmentComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, AppComponentEntryPoint fragmentComponent, View view) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.fragmentComponent = fragmentComponent;
        this.view = view;
    }

    public static final class Builder implements ViewWithFragmentComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private final AppComponentEntryPoint fragmentComponent;

        private View view;

        public Builder(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, AppComponentEntryPoint fragmentComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public Builder view(View view) {
            // A null view throws NullPointerException here, at the call, rather than later at
            // build.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewWithFragmentComponent build() {
            // Throws IllegalStateException if view() was never called, so no component exists
            // without a view.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
        }
    }
}

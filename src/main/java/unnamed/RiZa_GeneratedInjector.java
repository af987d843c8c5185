package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.solvavan.riza.RiZa;

/**
 * Member injector of RiZa, what Hilt generates as RiZa_GeneratedInjector. The SingletonComponent
 * implementation sets the fields RiZa marks with @Inject.
 */
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface RiZa_GeneratedInjector {
    void injectRiZa(RiZa riZa);
}

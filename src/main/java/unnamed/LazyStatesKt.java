/*
 * Keeps a map from long keys to Compose LazyListState objects so that several lazy lists keep
 * their own scroll positions. The map is saved and restored through a Saver.
 * rememberLazyListStates remembers a factory lambda, then calls rememberSaveable with the shared
 * Saver, which flattens the map with saveStates and rebuilds it with restoreStates.
 * getOrCreateState returns one state per key and creates a fresh one on first use.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public abstract class LazyStatesKt {
    /**
     * Built on first access, so one Saver is created and then reused by every getSaver call.
     */
    public static final Lazy saverLazy = LazyKt.lazy(LazyStatesKt::createSaver);

    public static Saver createSaver() {
        return SaverKt.Saver((SaverScope scope, SnapshotStateMap<Long, LazyListState> map) -> saveStates(scope, map), (int[] states) -> restoreStates(states));
    }

    public static final LazyListState getOrCreateState(SnapshotStateMap<Long, LazyListState> snapshotStateMap, int i) {
        // Widens the int index to the map's long key type, so index 3 looks up key 3L.
        long j = (long) i;
        LazyListState lazyListState = snapshotStateMap.get(Long.valueOf(j));
        if (lazyListState == null) {
            // A missing key gets a state at item 0 with offset 0, which is stored so later calls
            // return the same object.
            lazyListState = new LazyListState(0, 0);
            snapshotStateMap.put(Long.valueOf(j), lazyListState);
        }
        return lazyListState;
    }

    public static final Saver<SnapshotStateMap<Long, LazyListState>, Object> getSaver() {
        return (Saver) saverLazy.getValue();
    }

    public static final SnapshotStateMap<Long, LazyListState> rememberLazyListStates(Composer composer, int i) {
        // Trace markers are emitted only while a trace is recording, and each start is paired with
        // the traceEventEnd check below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-572404952, i, -1, "com.example.app.base.ui.rememberLazyListStates (LazyStates.kt:13)");
        }
        Object[] objArr = new Object[0];
        Saver<SnapshotStateMap<Long, LazyListState>, Object> saver = getSaver();
        // Caches the factory lambda in the composition slot so the same Function0 instance reaches
        // rememberSaveable on every recomposition.
        Object rememberedValue = composer.rememberedValue();
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = (Function0<SnapshotStateMap<Long, LazyListState>>) () -> createStateMap();
            composer.updateRememberedValue(rememberedValue);
        }
        // The empty inputs array means no input change can reset the remembered map.
        SnapshotStateMap<Long, LazyListState> snapshotStateMap = (SnapshotStateMap) RememberSaveableKt.rememberSaveable(objArr, saver, (Function0<SnapshotStateMap<Long, LazyListState>>) rememberedValue, composer, 384);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return snapshotStateMap;
    }

    public static final SnapshotStateMap<Long, LazyListState> createStateMap() {
        return SnapshotStateKt.mutableStateMapOf();
    }

    // Each entry takes four ints: key high bits, key low bits, first visible index, scroll offset.
    public static final int[] saveStates(SaverScope saverScope, SnapshotStateMap<Long, LazyListState> snapshotStateMap) {
        int[] iArr = new int[(snapshotStateMap.size() * 4)];
        int i = 0;
        for (Object obj : snapshotStateMap.entrySet()) {
            int next = i + 1;
            // Throws if the running entry counter has wrapped past Integer.MAX_VALUE into negative
            // values.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            Map.Entry entry = (Map.Entry) obj;
            long longValue = ((Number) entry.getKey()).longValue();
            LazyListState lazyListState = (LazyListState) entry.getValue();
            int base = i * 4;
            // Splits the 64-bit key into its high and low halves, so key 0x100000005 is stored as
            // 1 and 5.
            iArr[base] = (int) (longValue >> 32);
            iArr[base + 1] = (int) (longValue & 4294967295L);
            iArr[base + 2] = lazyListState.getFirstVisibleItemIndex();
            iArr[base + 3] = lazyListState.getFirstVisibleItemScrollOffset();
            i = next;
        }
        return iArr;
    }

    public static final SnapshotStateMap<Long, LazyListState> restoreStates(int[] iArr) {
        SnapshotStateMap<Long, LazyListState> mutableStateMapOf = SnapshotStateKt.mutableStateMapOf();
        // Integer division drops any trailing ints that do not form a whole four-int group.
        int length = iArr.length / 4;
        for (int i = 0; i < length; i++) {
            int base = i * 4;
            // Masking the low half with 0xFFFFFFFF stops sign extension, so a stored low int of -1
            // becomes 4294967295 before it is ORed with the shifted high half. Each restored entry
            // is a new LazyListState at the saved index and offset.
            mutableStateMapOf.put(Long.valueOf((((long) iArr[base]) << 32) | (((long) iArr[base + 1]) & 4294967295L)), new LazyListState(iArr[base + 2], iArr[base + 3]));
        }
        return mutableStateMapOf;
    }
}

/*
 * Callback interface with two hooks that pass one or two KeyedLabel values plus a ProtoRegistry,
 * and three stream hooks that each pass a KeyedLabel and a Function1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface DataCallbacks {
    void onTripleReceived(KeyedLabel label1, KeyedLabel label2, ProtoRegistry registry);

    void onStreamStarted(KeyedLabel label, Function1 callback);

    void onStreamUpdated(KeyedLabel label, Function1 callback);

    void onPairReceived(KeyedLabel label, ProtoRegistry registry);

    void onStreamEnded(KeyedLabel label, Function1 callback);
}

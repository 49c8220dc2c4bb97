// Stand-in for Realm's io.realm.internal.util.Pair, whose library runs only on a device (native code): two values held together.
package io.realm.internal.util;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}

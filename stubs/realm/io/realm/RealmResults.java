// Stand-in for Realm's RealmResults (io.realm), whose library runs only on a device (native code): a plain list that the project's own dbutil factories fill and return.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    public RealmResults() {
    }

    public RealmResults(Collection<? extends E> items) {
        super(items);
    }
}

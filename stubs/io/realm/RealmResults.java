// Stand-in for Realm's io.realm.RealmResults: the list a RealmQuery stand-in finds; deleteAllFromRealm
// removes its objects from the in-memory store of the io.realm.Realm stand-in.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = !isEmpty();
        for (E object : this) {
            Realm.remove(object);
        }
        clear();
        return deleted;
    }
}

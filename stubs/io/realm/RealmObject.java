// Stand-in for Realm's io.realm.RealmObject: the base class of the app's model classes. The in-memory
// store of the io.realm stand-ins keeps plain copies of its subclasses.
package io.realm;

public abstract class RealmObject {
}

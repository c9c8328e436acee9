// Stand-in for ObjectBox's io.objectbox.Transaction: the store a cursor writes in (the stand-in
// store writes each put at once, so there is nothing to commit).
package io.objectbox;

public class Transaction {
    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }
}

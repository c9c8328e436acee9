// Stand-in for MultiType's OneToManyEndpoint (me.drakeet.multitype 3.x, not served) under its real name.
package me.drakeet.multitype;

/** The last step of a one-to-many registration: the linker that chooses among the binders. */
public interface OneToManyEndpoint<T> {

    /** Registers the binders with the linker that chooses among them. */
    void withClassLinker(ClassLinker<T> classLinker);
}

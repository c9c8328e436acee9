// Stand-in for MultiType's OneToManyFlow (me.drakeet.multitype 3.x, not served) under its real name.
package me.drakeet.multitype;

/** The first step of a one-to-many registration: the binders a class may be shown with. */
public interface OneToManyFlow<T> {

    /** Sets the binders this class may be shown with. */
    OneToManyEndpoint<T> to(ItemViewBinder<T, ?>... binders);
}

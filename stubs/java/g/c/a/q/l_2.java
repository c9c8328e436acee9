// Stand-in for com.bumptech.glide.manager.RequestManagerTreeNode, called under its shrunk name g.c.a.q.l_2.
package g.c.a.q;

import com.bumptech.glide.manager.RequestManagerTreeNode;

/** The request managers below one in the fragment tree. */
public interface l_2 extends RequestManagerTreeNode {
}

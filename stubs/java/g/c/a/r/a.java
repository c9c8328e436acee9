// Stand-in for com.bumptech.glide.module.AppGlideModule, called under its shrunk name g.c.a.r.a; a subclass of it.
package g.c.a.r;

import com.bumptech.glide.module.AppGlideModule;

/** The application's Glide module. */
public class a extends AppGlideModule {
}

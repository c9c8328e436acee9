// Stand-in for Play Billing's SkuDetailsParams under its shrunk name.
package g.a.a.a;

import java.util.ArrayList;
import java.util.List;

/** The product ids to look up and their type ("inapp"). */
public class j_2 {
    final List<String> skus;
    final String type;

    private j_2(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    /** newBuilder. */
    public static a c() {
        return new a();
    }

    public static class a {
        private List<String> skus = new ArrayList<>();
        private String type;

        /** build. */
        public j_2 a() {
            // No type or list check, unlike the library, which throws when either is unset.
            return new j_2(skus, type);
        }

        /** setSkusList. */
        public a b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /** setType. */
        public a c(String type) {
            this.type = type;
            return this;
        }
    }
}

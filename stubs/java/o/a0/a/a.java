// Stand-in for retrofit2.converter.gson.GsonConverterFactory under its shrunk name: carries the
// Gson instance o.u uses to write bodies and read answers.
package o.a0.a;

import com.google.gson.Gson;

public final class a {
    public final Gson gson;

    private a(Gson gson) {
        this.gson = gson;
    }

    /** A converter on a default Gson. */
    public static a f() {
        return new a(new Gson());
    }
}

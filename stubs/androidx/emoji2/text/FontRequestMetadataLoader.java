// Stands in for the font-request metadata loader of androidx.emoji2, whose members are
// package-private; a merged runnable of the app names them in a kind nothing builds.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

public class w_2 {
    public Context a;
    public Object c;
    public final Object d = new Object();
    public LoadCallback h;

    public void b() {
    }

    public FontsContractCompat.FontInfo c() {
        return null;
    }

    public interface LoadCallback {
        void b(Object metadata);

        void a(Throwable error);
    }
}

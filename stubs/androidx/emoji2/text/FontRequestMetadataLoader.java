// Stands in for the font-request metadata loader of androidx.emoji2, whose members are
// package-private; a merged runnable of the app names them in a kind nothing builds.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

public class FontRequestMetadataLoader {
    public Context mContext;
    public Object mFontProviderHelper;
    public final Object mLock = new Object();
    public MetadataRepoLoaderCallback mCallback;

    public void cleanUp() {
    }

    /**
     * Always null here; the library's loader asks the font provider for the font and returns its
     * info.
     */
    public FontsContractCompat.FontInfo retrieveFontInfo() {
        return null;
    }

    public interface MetadataRepoLoaderCallback {
        void onLoaded(Object metadata);

        void onFailed(Throwable error);
    }
}

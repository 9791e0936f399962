package app.plugin;

import androidx.recyclerview.widget.RecyclerView;

// Scroll listener that ignores scroll state changes.
public final class ScrollListener extends RecyclerView.OnScrollListener {
    
    /**
     * No-op override; scrolling itself is left unchanged.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
    
}

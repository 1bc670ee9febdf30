package com.mopub.nativeads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Stand-in for the ad SDK's ad-placing RecyclerView adapter: no ad server, never loads an ad; see
 * README. It shows the wrapped adapter's rows unchanged and passes on the wrapped adapter's change
 * notifications, because the app notifies the wrapped adapter while the RecyclerView holds this one.
 */
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> original;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(fromPosition, toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    };
    private boolean observing;

    /** {@code activity} and {@code positioning} would place ads; with no ads they are not needed. */
    @SuppressWarnings("unchecked")
    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter<?> originalAdapter,
                                MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this.original = (RecyclerView.Adapter<RecyclerView.ViewHolder>) originalAdapter;
        original.registerAdapterDataObserver(observer);
        observing = true;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        // No ad ever loads, so no renderer is ever used.
    }

    /** No ad server: no ad ever loads, so the rows stay the wrapped adapter's. */
    public void loadAds(String adUnitId) {
    }

    /** Stops passing on the wrapped adapter's notifications. */
    public void destroy() {
        if (observing) {
            original.unregisterAdapterDataObserver(observer);
            observing = false;
        }
    }

    @Override
    public int getItemCount() {
        return original.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return original.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return original.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        original.onBindViewHolder(holder, position);
    }
}

package j.w;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the Room runtime's InvalidationTracker under the shrunk name the given code calls;
 * see README. It keeps the query LiveData that have observers and re-runs all of them after every
 * write made through {@link b} or {@link n}; it does not narrow that down to the tables written.
 */
public class g {
    private final Set<QueryLiveData<?>> active = new CopyOnWriteArraySet<>();

    /**
     * A LiveData that runs {@code compute} when it gains an observer and after every later write.
     * {@code tables} and {@code inTransaction} are accepted for the callers' sake and not used.
     */
    public <T> LiveData<T> b(String[] tables, boolean inTransaction, Callable<T> compute) {
        return new QueryLiveData<>(compute);
    }

    /** Re-runs the query of every LiveData that currently has observers. */
    public void refresh() {
        for (QueryLiveData<?> liveData : active) {
            liveData.recompute();
        }
    }

    private final class QueryLiveData<T> extends LiveData<T> {
        private final Callable<T> compute;

        QueryLiveData(Callable<T> compute) {
            this.compute = compute;
        }

        @Override
        protected void onActive() {
            active.add(this);
            recompute();
        }

        @Override
        protected void onInactive() {
            active.remove(this);
        }

        void recompute() {
            T value;
            try {
                value = compute.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException("Unable to compute the query", e);
            }
            if (Looper.getMainLooper().isCurrentThread()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }
    }
}

// Stand-in for androidx.concurrent's CallbackToFutureAdapter (not served here): a future that the code given a Completer settles, kept in WorkManager's SettableFuture.
package androidx.concurrent.futures;

import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    /** Receives the completer of a new future; the returned object only labels it. */
    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    /** A new future, handed to the resolver's completer; a resolver that throws fails it. */
    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public static final class Completer<T> {
        final SettableFuture<T> future = SettableFuture.create();

        Completer() {
        }

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable t) {
            return future.setException(t);
        }

        public boolean setCancelled() {
            return future.cancel(true);
        }

        /** Runs on the executor if the future is cancelled. */
        public void addCancellationListener(Runnable runnable, Executor executor) {
            future.addListener(() -> {
                if (future.isCancelled()) {
                    runnable.run();
                }
            }, executor);
        }
    }
}

/*
 * RxJava error consumer that ignores the throwable it receives and only calls hideLoading on the
 * repository given at construction.
 */
package app.estate.data;

import io.reactivex.functions.Consumer;

public final class HideLoadingConsumer implements Consumer<Throwable> {
    public final AdRepository repository;

    public HideLoadingConsumer(AdRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) {
        this.repository.hideLoading();
    }
}

/*
 * RxJava error consumer that ignores the throwable it receives and hands its repository to the
 * static AdRepository.showError.
 */
package app.estate.data;

import io.reactivex.functions.Consumer;

public final class ShowErrorConsumer implements Consumer<Throwable> {
    public final AdRepository repository;

    public ShowErrorConsumer(AdRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) {
        AdRepository.showError(this.repository);
    }
}

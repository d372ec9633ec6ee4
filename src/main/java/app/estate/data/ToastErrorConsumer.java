package app.estate.data;

import io.reactivex.functions.Consumer;

public final class ToastErrorConsumer implements Consumer<Throwable> {
    public final AdRepository repository;

    public ToastErrorConsumer(AdRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) {
        AdRepository.showError(this.repository);
    }
}

package app.estate.data;

import io.reactivex.functions.Consumer;

public final class ToastErrorConsumer implements Consumer<Throwable> {
    public final AdRepository view;

    public ToastErrorConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Throwable throwable) {
        AdRepository.showError(this.view);
    }
}

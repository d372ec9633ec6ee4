package app.estate.data;

import io.reactivex.functions.Consumer;

public final class ToastErrorConsumer<T> implements Consumer {
    public final AdRepository view;

    public ToastErrorConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Object throwable) {
        AdRepository.showError(this.view);
    }
}

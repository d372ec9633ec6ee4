package app.estate.data;

import io.reactivex.functions.Consumer;

public final class ShowErrorConsumer<T> implements Consumer {
    public final AdRepository view;

    public ShowErrorConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Object throwable) {
        AdRepository.showError(this.view);
    }
}

package app.estate.data;

import io.reactivex.functions.Consumer;

public final class HideLoadingConsumer<T> implements Consumer {
    public final AdRepository view;

    public HideLoadingConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Object throwable) {
        this.view.hideLoading();
    }
}

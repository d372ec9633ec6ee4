package app.estate.data;

import io.reactivex.functions.Consumer;

public final class HideLoadingConsumer implements Consumer<Throwable> {
    public final AdRepository view;

    public HideLoadingConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Throwable throwable) {
        this.view.hideLoading();
    }
}

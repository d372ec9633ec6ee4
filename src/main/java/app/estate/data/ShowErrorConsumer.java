package app.estate.data;

import io.reactivex.functions.Consumer;

public final class ShowErrorConsumer implements Consumer<Throwable> {
    public final AdRepository view;

    public ShowErrorConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Throwable throwable) {
        AdRepository.showError(this.view);
    }
}

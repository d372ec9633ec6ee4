package app.estate.data;

public final class ToastErrorConsumer<T> implements f.a.c.b_2 {
    public final AdRepository view;

    public ToastErrorConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Object throwable) {
        AdRepository.showError(this.view);
    }
}

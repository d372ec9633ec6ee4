package app.estate.data;

public final class HideLoadingConsumer<T> implements f.a.c.b_2 {
    public final AdRepository view;

    public HideLoadingConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Object throwable) {
        this.view.hideLoading();
    }
}

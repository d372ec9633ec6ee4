package app.estate.data;

public final class ShowErrorConsumer<T> implements f.a.c.b_2 {
    public final AdRepository view;

    public ShowErrorConsumer(AdRepository view) {
        this.view = view;
    }

    @Override
    public void accept(Object throwable) {
        AdRepository.showError(this.view);
    }
}

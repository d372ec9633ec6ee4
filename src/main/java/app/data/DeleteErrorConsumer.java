package app.data;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed delete through the presenter's shared error handler, using a fixed message.
 */
public final class DeleteErrorConsumer<T> implements Consumer {
  public final EstateEditPresenter presenter;

  public DeleteErrorConsumer(EstateEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) {
    // Any non-Throwable value fails here with a ClassCastException.
    Throwable it = (Throwable) o;
    presenter.handleError(it, "删除失败>_<");
  }
}

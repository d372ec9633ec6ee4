package app.data;

/**
 * Reports a failed delete through the presenter's shared error handler, using a fixed message.
 */
public final class DeleteErrorConsumer<T> implements f.a.c.b_2 {
  public final EstatePresenter2 presenter;

  public DeleteErrorConsumer(EstatePresenter2 presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) {
    // Any non-Throwable value fails here with a ClassCastException.
    Throwable it = (Throwable) o;
    EstatePresenter2.handleError(presenter, it, "删除失败>_<");
  }
}

/*
 * RxJava error callback that passes any failure to the presenter's handleError, together with a
 * fixed delete-failure message.
 */
package app.data;

import io.reactivex.functions.Consumer;

public final class DeleteErrorConsumer implements Consumer<Throwable> {
  public final EstateEditPresenter presenter;

  public DeleteErrorConsumer(EstateEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Throwable it) {
    presenter.handleError(it, "删除失败>_<");
  }
}

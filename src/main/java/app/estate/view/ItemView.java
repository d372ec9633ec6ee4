/*
 * Both item list views extend it; it declares nothing beyond ViewListener.
 */
package app.estate.view;

import app.core.mvp.listener.ViewListener;

public interface ItemView extends ViewListener {

}

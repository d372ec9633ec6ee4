/*
 * Combines ViewListener and DataListener without declaring any members of its own.
 */
package app.estate.view;

import app.core.mvp.listener.DataListener;
import app.core.mvp.listener.ViewListener;

public interface FilterView extends ViewListener, DataListener {

}

package ja.burhanrashid52.photoeditor;

import android.view.View;

/**
 * <p>
 * Callback interface to be invoked when any editing is done using {@link PhotoEditor}.
 */
public interface OnPhotoEditorListener {

  /**
   * A callback which will notify you whenever a view is been added to the editor
   *
   * @param viewType Enum which tells which gets added
   */
  void onAddViewListener(ViewType viewType, int numberOfAddedViews);

  /**
   * A callback which will notify you whenever a view is been removed from the editor.
   *
   * @param viewType that is removed
   */
  void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

  /**
   * Deprecated in favour of {@link #onRemoveViewListener(ViewType, int)}
   *
   * @param numberOfAddedViews tells you the number of views currently added to the editor
   */
  @Deprecated
  void onRemoveViewListener(int numberOfAddedViews);

  /**
   * A callback which will notify you whenever a view start being touched.
   *
   * @param viewType enum which was touched
   */
  void onStartViewChangeListener(ViewType viewType);

  /**
   * A callback which will notify you whenever a view stops being touched.
   *
   * @param viewType enum which ended view change
   */
  void onStopViewChangeListener(ViewType viewType);

  /**
   * A callback which will notify you when a text view is selected for editing.
   */
  void onEditTextChangeListener(View rootView, String text, int colorCode, final int left, final int right, final int top, final int bottom,
                                final int oldLeft, final int oldRight);
}

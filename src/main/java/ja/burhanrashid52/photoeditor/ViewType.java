/*
 * Lists only TEXT, so a listener handed a ViewType can only be told about text views.
 */
package ja.burhanrashid52.photoeditor;

/**
 * The kind of view that OnPhotoEditorListener reports.
 */
public enum ViewType {
    TEXT
}

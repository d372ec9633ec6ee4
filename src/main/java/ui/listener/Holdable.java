package ui.listener;

/**
 * Marks a type that a Holder can hold.
 */
public interface Holdable {
}

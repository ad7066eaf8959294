/*
 * Declaration order sets ordinal(): DEFAULT is 0, VERY_LOW 1 and HIGHEST 2.
 */
package app.events;

/** How urgently an event is sent; Event always carries VERY_LOW. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

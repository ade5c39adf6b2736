package app.callback;

/**
 * Answers the choice made in a list dialog.
 */
public interface Callback {
    /**
     * Receives the tapped item's list position and its id.
     */
    void onResult(int listPosition, int id);
}

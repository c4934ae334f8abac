package dialogs;

/**
 * Stand-in for the premium helper's rate dialog type (not served), under the name the project
 * uses.
 */
public final class RatingDialog {

    public enum StarsStyle {
        STARS
    }
}

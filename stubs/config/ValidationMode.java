package config;

/**
 * Stand-in for the premium helper's rate dialog mode (not served), under the name the project
 * uses.
 */
public final class ValidationMode {

    public enum Mode {
        VALIDATE_INTENT
    }
}

package app.export;

/**
 * The same class as FontLoader under the name some screens import.
 */
public class TypeFaceHelper extends FontLoader {
}

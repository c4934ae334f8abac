package location;

/**
 * Location helper the component hands to every SettingsHolder; it keeps no state.
 */
public class LocationHelper {
}

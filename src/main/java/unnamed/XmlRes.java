/*
 * Keeps the ids of the two preference screen XML resources.
 */
package unnamed;

/**
 * Preference screens.
 */
public final class XmlRes {
    public static int settingsXml = R.xml.preferences;
    public static int privacySettings = R.xml.preferences_privacy;
}

/*
 * Holds fixed settings read elsewhere: the test ad devices, the extra keyboard letters and the
 * text format taken from App.
 */
package config;

import com.eltefen.App;

public class AppConfig {
    /**
     * Devices that get test ads instead of real ones.
     */
    public static final String[] TEST_DEVICE_IDS = {};
    /**
     * Letters of the Uzbek alphabet that a Russian keyboard lacks, shown above it on the second
     * tab.
     */
    public static final String[] letters = {"Ў", "Қ", "Ғ", "Ҳ"};
    public static final App.TextFormat textFormat = App.TextFormat.text;
}

package hk.com.teltavio.common.android;

import java.util.Locale;

/**
 * Tells which of the app's three languages the device prefers, from the device's locale.
 */
public class LocalizationHelper {
	public static final String ENGLISH = "en";
	public static final String TRADITIONAL_CHINESE = "zh_TW";
	public static final String SIMPLIFIED_CHINESE = "zh_CN";

	protected static LocalizationHelper l10nHelper;

	public static LocalizationHelper getInstance() {
		synchronized (LocalizationHelper.class) {
			if (l10nHelper == null) {
				l10nHelper = new LocalizationHelper();
			}
		}
		return l10nHelper;
	}

	/**
	 * Chinese of Taiwan, Hong Kong or Macau is traditional; any other
	 * Chinese is simplified; every other language is English.
	 */
	public String getPreferredLanguage() {
		Locale locale = Locale.getDefault();
		// Only language and country decide. For example, en_HK gives English, zh_SG simplified,
		// zh_HK traditional, and zh with no country simplified.
		if (!"zh".equals(locale.getLanguage())) {
			return ENGLISH;
		}
		String country = locale.getCountry();
		if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
			return TRADITIONAL_CHINESE;
		}
		return SIMPLIFIED_CHINESE;
	}
}

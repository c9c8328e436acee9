/*
 * Builds and caches the list of countries a user can pick, keeping only session countries that
 * have a localized name in a resource array, and remembers which one is selected. One instance
 * exists, reached through InstanceHolder. getCountryList fills countryList through loadLocalNames,
 * and findCurrentCountry, getSelectedCountry and getCountryByName all read from that list. The
 * user session's country info must therefore be loaded before any of them is first called.
 */
package app.joya.ui;

import android.text.TextUtils;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.call.JoyaCountryBean;

import app.joya.lib.base.ArrayRes;
import app.core.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class JoyaCountryHelper {
    /**
     * Set by findCurrentCountry; getSelectedCountry treats null as not chosen yet and computes it
     * on demand.
     */
    public JoyaCountryBean selectedCountry = null;
    /**
     * Cache built by getCountryList; an empty list counts the same as null and triggers a rebuild.
     */
    public List<JoyaCountryBean> countryList = null;
    /**
     * Maps a country name to its local name, filled from the resource array.
     */
    public HashMap<String, String> localNames = null;

    private JoyaCountryHelper() {
    }

    public static JoyaCountryHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    // Entries of the resource array have the form "name#localName".
    public final HashMap<String, String> loadLocalNames() {
        // Loading happens once, but an empty map is treated like a missing one, so an empty
        // resource array is reread on every call.
        if (localNames == null || localNames.isEmpty()) {
            localNames = new HashMap<>();
            String[] nodes = JoyaApp.appContext.getResources().getStringArray(ArrayRes.country_names);
            for (String node : nodes) {
                // Each entry must contain '#', because index 1 of the split is read; a later entry
                // with the same name overwrites an earlier one.
                String[] country = node.split("#");
                localNames.put(country[0], country[1]);
            }
        }
        return localNames;
    }

    public final JoyaCountryBean findCurrentCountry() {
        String countryName = UserSession.getInstance().getCountryInfo().getCountry();
        List<JoyaCountryBean> list = getCountryList();
        // Falls back to the first list entry when the session's country is not in the filtered
        // list, for example a session country with no local name. The list must be non-empty,
        // because get(defIndex) runs even when nothing matched.
        int defIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(countryName)) {
                defIndex = i;
                break;
            }
        }
        selectedCountry = list.get(defIndex);
        return selectedCountry;
    }

    /**
     * Synchronized so that callers racing on the first call do not both rebuild countryList.
     */
    public synchronized List<JoyaCountryBean> getCountryList() {
        if (JoyaUtils.isListEmpty(countryList)) {
            HashMap<String, String> map = loadLocalNames();
            countryList = new ArrayList<>();
            for (JoyaCountryBean country : UserSession.getInstance().getCountryInfo().getCountries()) {
                String name = map.get(country.getName());
                // Countries without a local name are dropped, and setLocalName is called on the
                // objects returned by getCountries. If none pass, countryList stays empty and the
                // next call rebuilds it.
                if (!TextUtils.isEmpty(name)) {
                    country.setLocalName(name);
                    countryList.add(country);
                }
            }
        }
        return countryList;
    }

    public JoyaCountryBean getSelectedCountry() {
        return selectedCountry == null ? findCurrentCountry() : selectedCountry;
    }

    public String getRegion() {
        return UserSession.getInstance().getCountryInfo().getRegion();
    }

    public JoyaCountryBean getCountryByName(final String name) {
        HashMap<String, String> map = loadLocalNames();
        // A name unknown to the resource map can never be in the filtered list, so the scan is
        // skipped; a null or empty name also returns the selected country.
        if (TextUtils.isEmpty(name) || map.get(name) == null) return getSelectedCountry();
        List<JoyaCountryBean> list = getCountryList();
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getName())) return list.get(i);
        }
        // A name that has a local name but is missing from the session's countries also ends here.
        return getSelectedCountry();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, and JVM class
     * initialization makes that happen once.
     */
    public static class InstanceHolder {
        public final static JoyaCountryHelper INSTANCE = new JoyaCountryHelper();

        public static JoyaCountryHelper getInstance() {
            return INSTANCE;
        }
    }
}

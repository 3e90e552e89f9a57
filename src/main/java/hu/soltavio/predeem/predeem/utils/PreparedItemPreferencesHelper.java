/*
 * Keeps, for each id, the set of product identifiers marked as prepared. The map is held in memory
 * and written as one JSON string to SharedPreferences after every change. The constructor reads
 * that JSON only once, so later writes from another instance are not seen.
 */
package hu.soltavio.predeem.predeem.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreparedItemPreferencesHelper {

    private static final String READY_ITEMS = "READY_ITEMS";

    private SharedPreferences sharedPreferences;
    private Map<String, Set<String>> preparedItems;


    public PreparedItemPreferencesHelper(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        Type mapType = new TypeToken<Map<String, Set<String>>>() {
        }.getType();
        if (sharedPreferences.contains(READY_ITEMS)) {
            preparedItems = new Gson().fromJson(sharedPreferences.getString(READY_ITEMS, "{}"), mapType);
        } else {
            preparedItems = new HashMap<>();
        }
    }

    public void addPreparedItem(String id, String productIdentifier) {
        Set<String> products;
        if (preparedItems.containsKey(id)) {
            products = preparedItems.get(id);
        } else {
            products = new HashSet<>();
        }
        products.add(productIdentifier);
        preparedItems.put(id, products);
        // apply() writes in the background, but the in-memory map is already updated, so reads
        // through this instance see the change at once.
        sharedPreferences.edit().putString(READY_ITEMS, new Gson().toJson(preparedItems)).apply();

    }

    public Set<String> getPreparedItems(String id) {
        // An unknown id gets a fresh empty set, which is not stored in the map.
        return preparedItems.get(id) == null ? new HashSet<String>() : preparedItems.get(id);
    }

    public void removePreparedItem(String id, String productIdentifier) {
        Set<String> products = getPreparedItems(id);
        products.remove(productIdentifier);
        // Putting the set back means an id seen for the first time here is saved with an empty
        // set.
        preparedItems.put(id, products);
        sharedPreferences.edit().putString(READY_ITEMS, new Gson().toJson(preparedItems)).apply();
    }


}

/*
 * Holds the profile list and the active profile in static fields, loading the list lazily from
 * shared preferences as Gson JSON. Each public getter calls getActiveProfile first so the list
 * exists; if nothing usable is stored, one profile named "default" is made. Adding a profile saves
 * at once, and setCurrentProfile notifies the main activity.
 */
package net.lanvenor.soft.smscaps.apps;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.dtCom;

public class App {
    public static boolean inDonateMode = false;

    static Profile currentProfile;
    static List<Profile> profiles;
    static final String TAG = "smscaps_profiles";

    /**
     * Captures the generic type so Gson reads and writes a List<Profile>, not a raw list.
     */
    static final Type listType = new TypeToken<List<Profile>>() {
    }.getType();

    public static void flush() {
        SharedPreferences sp = dtCom.sharedPreferences;
        String data = dtCom.gson.toJson(profiles, listType);
        sp.edit().putString(TAG, data).commit();
        dtCom.DevLog("Flushed profiles done.");
    }

    public static int getProfileCount() {
        getActiveProfile();
        return profiles.size();
    }

    public static Profile getProfile(int index) {
        getActiveProfile();
        return profiles.get(index);
    }

    /**
     * LoadProfiles never returns an empty list, so on first load get(0) has an element.
     */
    public static Profile getActiveProfile() {
        if (currentProfile == null) {
            if (profiles == null) {
                profiles = LoadProfiles();
            }

            currentProfile = profiles.get(0);
        }

        return currentProfile;
    }

    static List<Profile> LoadProfiles() {
        try {
            String data = dtCom.sharedPreferences.getString(TAG, "");

            if (data.length() != 0) {
                List<Profile> list = dtCom.gson.fromJson(data, listType);

                if (list.size() != 0) {
                    return list;
                }
            }

            // Missing or empty data and an empty stored list both fall through to the catch, the
            // same as a JSON parse error.
            throw new Exception();
        } catch (Exception e) {
            Profile profile = new Profile("default");
            List<Profile> l = new ArrayList<>();
            l.add(profile);
            return l;
        }
    }

    public static void addBlankProfile(String name) {
        getActiveProfile();

        // Case-sensitive name match; a duplicate shows a toast and nothing is added or saved.
        for (Profile p : profiles) {
            if (p.name.equals(name)) {
                dtCom.toast(R.string.allready_have_profile, name);
                return;
            }
        }

        profiles.add(new Profile(name));
        flush();
    }

    public static void setCurrentProfile(Profile profile) {
        getActiveProfile();
        currentProfile = profile;
        dtCom.mainActivity.onProfileChanged(currentProfile);
    }

    public static void deleteProfile(int index) {
        profiles.remove(index);
    }
}

package com.normetix.business.community;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.AppTestCase;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;

/**
 * Community tests: a user of the starting data signed in, screens opened as the app opens them,
 * lists laid out in full, and the server's stored records.
 */
public abstract class CommunityTestCase extends AppTestCase {

    /** Signs in a user of the server's starting data. */
    protected static UserInfoModel login(int userId) {
        // the user has allowed what the app asks for on the device
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        UserInfoModel user = NormetixApp.getAppComponent().getUserInfo();
        JsonObject stored = server.store().get("user", userId);
        user.setUserId(userId);
        user.setNickName(stored.get("nickName").getAsString());
        user.setLoginPhone(stored.get("loginPhone").getAsString());
        return user;
    }

    /** Opens a route with extras given as key, value, ... and runs the screen it starts. */
    protected static <T extends Activity> T open(String route, Object... extras) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            map.put((String) extras[i], extras[i + 1]);
        }
        Application app = RuntimeEnvironment.getApplication();
        LPRouter.go(app, route, map);
        return started(app);
    }

    /** Runs the screen that the context started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T started(android.content.Context from) {
        Intent intent = Shadows.shadowOf((Application) from.getApplicationContext()).getNextStartedActivity();
        if (intent == null && from instanceof Activity) {
            intent = Shadows.shadowOf((Activity) from).getNextStartedActivity();
        }
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows the fragment in a plain activity, as a tab would. */
    protected static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    protected static List<JsonObject> stored(String collection, Object... pairs) {
        JsonObject filter = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            filter.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return server.store().find(collection, filter);
    }

    protected static CommunityArticleRecyclerViewModel article(RecyclerView list, int index) {
        return (CommunityArticleRecyclerViewModel) rows(list).get(index);
    }

    /** Whether some shown text under the root contains the part. */
    protected static boolean shows(View root, String part) {
        for (String text : texts(root)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The list's row (a direct child) that shows the text, or null. */
    protected static View rowWith(RecyclerView list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), part)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A small picture in the app's cache, as the album hands it over. */
    protected static String picture(String name) {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // a 1x1 PNG
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    /** Picks the pictures in the album screen that the app opened. */
    protected static void pickInAlbum(String... paths) {
        java.util.ArrayList<com.yanzhenjie.album.AlbumFile> files = new java.util.ArrayList<>();
        for (String path : paths) {
            com.yanzhenjie.album.AlbumFile file = new com.yanzhenjie.album.AlbumFile();
            file.setPath(path);
            files.add(file);
        }
        waitFor(() -> com.yanzhenjie.album.app.album.AlbumActivity.sResult != null);
        com.yanzhenjie.album.app.album.AlbumActivity.sResult.onAction(files);
        com.yanzhenjie.album.app.album.AlbumActivity.sResult = null;
    }

    /** Whether a file the server hands out at the address can be read. */
    protected static boolean served(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes().length > 0;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Taps a menu item of the screen's action bar. */
    protected static boolean menu(Activity screen, int itemId) {
        return screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(itemId));
    }

    /** Taps the entry of the bottom menu (a DialogPlus list) shown over the screen. */
    protected static void bottomMenu(Activity screen, String label) {
        android.widget.ListView menu = menuList(screen.getWindow().getDecorView());
        if (menu == null) {
            throw new AssertionError("no bottom menu");
        }
        android.widget.ListAdapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, menu);
            if (shows(item, label)) {
                menu.performItemClick(item, i, adapter.getItemId(i));
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private static android.widget.ListView menuList(View root) {
        if (root instanceof android.widget.ListView) {
            return (android.widget.ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.ListView found = menuList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the dialog in front: an AlertDialog's positive button, or the app's simple dialog's confirm. */
    protected static void confirm() {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.robolectric.shadows.ShadowDialog.reset();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(com.normetix.business.R.id.txt_confirm).performClick();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}

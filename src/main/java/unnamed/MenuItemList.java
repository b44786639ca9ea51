/*
 * Fills this list in place with the drawer's entries in display order. When the feature is not
 * unlocked, the buy-pro entry and a separator come first.
 */
package unnamed;

import android.app.Activity;

import com.melviria.smartphoneavatar.R;
import com.melviria.smartphoneavatar.classes.NavDrawerItem;

import java.util.ArrayList;

/**
 * The drawer's entries; an entry with action id 0 is a separator. The action ids are those of
 * MainActivity.doAction.
 */
public final class MenuItemList extends ArrayList<NavDrawerItem> {

    public void load(Activity activity) {
        // Clearing first lets load run again, for example after unlocking, without duplicating
        // entries.
        clear();
        if (!FeatureFlags.isUnlocked(activity)) {
            add(new NavDrawerItem(1, R.string.action_buy_pro_key, R.drawable.ic_action_buyprokey_holo_light));
            // A separator passes 0 for id, text and icon, and MenuAdapter shows it as a disabled
            // row with no label.
            add(new NavDrawerItem(0, 0, 0));
        }
        // The ids do not follow list order (2 save picture, 4 share, then 3 save avatar, 5 load),
        // so clicks must be dispatched by id, not by position.
        add(new NavDrawerItem(2, R.string.action_save_picture, R.drawable.ic_action_save_holo_light));
        add(new NavDrawerItem(4, R.string.action_share_picture, R.drawable.ic_action_share_holo_light));
        add(new NavDrawerItem(0, 0, 0));
        add(new NavDrawerItem(3, R.string.action_save_avatar, R.drawable.ic_action_save_holo_light));
        add(new NavDrawerItem(5, R.string.action_load_avatar, R.drawable.ic_action_load_holo_light));
        add(new NavDrawerItem(0, 0, 0));
        add(new NavDrawerItem(6, R.string.action_share_qrcode, R.drawable.ic_action_share_holo_light));
        add(new NavDrawerItem(7, R.string.action_scan_qrcode, R.drawable.ic_action_qrcode_holo_light));
        add(new NavDrawerItem(0, 0, 0));
        add(new NavDrawerItem(8, R.string.action_settings, R.drawable.ic_action_settings_holo_light));
        // The privacy entry reuses the privacy settings preference title as its label.
        add(new NavDrawerItem(9, R.string.str_pref_privacy_settings_title, R.drawable.ic_lock_black_32dp));
        add(new NavDrawerItem(10, R.string.action_moreapps, R.drawable.ic_action_info_holo_light));
        add(new NavDrawerItem(11, R.string.action_rateapp, R.drawable.ic_action_star_outline_light));
    }
}

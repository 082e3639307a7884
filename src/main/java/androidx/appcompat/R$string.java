/*
 * Holds integer IDs for string resources, split the same way as the layout IDs. Most fields carry
 * their value in the declaration and are inlined into callers at compile time. The shortcut-label
 * fields, abc_action_bar_up_description and abc_searchview_description_search are blank finals
 * that the static block sets, so callers read them from this class at run time. All values share
 * the upper half 0x7f0e, and the abc_ entries run without gaps from 0x7f0e0001 to 0x7f0e0027.
 */
package androidx.appcompat;

public final class R$string {

    public static final int abc_action_bar_home_description = 0x7f0e0001;
    /**
     * Set in the static block to 0x7f0e0002, filling the slot between the home description
     * (0x7f0e0001) and the overflow description (0x7f0e0003). As a non-constant it cannot be used
     * as a switch case label.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 0x7f0e0003;
    public static final int abc_action_mode_done = 0x7f0e0004;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0005;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0006;
    public static final int abc_capital_off = 0x7f0e0007;
    public static final int abc_capital_on = 0x7f0e0008;
    public static final int abc_font_family_body_1_material = 0x7f0e0009;
    public static final int abc_font_family_body_2_material = 0x7f0e000a;
    public static final int abc_font_family_button_material = 0x7f0e000b;
    public static final int abc_font_family_caption_material = 0x7f0e000c;
    public static final int abc_font_family_display_1_material = 0x7f0e000d;
    public static final int abc_font_family_display_2_material = 0x7f0e000e;
    public static final int abc_font_family_display_3_material = 0x7f0e000f;
    public static final int abc_font_family_display_4_material = 0x7f0e0010;
    public static final int abc_font_family_headline_material = 0x7f0e0011;
    public static final int abc_font_family_menu_material = 0x7f0e0012;
    public static final int abc_font_family_subhead_material = 0x7f0e0013;
    public static final int abc_font_family_title_material = 0x7f0e0014;
    /**
     * The ten shortcut-label fields from here through abc_prepend_shortcut_label take the
     * consecutive values 0x7f0e0015 through 0x7f0e001e in declaration order. The static block
     * assigns them in that same order.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 0x7f0e001f;
    public static final int abc_searchview_description_clear = 0x7f0e0020;
    public static final int abc_searchview_description_query = 0x7f0e0021;
    /**
     * Assigned 0x7f0e0022 in the static block, between the query description (0x7f0e0021) and the
     * submit description (0x7f0e0023).
     */
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 0x7f0e0023;
    public static final int abc_searchview_description_voice = 0x7f0e0024;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0025;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0026;
    public static final int abc_toolbar_collapse_description = 0x7f0e0027;
    /**
     * These two sit far beyond the abc_ run, at 0x7f0e01cb and 0x7f0e01ef. No field here uses the
     * numbers in between.
     */
    public static final int search_menu_title = 0x7f0e01cb;
    public static final int status_bar_notification_info_overflow = 0x7f0e01ef;

    // Assigned here rather than inline so these are not compile-time constants
    static {
        // Each blank final above must be assigned exactly once here, or the class does not
        // compile.
        abc_action_bar_up_description = 0x7f0e0002;
        abc_menu_alt_shortcut_label = 0x7f0e0015;
        abc_menu_ctrl_shortcut_label = 0x7f0e0016;
        abc_menu_delete_shortcut_label = 0x7f0e0017;
        abc_menu_enter_shortcut_label = 0x7f0e0018;
        abc_menu_function_shortcut_label = 0x7f0e0019;
        abc_menu_meta_shortcut_label = 0x7f0e001a;
        abc_menu_shift_shortcut_label = 0x7f0e001b;
        abc_menu_space_shortcut_label = 0x7f0e001c;
        abc_menu_sym_shortcut_label = 0x7f0e001d;
        abc_prepend_shortcut_label = 0x7f0e001e;
        abc_searchview_description_search = 0x7f0e0022;
    }
}

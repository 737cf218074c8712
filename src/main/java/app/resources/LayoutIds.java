/*
 * Holds int compile-time constants naming layouts; as with DrawableIds, javac inlines each one
 * into the classes that read it, so those classes need recompiling after any value here changes.
 */
package app.resources;

/**
 * The 39 fields run from 2131492864 to 2131492956 with gaps and are all distinct; sorted by value,
 * they follow the alphabetical order of their names.
 */
public final class LayoutIds
{
	public static final int abc_alert_dialog_title_material=2131492874;
	public static final int notification_template_custom_big=2131492927;
	/**
	 * The last abc_ value, 2131492891; custom_dialog comes next at 2131492897, so 2131492892 to
	 * 2131492896 appear in no field.
	 */
	public static final int abc_tooltip=2131492891;
	public static final int abc_activity_chooser_view_list_item=2131492871;
	public static final int abc_expanded_menu_layout=2131492877;
	public static final int abc_search_view=2131492889;
	public static final int notification_action=2131492919;
	public static final int abc_screen_toolbar=2131492887;
	public static final int abc_screen_content_include=2131492884;
	public static final int abc_activity_chooser_view=2131492870;
	public static final int abc_search_dropdown_item_icons_2line=2131492888;
	public static final int abc_select_dialog_material=2131492890;
	public static final int abc_list_menu_item_radio=2131492881;
	public static final int abc_cascading_menu_item_layout=2131492875;
	public static final int abc_list_menu_item_checkbox=2131492878;
	/**
	 * The lowest value in this class, 2131492864, matching the first name in alphabetical order.
	 */
	public static final int abc_action_bar_title_item=2131492864;
	public static final int abc_alert_dialog_button_bar_material=2131492872;
	public static final int notification_template_icon_group=2131492928;
	public static final int custom_dialog=2131492897;
	public static final int notification_action_tombstone=2131492920;
	public static final int abc_popup_menu_item_layout=2131492883;
	public static final int notification_template_part_time=2131492933;
	public static final int select_dialog_item_material=2131492952;
	public static final int abc_popup_menu_header_item_layout=2131492882;
	public static final int abc_action_bar_up_container=2131492865;
	public static final int abc_action_menu_item_layout=2131492866;
	public static final int abc_list_menu_item_layout=2131492880;
	public static final int abc_action_menu_layout=2131492867;
	public static final int abc_list_menu_item_icon=2131492879;
	/**
	 * The highest value here, 2131492956; 2131492955, just after
	 * select_dialog_singlechoice_material at 2131492954, is unused.
	 */
	public static final int support_simple_spinner_dropdown_item=2131492956;
	public static final int abc_action_mode_close_item_material=2131492869;
	public static final int abc_alert_dialog_material=2131492873;
	public static final int abc_dialog_title_material=2131492876;
	public static final int abc_screen_simple=2131492885;
	public static final int abc_action_mode_bar=2131492868;
	public static final int abc_screen_simple_overlay_action_mode=2131492886;
	public static final int select_dialog_singlechoice_material=2131492954;
	public static final int select_dialog_multichoice_material=2131492953;
	/**
	 * Its value 2131492932 sits directly before notification_template_part_time at 2131492933,
	 * even though the two are declared far apart.
	 */
	public static final int notification_template_part_chronometer=2131492932;
}

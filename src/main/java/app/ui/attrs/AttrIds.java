/*
 * Holds fixed tables of int ids, each published as a public array together with int constants that
 * give a position inside that array. The class has no methods. Callers pair an array with a
 * constant of the same prefix to pick one element, so the two agree only while the array's order
 * and the constant's value stay in step. Each index constant is a compile-time constant that javac
 * copies into every class that uses it, while the arrays are read at run time. Changing an index
 * here therefore takes effect elsewhere only after those users are recompiled.
 */
package app.ui.attrs;

/**
 * Attribute id arrays, each followed by the indices of its attributes within that array.
 */
public final class AttrIds {

    /**
     * groupAttrs has eight values at positions 0 through 7, and each position has a constant
     * below. The values run in ascending order, as they do in every array here. A value inserted
     * in sorted place shifts every larger value up one position, so each constant after it would
     * have to rise by one.
     */
    public static final int[] groupAttrs = {16842964, 16843919, 16844096, 2130968938, 2130968958, 2130969203, 2130969204, 2130969448};

    /**
     * The constants are written in hexadecimal but are plain positions: 0x0 is the first element,
     * and 0xa further down equals 10.
     */
    public static final int groupAttrs_attr0=0x0;
    public static final int groupAttrs_attr1=0x1;
    public static final int groupAttrs_attr2=0x2;
    public static final int groupAttrs_attr3=0x3;
    public static final int groupAttrs_attr4=0x4;
    public static final int groupAttrs_attr5=0x5;
    public static final int groupAttrs_attr6=0x6;
    public static final int groupAttrs_attr7=0x7;

    /**
     * final fixes only the field's reference; the elements can still be assigned. Every reader
     * shares this one instance, so such a change would be seen everywhere the array is read.
     */
    public static final int[] switchAttrs = {2130969192, 2130969193};

    public static final int switchAttrs_icon_onMode=0x0;
    public static final int switchAttrs_icon_offMode=0x1;

    /**
     * buttonAttrs has seven values, and its seven constants cover positions 0 to 6 with no gap.
     * buttonAttrs[buttonAttrs_icon_tintMode] is therefore the last element, 2130969595.
     */
    public static final int[] buttonAttrs = {2130968646, 2130968656, 2130968658, 2130969044, 2130969251, 2130969288, 2130969595};

    public static final int buttonAttrs_icon_staticTint=0x0;
    public static final int buttonAttrs_icon_size=0x1;
    public static final int buttonAttrs_icon_end_padding=0x2;
    public static final int buttonAttrs_icon_start_padding=0x3;
    public static final int buttonAttrs_icon_gravity=0x4;
    public static final int buttonAttrs_icon_tint=0x5;
    public static final int buttonAttrs_icon_tintMode=0x6;

    /**
     * One value can sit at different positions in different arrays. 2130968654 is at position 0
     * here and in dialogAttrs, at 1 in drawerAttrs and textInputAttrs, at 4 in edgeAttrs, and at 6
     * in shapeAttrs and trailingAttrs. A constant is valid only against the array named by its own
     * prefix.
     */
    public static final int[] chipAttrs = {2130968654, 2130968938, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130969035,
            2130969299, 2130969301, 2130969302};

    public static final int chipAttrs_icon_staticTint=0x0;
    public static final int chipAttrs_icon_size=0x1;
    public static final int chipAttrs_chip_checkedOverlayColor=0x2;
    public static final int chipAttrs_chip_end_padding=0x3;
    public static final int chipAttrs_chip_start_padding=0x4;
    public static final int chipAttrs_chip_top_padding=0x5;
    public static final int chipAttrs_chip_bottom_padding=0x6;
    public static final int chipAttrs_chip_icon_offset=0x7;
    public static final int chipAttrs_chip_icon_end_padding=0x8;
    public static final int chipAttrs_chip_padding=0x9;
    public static final int chipAttrs_chip_extra_padding=0xa;

    /**
     * dialogAttrs has twelve values split over two source lines. The constants run from 0x0 to
     * 0xb, and 0xb (11) reaches the last value, 2130969259.
     */
    public static final int[] dialogAttrs = {2130968654, 2130968938, 2130969065, 2130969068, 2130969070, 2130969071, 2130969074, 2130969086,
            2130969087, 2130969088, 2130969118, 2130969259};

    public static final int dialogAttrs_icon_staticTint=0x0;
    public static final int dialogAttrs_icon_size=0x1;
    public static final int dialogAttrs_content_container_height=0x2;
    public static final int dialogAttrs_content_container_width=0x3;
    public static final int dialogAttrs_content_margin_end=0x4;
    public static final int dialogAttrs_content_margin_top=0x5;
    public static final int dialogAttrs_content_margin_start=0x6;
    public static final int dialogAttrs_content_margin_bottom=0x7;
    public static final int dialogAttrs_icon_start_margin=0x8;
    public static final int dialogAttrs_icon_top_margin=0x9;
    public static final int dialogAttrs_icon_end_margin=0xa;
    public static final int dialogAttrs_icon_bottom_margin=0xb;

    /**
     * drawerAttrs holds thirteen values, but its constants stop at 0xb, so position 12
     * (2130969398) has no name here. It still occupies a slot in the array.
     */
    public static final int[] drawerAttrs = {16843840, 2130968654, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968690,
            2130968691, 2130968692, 2130969021, 2130969395, 2130969398};

    public static final int drawerAttrs_max_width=0x0;
    public static final int drawerAttrs_icon_staticTint=0x1;
    public static final int drawerAttrs_header_height=0x2;
    public static final int drawerAttrs_header_margin_end=0x3;
    public static final int drawerAttrs_header_margin_top=0x4;
    public static final int drawerAttrs_header_margin_start=0x5;
    public static final int drawerAttrs_header_margin_bottom=0x6;
    public static final int drawerAttrs_profile_region_height=0x7;
    public static final int drawerAttrs_profile_region_margin_end=0x8;
    public static final int drawerAttrs_profile_region_margin_top=0x9;
    public static final int drawerAttrs_menu_layout=0xa;
    public static final int drawerAttrs_menu_header_enabled=0xb;

    /**
     * fabAttrs has thirteen values and one constant, 0x3. That constant selects 2130968730, the
     * fourth value, after 16843071, 16843072 and 2130968729. Only the initializer's order fixes
     * the other twelve positions.
     */
    public static final int[] fabAttrs = {16843071, 16843072, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735,
            2130968856, 2130968857, 2130968858, 2130968859, 2130968860};

    public static final int fabAttrs_prevent_touch_decor_alpha=0x3;

    /**
     * textAppearanceAttrs has 41 values over five source lines, at positions 0 to 40. Counting
     * rows of 9, 8, 8, 8 and 8 values, the last row starts at position 33.
     */
    public static final int[] textAppearanceAttrs = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968754, 2130968755, 2130968756,
            2130968757, 2130968759, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130968766,
            2130968767, 2130968768, 2130968769, 2130968774, 2130968775, 2130968776, 2130968778, 2130968792,
            2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968949, 2130969033,
            2130969047, 2130969051, 2130969374, 2130969395, 2130969398, 2130969407, 2130969525, 2130969529};

    public static final int textAppearanceAttrs_underline=0x0;
    public static final int textAppearanceAttrs_enabled=0x1;
    public static final int textAppearanceAttrs_shadowRadius=0x2;
    public static final int textAppearanceAttrs_button_width=0x3;
    public static final int textAppearanceAttrs_height=0x4;
    public static final int textAppearanceAttrs_scaleY=0x5;
    public static final int textAppearanceAttrs_use_only_value=0x6;
    public static final int textAppearanceAttrs_forward_offset=0x7;
    public static final int textAppearanceAttrs_backward_offset=0x8;
    public static final int textAppearanceAttrs_end_offset=0x9;
    public static final int textAppearanceAttrs_refresh_duration=0xa;
    public static final int textAppearanceAttrs_back_remain_duration=0xb;
    public static final int textAppearanceAttrs_back_offset=0xc;
    public static final int textAppearanceAttrs_click_radius=0xd;
    public static final int textAppearanceAttrs_divideWidth=0xe;
    public static final int textAppearanceAttrs_setting_divide_duration=0xf;
    public static final int textAppearanceAttrs_setting_scroll_duration=0x10;
    public static final int textAppearanceAttrs_setting_vertical_packup_duration=0x11;
    public static final int textAppearanceAttrs_setting_horizontal_packup_duration=0x12;
    public static final int textAppearanceAttrs_setting_translate_duration=0x13;
    public static final int textAppearanceAttrs_setting_wave_duration=0x14;
    public static final int textAppearanceAttrs_setting_dimmen_duration=0x15;
    public static final int textAppearanceAttrs_circlePaintWidth=0x16;
    public static final int textAppearanceAttrs_internal_padding_color=0x17;
    public static final int textAppearanceAttrs_color=0x18;
    public static final int textAppearanceAttrs_select_position=0x19;
    public static final int textAppearanceAttrs_icon_staticTint=0x1a;
    public static final int textAppearanceAttrs_icon_size=0x1b;
    public static final int textAppearanceAttrs_max_time=0x1c;
    public static final int textAppearanceAttrs_paint_width=0x1d;
    public static final int textAppearanceAttrs_background_color=0x1e;
    public static final int textAppearanceAttrs_font=0x1f;
    public static final int textAppearanceAttrs_font_family=0x20;
    public static final int textAppearanceAttrs_circle_color=0x21;
    public static final int textAppearanceAttrs_rect_color=0x22;
    public static final int textAppearanceAttrs_unit_size=0x23;
    /**
     * textAppearanceAttrs_setting_empty_duration = 0x24 = 36 selects 2130969395. The next constant
     * jumps to 0x26, so 0x25 (2130969398) has no name but still holds its slot between them.
     */
    public static final int textAppearanceAttrs_setting_empty_duration=0x24;
    public static final int textAppearanceAttrs_icon_end_padding=0x26;
    public static final int textAppearanceAttrs_icon_start_padding=0x27;
    /**
     * 0x28 = 40 is the final slot of the 41-element array and selects 2130969529.
     */
    public static final int textAppearanceAttrs_icon_gravity=0x28;

    public static final int[] tabLayoutAttrs = {2130968753, 2130968770, 2130968771, 2130968772, 2130969394, 2130969418, 2130969419};

    public static final int tabLayoutAttrs_enable_swipe=0x0;
    public static final int tabLayoutAttrs_button_text=0x1;
    public static final int tabLayoutAttrs_button_check=0x2;
    public static final int tabLayoutAttrs_image_max_height=0x3;
    /**
     * The same suffix can mean different positions. icon_staticTint is 0x4 here, 0x0 in
     * buttonAttrs and chipAttrs, 0x1 in drawerAttrs and 0x1a in textAppearanceAttrs, so a constant
     * from one array must not be used against another.
     */
    public static final int tabLayoutAttrs_icon_staticTint=0x4;
    public static final int tabLayoutAttrs_type=0x5;
    public static final int tabLayoutAttrs_external_padding=0x6;

    /**
     * toolbarAttrs has seventeen values in rows of 8, 8 and 1. toolbarAttrs_out_padding = 0x10 =
     * 16 is the last position and selects 2130969562.
     */
    public static final int[] toolbarAttrs = {2130968802, 2130968803, 2130968861, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963,
            2130968964, 2130968965, 2130969255, 2130969379, 2130969381, 2130969450, 2130969549, 2130969552,
            2130969562};

    public static final int toolbarAttrs_checked=0x0;
    public static final int toolbarAttrs_left_check=0x1;
    public static final int toolbarAttrs_content_height=0x2;
    public static final int toolbarAttrs_content_margin_end=0x3;
    public static final int toolbarAttrs_content_margin_top=0x4;
    public static final int toolbarAttrs_content_margin_start=0x5;
    public static final int toolbarAttrs_content_margin_bottom=0x6;
    public static final int toolbarAttrs_menu_height=0x7;
    public static final int toolbarAttrs_menu_margin_end=0x8;
    public static final int toolbarAttrs_menu_margin_top=0x9;
    public static final int toolbarAttrs_menu_margin_start=0xa;
    public static final int toolbarAttrs_menu_margin_bottom=0xb;
    public static final int toolbarAttrs_view_margin=0xc;
    public static final int toolbarAttrs_strip_height=0xd;
    public static final int toolbarAttrs_strip_color=0xe;
    public static final int toolbarAttrs_adapter_infinite=0xf;
    public static final int toolbarAttrs_out_padding=0x10;

    public static final int[] sliderAttrs = {2130969128, 2130969129};

    public static final int sliderAttrs_min_height=0x0;
    public static final int sliderAttrs_min_width=0x1;

    /**
     * cardAttrs has five values but constants only for positions 1 to 4. Position 0 (2130968938)
     * has no constant yet still holds its slot. Removing it would move every named value down by
     * one, and each constant would then pick the following value.
     */
    public static final int[] cardAttrs = {2130968938, 2130968966, 2130969033, 2130969407, 2130969415};

    public static final int cardAttrs_margin=0x1;
    public static final int cardAttrs_size=0x2;
    public static final int cardAttrs_position=0x3;
    public static final int cardAttrs_left_margin=0x4;

    public static final int[] progressAttrs = {2130968682, 2130968683};

    public static final int progressAttrs_color_offset=0x0;
    public static final int progressAttrs_hide_default=0x1;

    /**
     * textInputAttrs has seventeen values. Its constants cover 0x0 to 0xc and then 0xf and 0x10,
     * so positions 13 and 14 (2130969395 and 2130969398) are unnamed. textInputAttrs_fontFamily =
     * 0x10 = 16 selects the last value, 2130969590.
     */
    public static final int[] textInputAttrs = {16842766, 2130968654, 2130968655, 2130968693, 2130968938, 2130968949, 2130968973, 2130968974,
            2130969033, 2130969045, 2130969253, 2130969338, 2130969374, 2130969395, 2130969398, 2130969407,
            2130969590};

    public static final int textInputAttrs_ttcIndex=0x0;
    public static final int textInputAttrs_icon_staticTint=0x1;
    public static final int textInputAttrs_icon_size=0x2;
    public static final int textInputAttrs_input_text=0x3;
    public static final int textInputAttrs_text=0x4;
    public static final int textInputAttrs_use_only_value=0x5;
    public static final int textInputAttrs_only_button_color=0x6;
    public static final int textInputAttrs_select_position=0x7;
    public static final int textInputAttrs_attr8=0x8;
    public static final int textInputAttrs_hint=0x9;
    public static final int textInputAttrs_save_text=0xa;
    public static final int textInputAttrs_scaleY=0xb;
    public static final int textInputAttrs_tintMode=0xc;
    public static final int textInputAttrs_margin=0xf;
    public static final int textInputAttrs_fontFamily=0x10;

    /**
     * badgeAttrs is its own one-element array even though its value equals progressAttrs[0]. Each
     * initializer creates a separate array, so editing one leaves the other unchanged.
     */
    public static final int[] badgeAttrs = {2130968682};

    public static final int badgeAttrs_ttcIndex=0x0;

    public static final int[] searchViewAttrs = {2130969082, 2130969207};

    public static final int searchViewAttrs_view_margin=0x0;
    public static final int searchViewAttrs_key=0x1;

    /**
     * rangeSliderAttrs uses the same suffixes at positions 0 and 1 as sliderAttrs, but the values
     * differ. Position 0 is 16843017 here and 2130969128 in sliderAttrs.
     */
    public static final int[] rangeSliderAttrs = {16843017, 16843264, 2130969018};

    public static final int rangeSliderAttrs_min_height=0x0;
    public static final int rangeSliderAttrs_min_width=0x1;
    public static final int rangeSliderAttrs_icon_staticTint=0x2;

    /**
     * navigationAttrs holds the same three values that end chipAttrs. Here they sit at positions 0
     * to 2 instead of 8 to 10, so chipAttrs constants cannot index this array.
     */
    public static final int[] navigationAttrs = {2130969299, 2130969301, 2130969302};

    public static final int navigationAttrs_button_text=0x0;
    public static final int navigationAttrs_button_check=0x1;
    public static final int navigationAttrs_image_max_height=0x2;

    /**
     * A one-element array has 0x0 as its only valid position; any other index throws
     * ArrayIndexOutOfBoundsException. The same holds for badgeAttrs, stateListAttrs,
     * sheetBehaviorAttrs, singleAttrs and rippleAttrs.
     */
    public static final int[] spinnerAttrs = {16843296};

    public static final int spinnerAttrs_widget_item_spinner=0x0;

    /**
     * shapeAttrs has 21 values in rows of 9, 8 and 4. Its constants skip 0x11 and 0x12, which hold
     * 2130969395 and 2130969398. They then resume with 0x13 for 2130969453 and 0x14 = 20 for the
     * final 2130969454.
     */
    public static final int[] shapeAttrs = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968871,
            2130968938, 2130969046, 2130969048, 2130969049, 2130969050, 2130969052, 2130969053, 2130969374,
            2130969395, 2130969398, 2130969453, 2130969454};

    public static final int shapeAttrs_tintMode=0x0;
    public static final int shapeAttrs_tint=0x1;
    public static final int shapeAttrs_icon_end_padding=0x2;
    public static final int shapeAttrs_icon_start_padding=0x3;
    public static final int shapeAttrs_icon_gravity=0x4;
    public static final int shapeAttrs_icon_staticTint=0x5;
    public static final int shapeAttrs_icon_size=0x6;
    public static final int shapeAttrs_height=0x7;
    public static final int shapeAttrs_keyboard_length=0x8;
    public static final int shapeAttrs_width=0x9;
    public static final int shapeAttrs_padding_size=0xa;
    public static final int shapeAttrs_internal_horizontal_padding=0xb;
    public static final int shapeAttrs_internal_margin=0xc;
    public static final int shapeAttrs_line_height=0xd;
    public static final int shapeAttrs_margin=0xe;
    public static final int shapeAttrs_color=0xf;
    public static final int shapeAttrs_background_color=0x10;
    public static final int shapeAttrs_custom_height_ratio=0x13;
    public static final int shapeAttrs_custom_width=0x14;

    public static final int[] bottomSheetAttrs = {2130968752, 2130969394, 2130969419};

    public static final int bottomSheetAttrs_icon_staticTint=0x0;
    public static final int bottomSheetAttrs_icon_gravity=0x1;
    public static final int bottomSheetAttrs_icon_size=0x2;

    /**
     * materialCalendarAttrs has nine values, and its constants run from 1 to 8. Position 0
     * (16843277) has no constant, but it keeps calendar_year_offset at position 1, which selects
     * 2130968895.
     */
    public static final int[] materialCalendarAttrs = {16843277, 2130968895, 2130968896, 2130968897, 2130968898, 2130969350, 2130969615, 2130969616,
            2130969617};

    public static final int materialCalendarAttrs_calendar_year_offset=0x1;
    public static final int materialCalendarAttrs_calendar_month_range=0x2;
    public static final int materialCalendarAttrs_calendar_day_height=0x3;
    public static final int materialCalendarAttrs_calendar_out_view=0x4;
    public static final int materialCalendarAttrs_calendar_use_custom_header=0x5;
    public static final int materialCalendarAttrs_calendar_view_color=0x6;
    public static final int materialCalendarAttrs_calendar_view_offset=0x7;
    public static final int materialCalendarAttrs_calendar_view_length=0x8;

    /**
     * chipGroupAttrs has ten values, and every position from 0 to 9 has a constant. Positions 0 to
     * 3 hold consecutive ids 16843191 to 16843194.
     */
    public static final int[] chipGroupAttrs = {16843191, 16843192, 16843193, 16843194, 2130969066, 2130969075, 2130969076, 2130969083,
            2130969084, 2130969088};

    public static final int chipGroupAttrs_horizontalSpa_space_intend_offset=0x0;
    public static final int chipGroupAttrs_horizontalSpacing=0x1;
    public static final int chipGroupAttrs_verticalSpacing=0x2;
    public static final int chipGroupAttrs_exFont=0x3;
    public static final int chipGroupAttrs_in_transparent_color=0x4;
    public static final int chipGroupAttrs_only_button_enabled=0x5;
    public static final int chipGroupAttrs_use_only_value=0x6;
    public static final int chipGroupAttrs_draw_enabled=0x7;
    public static final int chipGroupAttrs_enable_animate=0x8;
    public static final int chipGroupAttrs_attr9=0x9;

    /**
     * menuItemAttrs has ten values. Constants cover 0 to 4 and then 8 and 9, leaving positions 5
     * to 7 (2130969395, 2130969398, 2130969443) unnamed. menuItemAttrs_title_left = 0x9 selects
     * 2130969454.
     */
    public static final int[] menuItemAttrs = {16843237, 2130968732, 2130968754, 2130968756, 2130969374, 2130969395, 2130969398, 2130969443,
            2130969453, 2130969454};

    public static final int menuItemAttrs_state_divider_enabled=0x0;
    public static final int menuItemAttrs_multi_enabled=0x1;
    public static final int menuItemAttrs_title_horizontal=0x2;
    public static final int menuItemAttrs_ttcIndex=0x3;
    public static final int menuItemAttrs_justification_mode=0x4;
    public static final int menuItemAttrs_title_right=0x8;
    public static final int menuItemAttrs_title_left=0x9;

    /**
     * switchCompatAttrs and imageFilterAttrs have identical contents but are two distinct arrays.
     * Position 1 of each holds 2130969591, which is also the only value of singleAttrs.
     */
    public static final int[] switchCompatAttrs = {2130968727, 2130969591};

    public static final int switchCompatAttrs_in_attr_length=0x0;
    public static final int switchCompatAttrs_in_attr_weight=0x1;

    public static final int[] imageFilterAttrs = {2130968727, 2130969591};

    public static final int imageFilterAttrs_ttcIndex=0x0;
    public static final int imageFilterAttrs_height_ratio=0x1;

    public static final int[] scrollViewAttrs = {2130969395, 2130969398};

    public static final int scrollViewAttrs_animate=0x0;
    public static final int scrollViewAttrs_height_ratio=0x1;

    public static final int[] pairAttrs = {16844159, 2130969206};

    public static final int pairAttrs_attr0=0x0;
    public static final int pairAttrs_attr1=0x1;

    /**
     * extendedPairAttrs is pairAttrs with 16842804 placed first. Each pairAttrs value therefore
     * sits one position later here: 16844159 is at 0 in pairAttrs but at 1 in this array.
     */
    public static final int[] extendedPairAttrs = {16842804, 16844159, 2130969206};

    public static final int extendedPairAttrs_attr0=0x0;
    public static final int extendedPairAttrs_attr1=0x1;
    public static final int extendedPairAttrs_attr2=0x2;

    /**
     * expandableAttrs has 21 values in rows of 8, 8 and 5, and every position is named.
     * expandableAttrs_attr20 = 0x14 = 20 selects the last value, 2130969259.
     */
    public static final int[] expandableAttrs = {16842964, 16842973, 16843039, 2130968938, 2130969027, 2130969065, 2130969067, 2130969069,
            2130969070, 2130969071, 2130969072, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079,
            2130969080, 2130969081, 2130969085, 2130969088, 2130969259};

    public static final int expandableAttrs_child_phase=0x0;
    public static final int expandableAttrs_icon_staticTint=0x1;
    public static final int expandableAttrs_icon_size=0x2;
    public static final int expandableAttrs_drawable=0x3;
    public static final int expandableAttrs_select_mode=0x4;
    public static final int expandableAttrs_use_only_value=0x5;
    public static final int expandableAttrs_expand_mode=0x6;
    public static final int expandableAttrs_key_length=0x7;
    public static final int expandableAttrs_text_key_index=0x8;
    public static final int expandableAttrs_text_value_index=0x9;
    public static final int expandableAttrs_expand_direction=0xa;
    public static final int expandableAttrs_expand_color=0xb;
    public static final int expandableAttrs_expand_state=0xc;
    public static final int expandableAttrs_stroke_width=0xd;
    public static final int expandableAttrs_dot_length=0xe;
    public static final int expandableAttrs_dot_color=0xf;
    public static final int expandableAttrs_stroke_color=0x10;
    public static final int expandableAttrs_scrollX=0x11;
    public static final int expandableAttrs_select_position=0x12;
    public static final int expandableAttrs_attr19=0x13;
    public static final int expandableAttrs_attr20=0x14;

    public static final int[] stateListAttrs = {2130969060};

    public static final int stateListAttrs_state_divider_enabled=0x0;

    public static final int[] sheetBehaviorAttrs = {2130968689};

    public static final int sheetBehaviorAttrs_main_content_container_min_width=0x0;

    /**
     * insetAttrs ascends but skips 2130968871 between its fifth and sixth values. Positions still
     * count consecutively, so insetAttrs_side_width = 0x5 selects 2130968872.
     */
    public static final int[] insetAttrs = {2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968872, 2130968873, 2130968874,
            2130968875, 2130968876};

    public static final int insetAttrs_last_date_index=0x0;
    public static final int insetAttrs_current_date_index=0x1;
    public static final int insetAttrs_future_date_index=0x2;
    public static final int insetAttrs_date_container_margin_left=0x3;
    public static final int insetAttrs_date_container_margin_right=0x4;
    public static final int insetAttrs_side_width=0x5;
    public static final int insetAttrs_attr6=0x6;
    public static final int insetAttrs_attr7=0x7;
    public static final int insetAttrs_attr8=0x8;
    public static final int insetAttrs_attr9=0x9;

    /**
     * marginAttrs starts with the same two values as scrollViewAttrs and names only positions 2
     * and 3. Those two leading values fix where margin_end (2130969453) and margin_bottom
     * (2130969454) land.
     */
    public static final int[] marginAttrs = {2130969395, 2130969398, 2130969453, 2130969454};

    public static final int marginAttrs_margin_end=0x2;
    public static final int marginAttrs_margin_bottom=0x3;

    /**
     * multiAttrs has nineteen values. Position 1 (16842788) has no constant but still holds its
     * slot, so multiAttrs_attr2 = 2 selects 16843078 and multiAttrs_attr18 = 0x12 selects the last
     * value, 2130969577.
     */
    public static final int[] multiAttrs = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969023, 2130969024, 2130969116, 2130969117,
            2130969533, 2130969534, 2130969535, 2130969539, 2130969540, 2130969541, 2130969574, 2130969575,
            2130969576, 2130969577};

    public static final int multiAttrs_attr0=0x0;
    public static final int multiAttrs_attr2=0x2;
    public static final int multiAttrs_attr3=0x3;
    public static final int multiAttrs_attr4=0x4;
    public static final int multiAttrs_attr5=0x5;
    public static final int multiAttrs_attr6=0x6;
    public static final int multiAttrs_attr7=0x7;
    public static final int multiAttrs_attr8=0x8;
    public static final int multiAttrs_attr9=0x9;
    public static final int multiAttrs_attr10=0xa;
    public static final int multiAttrs_attr11=0xb;
    public static final int multiAttrs_attr12=0xc;
    public static final int multiAttrs_attr13=0xd;
    public static final int multiAttrs_attr14=0xe;
    public static final int multiAttrs_attr15=0xf;
    public static final int multiAttrs_attr16=0x10;
    public static final int multiAttrs_attr17=0x11;
    public static final int multiAttrs_attr18=0x12;

    /**
     * edgeAttrs has eight values at positions 0 to 7, each named.
     * edgeAttrs_prevent_touch_icon_size = 0x7 selects 2130969249.
     */
    public static final int[] edgeAttrs = {16843039, 2130968610, 2130968626, 2130968651, 2130968654, 2130968655, 2130968938, 2130969249};

    public static final int edgeAttrs_out_padding=0x0;
    public static final int edgeAttrs_hintText=0x1;
    public static final int edgeAttrs_entries=0x2;
    public static final int edgeAttrs_autoCompleteTextViewStyle=0x3;
    public static final int edgeAttrs_width=0x4;
    public static final int edgeAttrs_height=0x5;
    public static final int edgeAttrs_end_padding=0x6;
    public static final int edgeAttrs_prevent_touch_icon_size=0x7;

    public static final int[] singleAttrs = {2130969591};

    public static final int singleAttrs_attr0=0x0;

    /**
     * colorAttrs has 25 values. The first 22 are consecutive from 2130969470 to 2130969491, and
     * then 2130969492 is absent. colorAttrs_attr21 = 0x15 selects 2130969491, and attr22 = 0x16
     * selects 2130969493.
     */
    public static final int[] colorAttrs = {2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477,
            2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485,
            2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969493, 2130969494,
            2130969495};

    public static final int colorAttrs_attr0=0x0;
    public static final int colorAttrs_attr1=0x1;
    public static final int colorAttrs_attr2=0x2;
    public static final int colorAttrs_attr3=0x3;
    public static final int colorAttrs_attr4=0x4;
    public static final int colorAttrs_attr5=0x5;
    public static final int colorAttrs_attr6=0x6;
    public static final int colorAttrs_attr7=0x7;
    public static final int colorAttrs_attr8=0x8;
    public static final int colorAttrs_attr9=0x9;
    public static final int colorAttrs_attr10=0xa;
    public static final int colorAttrs_attr11=0xb;
    public static final int colorAttrs_attr12=0xc;
    public static final int colorAttrs_attr13=0xd;
    public static final int colorAttrs_attr14=0xe;
    public static final int colorAttrs_attr15=0xf;
    public static final int colorAttrs_attr16=0x10;
    public static final int colorAttrs_attr17=0x11;
    public static final int colorAttrs_attr18=0x12;
    public static final int colorAttrs_attr19=0x13;
    public static final int colorAttrs_attr20=0x14;
    public static final int colorAttrs_attr21=0x15;
    public static final int colorAttrs_attr22=0x16;
    public static final int colorAttrs_attr23=0x17;
    public static final int colorAttrs_attr24=0x18;

    /**
     * motionAttrs has sixteen values in rows of 9 and 7. Constants cover 0 to 0xa, then 0xc and
     * 0xe, so positions 11, 13 and 15 are unnamed. motionAttrs_attr14 = 0xe selects 2130969500.
     */
    public static final int[] motionAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969007, 2130969016, 2130969500, 2130969528};

    public static final int motionAttrs_attr0=0x0;
    public static final int motionAttrs_attr1=0x1;
    public static final int motionAttrs_attr2=0x2;
    public static final int motionAttrs_attr3=0x3;
    public static final int motionAttrs_attr4=0x4;
    public static final int motionAttrs_attr5=0x5;
    public static final int motionAttrs_attr6=0x6;
    public static final int motionAttrs_attr7=0x7;
    public static final int motionAttrs_attr8=0x8;
    public static final int motionAttrs_attr9=0x9;
    public static final int motionAttrs_attr10=0xa;
    public static final int motionAttrs_attr12=0xc;
    public static final int motionAttrs_attr14=0xe;

    public static final int[] rippleAttrs = {2130969526};

    public static final int rippleAttrs_attr0=0x0;

    /**
     * largeAttrs has 62 values over eight source lines, at positions 0 to 61. Seven rows hold 8
     * values each, and the last holds 6.
     */
    public static final int[] largeAttrs = {16842766, 16842906, 16843088, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705,
            2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968877, 2130968878,
            2130968879, 2130968880, 2130968881, 2130968882, 2130968941, 2130968942, 2130968943, 2130968944,
            2130968945, 2130968946, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955,
            2130968956, 2130969029, 2130969030, 2130969031, 2130969032, 2130969038, 2130969039, 2130969040,
            2130969041, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969323, 2130969324,
            2130969325, 2130969334, 2130969335, 2130969336, 2130969395, 2130969398, 2130969435, 2130969436,
            2130969437, 2130969438, 2130969439, 2130969461, 2130969462, 2130969463};

    public static final int largeAttrs_attr0=0x0;
    public static final int largeAttrs_attr1=0x1;
    public static final int largeAttrs_attr2=0x2;
    public static final int largeAttrs_attr3=0x3;
    public static final int largeAttrs_attr4=0x4;
    public static final int largeAttrs_attr5=0x5;
    public static final int largeAttrs_attr6=0x6;
    public static final int largeAttrs_attr7=0x7;
    public static final int largeAttrs_attr8=0x8;
    public static final int largeAttrs_attr9=0x9;
    public static final int largeAttrs_attr10=0xa;
    public static final int largeAttrs_attr11=0xb;
    public static final int largeAttrs_attr12=0xc;
    public static final int largeAttrs_attr13=0xd;
    public static final int largeAttrs_attr14=0xe;
    public static final int largeAttrs_attr15=0xf;
    public static final int largeAttrs_attr16=0x10;
    public static final int largeAttrs_attr17=0x11;
    public static final int largeAttrs_attr18=0x12;
    public static final int largeAttrs_attr19=0x13;
    public static final int largeAttrs_attr20=0x14;
    public static final int largeAttrs_attr21=0x15;
    public static final int largeAttrs_attr22=0x16;
    public static final int largeAttrs_attr23=0x17;
    public static final int largeAttrs_attr24=0x18;
    public static final int largeAttrs_attr25=0x19;
    public static final int largeAttrs_attr26=0x1a;
    public static final int largeAttrs_attr27=0x1b;
    public static final int largeAttrs_attr28=0x1c;
    public static final int largeAttrs_attr29=0x1d;
    public static final int largeAttrs_attr30=0x1e;
    public static final int largeAttrs_attr31=0x1f;
    public static final int largeAttrs_attr32=0x20;
    public static final int largeAttrs_attr33=0x21;
    public static final int largeAttrs_attr34=0x22;
    public static final int largeAttrs_attr35=0x23;
    public static final int largeAttrs_attr36=0x24;
    public static final int largeAttrs_attr37=0x25;
    public static final int largeAttrs_attr38=0x26;
    public static final int largeAttrs_attr39=0x27;
    public static final int largeAttrs_attr40=0x28;
    public static final int largeAttrs_attr41=0x29;
    public static final int largeAttrs_attr42=0x2a;
    public static final int largeAttrs_attr43=0x2b;
    public static final int largeAttrs_attr44=0x2c;
    public static final int largeAttrs_attr45=0x2d;
    public static final int largeAttrs_attr46=0x2e;
    public static final int largeAttrs_attr47=0x2f;
    public static final int largeAttrs_attr48=0x30;
    public static final int largeAttrs_attr49=0x31;
    public static final int largeAttrs_attr50=0x32;
    public static final int largeAttrs_attr51=0x33;
    /**
     * No constants exist for 0x34 and 0x35, which hold 2130969395 and 2130969398.
     * largeAttrs_attr54 = 0x36 selects 2130969435, and attr61 = 0x3d selects the final value,
     * 2130969463.
     */
    public static final int largeAttrs_attr54=0x36;
    public static final int largeAttrs_attr55=0x37;
    public static final int largeAttrs_attr56=0x38;
    public static final int largeAttrs_attr57=0x39;
    public static final int largeAttrs_attr58=0x3a;
    public static final int largeAttrs_attr59=0x3b;
    public static final int largeAttrs_attr60=0x3c;
    public static final int largeAttrs_attr61=0x3d;

    /**
     * tripleAttrs begins with 16842804, which is also the first value of textAppearanceAttrs,
     * extendedPairAttrs and trailingAttrs. It is at position 0 in each, but their other positions
     * differ.
     */
    public static final int[] tripleAttrs = {16842804, 2130968947, 2130968948};

    public static final int tripleAttrs_attr0=0x0;
    public static final int tripleAttrs_attr1=0x1;
    public static final int tripleAttrs_attr2=0x2;

    /**
     * trailingAttrs has seven values at positions 0 to 6, each named. trailingAttrs_attr6 selects
     * 2130968654, the only value here outside the 168xxxxx range.
     */
    public static final int[] trailingAttrs = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968654};

    public static final int trailingAttrs_attr0=0x0;
    public static final int trailingAttrs_attr1=0x1;
    public static final int trailingAttrs_attr2=0x2;
    public static final int trailingAttrs_attr3=0x3;
    public static final int trailingAttrs_attr4=0x4;
    public static final int trailingAttrs_attr5=0x5;
    public static final int trailingAttrs_attr6=0x6;
}

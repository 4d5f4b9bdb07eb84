/*
 * Maps each style and theme name to the int ID that Android accepts wherever a style resource is
 * expected, for example Activity.setTheme(int) or TextView.setTextAppearance. Underscores in the
 * field names stand for the dots in the style names, so Theme_AppCompat_Light names the style
 * Theme.AppCompat.Light. All 151 IDs share the upper half 0x7f0c and fill the low halves 0x0000 to
 * 0x0096 exactly once. Unlike the string table, the numbers do not follow field order in two
 * places.
 */
package com.torvizo.dlnaclient;

/**
 * Like the string table, this final class only holds constant expressions, and a caller compiled
 * against a field keeps its literal number. These values and the packaged style table must agree,
 * or a lookup lands on another style or throws Resources.NotFoundException.
 */
public final class R$style {
    /**
     * AppTheme and MediaController_SeekBar take 0x0000 and 0x0001 because names starting with A
     * and M sort ahead of the TextAppearance, Theme and Widget prefixes.
     */
    public static final int AppTheme = 0x7f0c0000;
    public static final int MediaController_SeekBar = 0x7f0c0001;
    /**
     * The TextAppearance_ block fills 0x0002 to 0x002a, 41 entries. Each variant is a separate
     * field with its own ID, so TextAppearance_AppCompat_Base_SearchResult_Title (0x0005) and
     * TextAppearance_AppCompat_SearchResult_Title (0x0012) are distinct values.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0002;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0c0003;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0c0004;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0c0005;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0c0006;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0c0007;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0c0008;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0c0009;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0c000a;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0c000b;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0c000c;
    /**
     * The Light entries without Base follow the Light_Base ones because B sorts before S and W. So
     * Light_SearchResult_Subtitle is 0x000d, right after Light_Base_Widget_PopupMenu_Small at
     * 0x000c.
     */
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0c000d;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0c000e;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0c000f;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0c0010;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0c0011;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0c0012;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0c0013;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0c0014;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0c0015;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0c0016;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0c0017;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0c0018;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0c0019;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0c001a;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0c001b;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0c001c;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0c001d;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0c001e;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0c001f;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0c0020;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0c0021;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0c0022;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0c0023;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0c0024;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0c0025;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0c0026;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0c0027;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0c0028;
    /**
     * TextAppearance_Widget_ sorts after every TextAppearance_AppCompat_ name because W follows A,
     * which is why these two close the block at 0x0029 and 0x002a.
     */
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0c0029;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0c002a;
    /**
     * The Theme_ block starts at 0x002b; the nine Theme_AppCompat fields end with
     * Theme_AppCompat_Light_DialogWhenLarge at 0x0033.
     */
    public static final int Theme_AppCompat = 0x7f0c002b;
    public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0c002c;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0c002d;
    public static final int Theme_AppCompat_CompactMenu = 0x7f0c002e;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0c002f;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0c0030;
    public static final int Theme_AppCompat_Light = 0x7f0c0031;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0c0032;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0c0033;
    /**
     * Theme_Base and Theme_Base_AppCompat keep field order at 0x0034 and 0x0035, but the next
     * lines do not.
     */
    public static final int Theme_Base = 0x7f0c0034;
    public static final int Theme_Base_AppCompat = 0x7f0c0035;
    /**
     * Here the ID order departs from field order: Theme_Base_AppCompat_DialogWhenLarge is 0x0038,
     * while the two Dialog_FixedSize fields below it hold 0x0036 and 0x0037. Position in this
     * class is therefore no guide to the number.
     */
    public static final int Theme_Base_AppCompat_DialogWhenLarge = 0x7f0c0038;
    /**
     * Theme_Base_AppCompat_DialogWhenLarge_Base holds 0x0095, one past
     * umeng_socialize_popup_dialog at 0x0094, which is the last field of the class. The largest
     * value therefore cannot be found by reading the last field.
     */
    public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 0x7f0c0095;
    public static final int Theme_Base_AppCompat_Dialog_FixedSize = 0x7f0c0036;
    public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 0x7f0c0037;
    public static final int Theme_Base_AppCompat_Light = 0x7f0c0039;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0c003a;
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 0x7f0c003b;
    /**
     * The Light counterpart takes 0x0096, the highest value in this class, again out of step with
     * its neighbours at 0x003b and 0x003c.
     */
    public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 0x7f0c0096;
    public static final int Theme_Base_Light = 0x7f0c003c;
    /**
     * Theme_UMDefault and Theme_UMDialog, at 0x003d and 0x003e, resume the sequence that
     * Theme_Base_Light left at 0x003c.
     */
    public static final int Theme_UMDefault = 0x7f0c003d;
    public static final int Theme_UMDialog = 0x7f0c003e;
    /**
     * TitleTabText lands between the Theme_ and Widget_ names because i follows h at the second
     * letter, so it takes 0x003f.
     */
    public static final int TitleTabText = 0x7f0c003f;
    /**
     * The Widget_AppCompat_ block runs from 0x0040 to 0x008d: 78 fields in name order with no
     * gaps, starting with the ActionBar family.
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f0c0040;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0c0041;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0c0042;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0c0043;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0c0044;
    public static final int Widget_AppCompat_ActionButton = 0x7f0c0045;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0c0046;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0c0047;
    public static final int Widget_AppCompat_ActionMode = 0x7f0c0048;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f0c0049;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0c004a;
    public static final int Widget_AppCompat_Base_ActionBar = 0x7f0c004b;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0c004c;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0c004d;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0c004e;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0c004f;
    public static final int Widget_AppCompat_Base_ActionButton = 0x7f0c0050;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0c0051;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0c0052;
    public static final int Widget_AppCompat_Base_ActionMode = 0x7f0c0053;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0c0054;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0c0055;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0c0056;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0c0057;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0c0058;
    public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0c0059;
    public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0c005a;
    public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0c005b;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0c005c;
    public static final int Widget_AppCompat_Base_Spinner = 0x7f0c005d;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0c005e;
    /**
     * Light widget styles span 0x005f to 0x0086. As in the TextAppearance block, an Inverse
     * variant is its own field, such as Widget_AppCompat_Light_ActionBar_Solid at 0x0060 and its
     * Inverse at 0x0061.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f0c005f;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0c0060;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0c0061;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0c0062;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0c0063;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0c0064;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0c0065;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0c0066;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0c0067;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f0c0068;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0c0069;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0c006a;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0c006b;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0c006c;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0c006d;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0c006e;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0c006f;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0c0070;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0c0071;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0c0072;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0c0073;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0c0074;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0c0075;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0c0076;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0c0077;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0c0078;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0c0079;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0c007a;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0c007b;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0c007c;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0c007d;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0c007e;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0c007f;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0c0080;
    public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0c0081;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0c0082;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0c0083;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0c0084;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0c0085;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0c0086;
    /**
     * Widget_AppCompat_ListPopupWindow at 0x0087 follows the whole Light group because the names
     * first differ at the third letter, where s comes after g.
     */
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f0c0087;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f0c0088;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f0c0089;
    public static final int Widget_AppCompat_PopupMenu = 0x7f0c008a;
    public static final int Widget_AppCompat_ProgressBar = 0x7f0c008b;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0c008c;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0c008d;
    /**
     * The seven lowercase umeng_socialize_ names sort after every capitalized name and take 0x008e
     * to 0x0094.
     */
    public static final int umeng_socialize_action_bar_item_im = 0x7f0c008e;
    public static final int umeng_socialize_action_bar_item_tv = 0x7f0c008f;
    public static final int umeng_socialize_action_bar_itemlayout = 0x7f0c0090;
    public static final int umeng_socialize_divider = 0x7f0c0091;
    public static final int umeng_socialize_edit_padding = 0x7f0c0092;
    public static final int umeng_socialize_list_item = 0x7f0c0093;
    /**
     * umeng_socialize_popup_dialog is the last field but not the highest ID: 0x0095 and 0x0096
     * belong to the two DialogWhenLarge_Base themes declared among the Theme_Base entries.
     */
    public static final int umeng_socialize_popup_dialog = 0x7f0c0094;
}

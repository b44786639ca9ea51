/*
 * Public static layout ids, most set from integer literals. fragmentLayoutId is the layout
 * AvatarFragment inflates in onCreateView. The fields are not final, so any code can reassign
 * them, and readers see whatever value was stored last.
 */
package unnamed;

public final class ResourceIds {
    public static int layout7f0c001c = 2131492892;
    public static int layout7f0c001f = 2131492895;
    public static int layout7f0c0020 = 2131492896;
    public static int layout7f0c0022 = 2131492898;
    public static int layout7f0c0023 = 2131492899;
    public static int layout7f0c0024 = 2131492900;
    public static int layout7f0c0025 = 2131492901;
    public static int layout7f0c0026 = 2131492902;
    public static int layout7f0c002c = 2131492908;
    public static int layout7f0c003e = 2131492926;
    public static int layout7f0c003f = 2131492927;
    public static int layout7f0c0040 = 2131492928;
    public static int fragmentLayoutId = 2131492930;
    public static int layout7f0c0044 = 2131492932;
    public static int layout7f0c0045 = 2131492933;
    public static int layout7f0c0046 = 2131492934;
    public static int layout7f0c00a6 = 2131493030;
    public static int layout7f0c00a7 = 2131493031;
    public static int layout7f0c00b2 = 2131493042;
    public static int layout7f0c00b3 = 2131493043;
    /**
     * These six take their values from other fields when the class is initialized, not from
     * literals.
     */
    public static int startLayout = R.layout.activity_start;
    public static int chooserLayout = R.layout.activity_itemchooser;
    public static int qrcodeLayout = R.layout.activity_qrcode;
    public static int edittextLayout = R.layout.activity_edittext;
    public static int textTypeLayout = R.layout.item_texttype;
    public static int textTypeDropdownLayout = R.layout.item_texttype_dropdown;
}

package unnamed;

/**
 * Backgrounds (part type 1), shared by both avatars.
 * Rows are {part drawable, thumbnail drawable, external id}; the index arrays give the display
 * order of the rows.
 */
public final class NeutralTable {
    public static final int[][] backgroundTable;
    public static final byte[] backgroundOrder;
    public static final int backgroundCount;
    
    static {
        backgroundTable = new int[][] { { ResourceIds2.bn, ResourceIds2.q9, 1 }, { ResourceIds2.cn, ResourceIds2.r9, 2 }, { ResourceIds2.dn, ResourceIds2.s9, 3 }, { ResourceIds2.en, ResourceIds2.t9, 4 }, { ResourceIds2.fn, ResourceIds2.u9, 5 }, { ResourceIds2.gn, ResourceIds2.v9, 6 }, { ResourceIds2.hn, ResourceIds2.w9, 7 }, { ResourceIds2.in, ResourceIds2.x9, 8 }, { ResourceIds2.jn, ResourceIds2.y9, 9 }, { ResourceIds2.kn, ResourceIds2.z9, 10 }, { ResourceIds2.ln, ResourceIds2.A9, 11 }, { ResourceIds2.mn, ResourceIds2.B9, 12 } };
        backgroundOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
        backgroundCount = NeutralTable.backgroundOrder.length;
    }
}

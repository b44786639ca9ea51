/*
 * Fills six part tables once, in the static initializer on first use of the class, with a byte
 * order array and a count beside each. The counts come from the order arrays' lengths: ten skins,
 * twenty-four bodies, ten heads, twenty-four hairs, ten legs and twenty accessories. In every
 * table the external ids run from 1 in row order, so a row's index is its id minus one, and every
 * order array is the identity 0 to n − 1.
 */
package unnamed;

/**
 * Parts of the second avatar (gender 1): skin, body, head, hair, legs, accessories.
 * Rows are {part drawable, thumbnail drawable, external id}; the index arrays give the display
 * order of the rows.
 */
public final class GirlTable {
    /**
     * The arrays are final only as references; any code can change their rows, and every reader
     * sees the change.
     */
    public static final int[][] skinTable;
    /**
     * Byte entries cap row indices at 127, so no table can grow past 128 rows while its order
     * stays a byte array.
     */
    public static final byte[] skinOrder;
    /**
     * Taken from the order array, so a row missing from it is not counted; here every order array
     * lists each row once.
     */
    public static final int skinCount;
    /**
     * Twenty-four rows with ids 1 to 24; the last row, index 23, has id 24.
     */
    public static final int[][] bodyTable;
    public static final byte[] bodyOrder;
    public static final int bodyCount;
    public static final int[][] headTable;
    public static final byte[] headOrder;
    public static final int headCount;
    public static final int[][] hairTable;
    public static final byte[] hairOrder;
    public static final int hairCount;
    public static final int[][] legsTable;
    public static final byte[] legsOrder;
    public static final int legsCount;
    public static final int[][] accessoriesTable;
    public static final byte[] accessoriesOrder;
    public static final int accessoriesCount;
    
    static {
        // Statements run top to bottom, and each count reads its order array through the class
        // name, which before its assignment still holds null and would throw; so each order array
        // must be assigned before its count.
        skinTable = new int[][] { { ResourceIds2.hl, ResourceIds2.w7, 1 }, { ResourceIds2.il, ResourceIds2.x7, 2 }, { ResourceIds2.jl, ResourceIds2.y7, 3 }, { ResourceIds2.kl, ResourceIds2.z7, 4 }, { ResourceIds2.ll, ResourceIds2.A7, 5 }, { ResourceIds2.ml, ResourceIds2.B7, 6 }, { ResourceIds2.nl, ResourceIds2.C7, 7 }, { ResourceIds2.ol, ResourceIds2.D7, 8 }, { ResourceIds2.pl, ResourceIds2.E7, 9 }, { ResourceIds2.ql, ResourceIds2.F7, 10 } };
        // Identity order, so the rows show in table order; listing, say, row 3 first would move it
        // to the front without changing any id.
        skinOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        skinCount = GirlTable.skinOrder.length;
        bodyTable = new int[][] { { ResourceIds2.rl, ResourceIds2.G7, 1 }, { ResourceIds2.sl, ResourceIds2.H7, 2 }, { ResourceIds2.tl, ResourceIds2.I7, 3 }, { ResourceIds2.ul, ResourceIds2.J7, 4 }, { ResourceIds2.vl, ResourceIds2.K7, 5 }, { ResourceIds2.wl, ResourceIds2.L7, 6 }, { ResourceIds2.xl, ResourceIds2.M7, 7 }, { ResourceIds2.yl, ResourceIds2.N7, 8 }, { ResourceIds2.zl, ResourceIds2.O7, 9 }, { ResourceIds2.Al, ResourceIds2.P7, 10 }, { ResourceIds2.Bl, ResourceIds2.Q7, 11 }, { ResourceIds2.Cl, ResourceIds2.R7, 12 }, { ResourceIds2.Dl, ResourceIds2.S7, 13 }, { ResourceIds2.El, ResourceIds2.T7, 14 }, { ResourceIds2.Fl, ResourceIds2.U7, 15 }, { ResourceIds2.Gl, ResourceIds2.V7, 16 }, { ResourceIds2.Hl, ResourceIds2.W7, 17 }, { ResourceIds2.Il, ResourceIds2.X7, 18 }, { ResourceIds2.Jl, ResourceIds2.Y7, 19 }, { ResourceIds2.Kl, ResourceIds2.Z7, 20 }, { ResourceIds2.Ll, ResourceIds2.a8, 21 }, { ResourceIds2.Ml, ResourceIds2.b8, 22 }, { ResourceIds2.Nl, ResourceIds2.c8, 23 }, { ResourceIds2.Ol, ResourceIds2.d8, 24 } };
        bodyOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 };
        bodyCount = GirlTable.bodyOrder.length;
        // Ten rows like skin and legs, so headCount becomes 10.
        headTable = new int[][] { { ResourceIds2.Pl, ResourceIds2.e8, 1 }, { ResourceIds2.Ql, ResourceIds2.f8, 2 }, { ResourceIds2.Rl, ResourceIds2.g8, 3 }, { ResourceIds2.Sl, ResourceIds2.h8, 4 }, { ResourceIds2.Tl, ResourceIds2.i8, 5 }, { ResourceIds2.Ul, ResourceIds2.j8, 6 }, { ResourceIds2.Vl, ResourceIds2.k8, 7 }, { ResourceIds2.Wl, ResourceIds2.l8, 8 }, { ResourceIds2.Xl, ResourceIds2.m8, 9 }, { ResourceIds2.Yl, ResourceIds2.n8, 10 } };
        headOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        headCount = GirlTable.headOrder.length;
        hairTable = new int[][] { { ResourceIds2.Zl, ResourceIds2.o8, 1 }, { ResourceIds2.am, ResourceIds2.p8, 2 }, { ResourceIds2.bm, ResourceIds2.q8, 3 }, { ResourceIds2.cm, ResourceIds2.r8, 4 }, { ResourceIds2.dm, ResourceIds2.s8, 5 }, { ResourceIds2.em, ResourceIds2.t8, 6 }, { ResourceIds2.fm, ResourceIds2.u8, 7 }, { ResourceIds2.gm, ResourceIds2.v8, 8 }, { ResourceIds2.hm, ResourceIds2.w8, 9 }, { ResourceIds2.im, ResourceIds2.x8, 10 }, { ResourceIds2.jm, ResourceIds2.y8, 11 }, { ResourceIds2.km, ResourceIds2.z8, 12 }, { ResourceIds2.lm, ResourceIds2.A8, 13 }, { ResourceIds2.mm, ResourceIds2.B8, 14 }, { ResourceIds2.nm, ResourceIds2.C8, 15 }, { ResourceIds2.om, ResourceIds2.D8, 16 }, { ResourceIds2.pm, ResourceIds2.E8, 17 }, { ResourceIds2.qm, ResourceIds2.F8, 18 }, { ResourceIds2.rm, ResourceIds2.G8, 19 }, { ResourceIds2.sm, ResourceIds2.H8, 20 }, { ResourceIds2.tm, ResourceIds2.I8, 21 }, { ResourceIds2.um, ResourceIds2.J8, 22 }, { ResourceIds2.vm, ResourceIds2.K8, 23 }, { ResourceIds2.wm, ResourceIds2.L8, 24 } };
        hairOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 };
        hairCount = GirlTable.hairOrder.length;
        legsTable = new int[][] { { ResourceIds2.xm, ResourceIds2.M8, 1 }, { ResourceIds2.ym, ResourceIds2.N8, 2 }, { ResourceIds2.zm, ResourceIds2.O8, 3 }, { ResourceIds2.Am, ResourceIds2.P8, 4 }, { ResourceIds2.Bm, ResourceIds2.Q8, 5 }, { ResourceIds2.Cm, ResourceIds2.R8, 6 }, { ResourceIds2.Dm, ResourceIds2.S8, 7 }, { ResourceIds2.Em, ResourceIds2.T8, 8 }, { ResourceIds2.Fm, ResourceIds2.U8, 9 }, { ResourceIds2.Gm, ResourceIds2.V8, 10 } };
        legsOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        legsCount = GirlTable.legsOrder.length;
        // Twenty rows, so accessoriesCount is 20; following the pattern, a new row would take id
        // 21 and need index 20 in the order array.
        accessoriesTable = new int[][] { { ResourceIds2.Hm, ResourceIds2.W8, 1 }, { ResourceIds2.Im, ResourceIds2.X8, 2 }, { ResourceIds2.Jm, ResourceIds2.Y8, 3 }, { ResourceIds2.Km, ResourceIds2.Z8, 4 }, { ResourceIds2.Lm, ResourceIds2.a9, 5 }, { ResourceIds2.Mm, ResourceIds2.b9, 6 }, { ResourceIds2.Nm, ResourceIds2.c9, 7 }, { ResourceIds2.Om, ResourceIds2.d9, 8 }, { ResourceIds2.Pm, ResourceIds2.e9, 9 }, { ResourceIds2.Qm, ResourceIds2.f9, 10 }, { ResourceIds2.Rm, ResourceIds2.g9, 11 }, { ResourceIds2.Sm, ResourceIds2.h9, 12 }, { ResourceIds2.Tm, ResourceIds2.i9, 13 }, { ResourceIds2.Um, ResourceIds2.j9, 14 }, { ResourceIds2.Vm, ResourceIds2.k9, 15 }, { ResourceIds2.Wm, ResourceIds2.l9, 16 }, { ResourceIds2.Xm, ResourceIds2.m9, 17 }, { ResourceIds2.Ym, ResourceIds2.n9, 18 }, { ResourceIds2.Zm, ResourceIds2.o9, 19 }, { ResourceIds2.an, ResourceIds2.p9, 20 } };
        accessoriesOrder = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
        accessoriesCount = GirlTable.accessoriesOrder.length;
    }
}
